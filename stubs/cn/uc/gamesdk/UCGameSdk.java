/*
 * Stand-in for UC's game SDK (cn.uc.gamesdk.UCGameSdk), a sign-in and billing service that no
 * registry here serves. It only keeps the SDK event receivers registered with it.
 */
package cn.uc.gamesdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UCGameSdk {
	private static final UCGameSdk sdk = new UCGameSdk();
	public final List<Object> receivers = new ArrayList<>();

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(Object receiver) {
		Log.i("UCGameSdk", "registerSDKEventReceiver " + receiver);
		receivers.add(receiver);
	}

	public void unregisterSDKEventReceiver(Object receiver) {
		Log.i("UCGameSdk", "unregisterSDKEventReceiver " + receiver);
		receivers.remove(receiver);
	}
}
