/*
 * Stand-in for Alibaba's feedback SDK entry (com.alibaba.sdk.android.feedback.impl.FeedbackAPI),
 * which no registry here serves. It keeps the application, keys and nick it is given and opens
 * the stand-in's own plain feedback screen.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

public class FeedbackAPI {
	public static Application application;
	public static String appKey;
	public static String appSecret;
	public static String userNick;

	public static void init(Application app, String key, String secret) {
		Log.i("FeedbackAPI", "init " + key);
		application = app;
		appKey = key;
		appSecret = secret;
	}

	public static void setUserNick(String nick) {
		Log.i("FeedbackAPI", "setUserNick " + nick);
		userNick = nick;
	}

	public static void openFeedbackActivity() {
		Intent intent = new Intent(application, FeedbackActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		application.startActivity(intent);
	}
}
