/*
 * Three static queries, called from Unity, read the latest battery-changed broadcast through the
 * current activity's application context. Each returns one integer from it: a status code, the
 * plug source, or the charge level.
 */
package com.caltatia.lei.mylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.unity3d.player.UnityPlayer;

public class GetBattery {
	//获取电池状态
	public static int BatteryState()
	{
		Activity activity = UnityPlayer.currentActivity;
		Context context = activity.getApplicationContext();
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// A null receiver registers nothing; the call only returns the last sticky battery
		// broadcast.
		Intent batteryStatus = context.registerReceiver(null, ifilter);

		// Statuses outside the five cases keep this default of 1. Each case maps a platform
		// constant to its own numeric value, so charging yields 2.
		int BatteryStatusState = 1;
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		switch (status) {
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				BatteryStatusState = 1;
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				BatteryStatusState = 2;
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				BatteryStatusState = 3;
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				BatteryStatusState = 4;
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				BatteryStatusState = 5;
				break;

		}
		return BatteryStatusState;
	}
	//获取充电状态
	public static int ChargingState(){
		Activity activity = UnityPlayer.currentActivity;
		Context context = activity.getApplicationContext();
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent batteryStatus = context.registerReceiver(null, ifilter);
		// Yields -1 if the extra is absent and 0 when the device runs on battery.
		return batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
	}
	//获取电量
	public static int BatteryLevel(){
		Activity activity = UnityPlayer.currentActivity;
		Context context = activity.getApplicationContext();
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent batteryStatus = context.registerReceiver(null, ifilter);
		// This is the raw level, relative to the broadcast's scale, which is not read here; -1
		// means the extra is absent.
		return batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	}

}
