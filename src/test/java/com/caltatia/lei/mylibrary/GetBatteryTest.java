/*
 * Checks GetBattery's three getters against a battery broadcast that the app sends sticky, with a
 * UnityPlayer built on a fresh activity before each test. sendBattery leaves out any extra passed
 * as null; the last test uses this to pin the defaults, state 1 with -1 for both plug and level.
 * The expected state codes are read from the cases: charging gives 2, unknown 1, discharging 3,
 * not charging 4, full 5, and an unlisted status such as 99 gives 1.
 */
package com.caltatia.lei.mylibrary;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetBatteryTest {
	private Context context;

	@Before
	public void startPlayer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new UnityPlayer(activity);
		context = RuntimeEnvironment.getApplication();
	}

	private void sendBattery(Integer status, Integer plugged, Integer level) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		if (status != null)
			intent.putExtra(BatteryManager.EXTRA_STATUS, status);
		if (plugged != null)
			intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
		if (level != null)
			intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
		// Each call replaces the sticky battery broadcast, so the getters see only the latest
		// sendBattery.
		context.sendStickyBroadcast(intent);
	}

	@Test
	public void answersFromTheStickyBatteryBroadcast() {
		sendBattery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, 57);
		assertEquals(2, GetBattery.BatteryState());
		assertEquals(BatteryManager.BATTERY_PLUGGED_USB, GetBattery.ChargingState());
		assertEquals(57, GetBattery.BatteryLevel());
	}

	@Test
	public void mapsEachStatusAndDefaultsToUnknown() {
		int[][] cases = { { BatteryManager.BATTERY_STATUS_UNKNOWN, 1 }, { BatteryManager.BATTERY_STATUS_DISCHARGING, 3 },
				{ BatteryManager.BATTERY_STATUS_NOT_CHARGING, 4 }, { BatteryManager.BATTERY_STATUS_FULL, 5 }, { 99, 1 } };
		for (int[] c : cases) {
			// Plug 0 and level 10 are only fillers; the loop checks the state alone.
			sendBattery(c[0], 0, 10);
			assertEquals("status " + c[0], c[1], GetBattery.BatteryState());
		}
	}

	@Test
	public void absentExtrasGiveUnknownAndMinusOne() {
		sendBattery(null, null, null);
		assertEquals(1, GetBattery.BatteryState());
		assertEquals(-1, GetBattery.ChargingState());
		assertEquals(-1, GetBattery.BatteryLevel());
	}
}
