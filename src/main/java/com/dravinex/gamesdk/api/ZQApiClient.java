/*
 * Keeps the project id that init sets and the account set at login, and reports each login to the
 * SDK server. OnLoginSDK builds a form body from them on the calling thread, posts it from a new
 * thread through post(), and reads the status from the JSON reply. Any status but success, a
 * failed connection included, becomes a toast whose text comes from ServerConstants.message_map
 * and which is shown on the main thread. The activity given to init is used for these toasts and
 * for the overlay dialog, so init must run before either.
 */
package com.dravinex.gamesdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.dravinex.gamesdk.utils.ResourceUtil;
import com.dravinex.gamesdk.utils.ToastUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the SDK server for the game's project and keeps the logged-in account.
 */
public class ZQApiClient {
	public static final String TAG = "ZQApiClient";
	/**
	 * Created lazily by getInstance, which is synchronized so that concurrent first calls share
	 * one instance.
	 */
	private static ZQApiClient instance;
	private Activity activity;
	private String projectId;
	private Account loginAccount;

	public static synchronized ZQApiClient getInstance() {
		if (instance == null)
			instance = new ZQApiClient();
		return instance;
	}

	public void init(Activity activity, String projectId) {
		this.activity = activity;
		this.projectId = projectId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setLoginAccount(Account account) {
		loginAccount = account;
	}

	/** Reports the login to the SDK server off the UI thread; an error status shows its message. */
	public void OnLoginSDK() {
		// Built before the thread starts, so the body holds the ids as they are at call time, for
		// example projectid=T012&userid=u1. A null account or user id is sent as an empty userid.
		final String body = ServerConstants.PROJECTID + "=" + encode(projectId) + "&" + ServerConstants.USERID + "="
				+ encode(loginAccount == null ? null : loginAccount.getUserId());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status;
				try {
					// A reply without a status field counts as unknown error. Any IO or JSON
					// failure is caught below and counts as not connected.
					status = new JSONObject(post(ServerConstants.URL_ON_LOGIN_GAME, body)).optInt(ServerConstants.STATUS,
							ServerConstants.StateCode.R_UNKNOWN_ERROR);
				} catch (Exception e) {
					Log.e(TAG, "OnLoginSDK", e);
					status = ServerConstants.StateCode.R_NOT_CONNECT;
				}
				Log.i(TAG, "OnLoginSDK status : " + status);
				// Success shows nothing; every other status shows its message.
				if (status != ServerConstants.StateCode.R_SUCCESS)
					showStateMessage(status);
			}
		}).start();
	}

	private void showStateMessage(int status) {
		Integer resId = ServerConstants.message_map.get(status);
		// A status missing from message_map falls back to the unknown-error message.
		final int messageId = resId != null ? resId : ServerConstants.message_map.get(ServerConstants.StateCode.R_UNKNOWN_ERROR);
		// The toast must be shown on the main thread, so the worker posts it to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.toastFromResId(activity, messageId);
			}
		});
	}

	private static String encode(String value) {
		try {
			// Null becomes an empty value rather than reaching URLEncoder.
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String post(String url, String body) throws java.io.IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// With ten-second connect and read timeouts, a silent server ends in an exception, and
			// so in R_NOT_CONNECT, rather than blocking the worker.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
			// getInputStream throws on an HTTP error status, so such replies also end as
			// R_NOT_CONNECT in OnLoginSDK.
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) != -1;)
					answer.write(buffer, 0, n);
				return answer.toString("UTF-8");
			}
		} finally {
			// Disconnects in finally, so the connection is released on failure as well.
			connection.disconnect();
		}
	}

	/** Where the app may not draw over other apps, asks the user to allow it in the system settings. */
	public void showFloatViewPermissionDialog() {
		// There is nothing to ask when the app may already draw overlays.
		if (Settings.canDrawOverlays(activity))
			return;
		new AlertDialog.Builder(activity).setMessage(ResourceUtil.getString(activity, "text_floatview_permission_msg"))
				.setPositiveButton(ResourceUtil.getString(activity, "btn_floatview_permission_set"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The package: uri makes the system open this app's own overlay setting.
						activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
					}
				}).setNegativeButton(ResourceUtil.getString(activity, "btn_floatview_permission_cancel"), null).show();
	}
}
