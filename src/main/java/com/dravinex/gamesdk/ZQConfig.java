package com.dravinex.gamesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * The SDK's settings for this app, kept in SharedPreferences.
 */
public class ZQConfig {
	public static final String PREFS_NAME = "zq_config";
	public static final String KEY_AUTO_LOGIN = "auto_login";
	private static ZQConfig appConfig;
	private final Context context;
	private final SharedPreferences prefs;

	private ZQConfig(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized ZQConfig getAppConfig(Context context) {
		if (appConfig == null)
			appConfig = new ZQConfig(context);
		return appConfig;
	}

	public void setAutoLogin(boolean autoLogin) {
		prefs.edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
	}

	/** The float view can show only where the app may draw over other apps. */
	public boolean isShowFloatView() {
		return Settings.canDrawOverlays(context);
	}
}
