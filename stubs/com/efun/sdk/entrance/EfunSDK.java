/*
 * Stand-in for the Efun SDK's entry (com.efun.sdk.entrance.EfunSDK), a sign-in and billing service
 * that no registry here serves. Every call is logged and kept, with the entity it was handed, in
 * calls and entities. Login, exit, web pages and the member center are plain dialogs; billing
 * always answers unpaid; a Facebook share fails, as nothing can share here.
 */
package com.efun.sdk.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.efun.gameexit.callback.EfunGameExitListener;
import com.efun.platform.login.comm.bean.LoginParameters;
import com.efun.sdk.entrance.entity.EfunCafeEntity;
import com.efun.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.efun.sdk.entrance.entity.EfunLoginEntity;
import com.efun.sdk.entrance.entity.EfunLogoutEntity;
import com.efun.sdk.entrance.entity.EfunMemberCenterEntity;
import com.efun.sdk.entrance.entity.EfunPayEntity;
import com.efun.sdk.entrance.entity.EfunShareEntity;
import com.efun.sdk.entrance.entity.EfunTrackingEventEntity;
import com.efun.sdk.entrance.entity.EfunWebPageEntity;

import java.util.ArrayList;
import java.util.List;

public class EfunSDK {
	private static EfunSDK instance = new EfunSDK();
	public final List<String> calls = new ArrayList<>();
	public final List<Object> entities = new ArrayList<>();
	private int logins;

	public static EfunSDK getInstance() {
		return instance;
	}

	protected void record(String call, Object entity) {
		Log.i("EfunSDK", call + (entity == null ? "" : " " + entity.getClass().getSimpleName()));
		calls.add(call);
		if (entity != null)
			entities.add(entity);
	}

	public void initial(Activity activity) { record("initial", null); }

	public void onCreate(Activity activity, Bundle savedInstanceState) { record("onCreate", null); }

	public void onStart(Activity activity) { record("onStart", null); }

	public void onRestart(Activity activity) { record("onRestart", null); }

	public void onResume(Activity activity) { record("onResume", null); }

	public void onPause(Activity activity) { record("onPause", null); }

	public void onStop(Activity activity) { record("onStop", null); }

	public void onDestroy(Activity activity) { record("onDestroy", null); }

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		record("onActivityResult " + requestCode + " " + resultCode, data);
	}

	/** "Log in" answers 1000 with a user id, sign and timestamp made for this login; "Back" answers 1101. */
	public void efunLogin(Activity activity, final EfunLoginEntity entity) {
		record("efunLogin", entity);
		new AlertDialog.Builder(activity).setTitle("Efun login").setCancelable(false)
				.setPositiveButton("Log in", (dialog, which) -> {
					logins++;
					String userId = String.valueOf(10000000 + logins);
					String timestamp = String.valueOf(System.currentTimeMillis());
					String sign = Integer.toHexString((userId + timestamp).hashCode());
					entity.listener.onFinishLoginProcess(new LoginParameters("1000", userId, sign, timestamp));
				})
				.setNegativeButton("Back", (dialog, which) -> entity.listener.onFinishLoginProcess(new LoginParameters("1101", "", "", "")))
				.show();
	}

	public void efunLogout(Activity activity, EfunLogoutEntity entity) {
		record("efunLogout", entity);
		entity.listener.afterLogout();
	}

	/** Billing stand-in: nothing is ever paid. */
	public void efunPay(Activity activity, EfunPayEntity entity) {
		record("efunPay", entity);
		entity.callback.onPayFailure(new Bundle());
	}

	public void efunExit(Activity activity, final EfunGameExitListener listener) {
		record("efunExit", listener);
		new AlertDialog.Builder(activity).setTitle("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> listener.onSelect(EfunGameExitListener.EfunGameExitType.EXIT))
				.setNegativeButton("Cancel", (dialog, which) -> listener.onSelect(EfunGameExitListener.EfunGameExitType.CANCEL))
				.show();
	}

	public void efunOpenWebPage(Activity activity, final EfunWebPageEntity entity) {
		record("efunOpenWebPage " + entity.type, entity);
		new AlertDialog.Builder(activity).setTitle(entity.type.title).setCancelable(false)
				.setPositiveButton("Close", (dialog, which) -> entity.callback.onFinish())
				.show();
	}

	public void efunMemberCenter(Activity activity, final EfunMemberCenterEntity entity) {
		record("efunMemberCenter", entity);
		new AlertDialog.Builder(activity).setTitle("Member center")
				.setPositiveButton("Log out", (dialog, which) -> entity.callback.onProcessFinished(2, null))
				.setNegativeButton("Close", null)
				.show();
	}

	public void efunShare(Activity activity, EfunShareEntity entity) {
		record("efunShare " + entity.platform, entity);
		if (entity.callback != null)
			entity.callback.onShareFail(new Bundle());
	}

	public void efunTrackEvent(Activity activity, EfunTrackingEventEntity entity) { record("efunTrackEvent " + entity.eventName, entity); }

	public void efunCustomerService(Activity activity, EfunCustomerServiceEntity entity) { record("efunCustomerService", entity); }

	public void efunCafeHome(Activity activity, EfunCafeEntity entity) { record("efunCafeHome " + entity.type, entity); }
}
