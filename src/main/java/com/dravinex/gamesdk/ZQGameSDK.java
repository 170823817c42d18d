package com.dravinex.gamesdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.dravinex.gamesdk.api.ServerConstants;
import com.dravinex.gamesdk.api.ZQApiClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The game's entry to the SDK: init keeps the game's login responser and sets up the server
 * client and the region's server urls.
 */
public class ZQGameSDK {
	public static final String TAG = "ZQGameSDK";
	private static ZQGameSDK instance;
	private Activity activity;
	private ZQLoginResponser loginResponser;

	public static synchronized ZQGameSDK getInstance() {
		if (instance == null)
			instance = new ZQGameSDK();
		return instance;
	}

	public void init(Activity activity, String projectId, ZQLoginResponser loginResponser) {
		this.activity = activity;
		this.loginResponser = loginResponser;
		ZQApiClient.getInstance().init(activity, projectId);
		ServerConstants.init(activity);
	}

	public ZQLoginResponser getLoginResponser() {
		return loginResponser;
	}

	/** Logs the key hash (SHA-1, Base64) of each certificate the app is signed with. */
	public void CheckKey() {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (info.signatures == null)
				return;
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				md.update(signature.toByteArray());
				Log.i(TAG, "KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
			}
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			Log.e(TAG, "CheckKey", e);
		}
	}
}
