/*
 * Hosts the Unity player as the app's only content view and bridges it to the Efun SDK. Lifecycle
 * callbacks and input events are forwarded to the player and the SDK, and public methods expose
 * login, payment, sharing, web pages and tracking. Each of these methods builds an SDK entity on
 * the calling thread and posts the SDK call to the UI thread with runOnUiThread. Login fills the
 * shared userId, sign and timestamp fields, which later pay, tracking, customer service and member
 * center requests read. SDK results go back to the game through CallUnity as JSON messages.
 */
package com.kr.krsot.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.efun.core.callback.EfunPayCallBack;
import com.efun.gameexit.callback.EfunGameExitListener;
import com.efun.interfaces.feature.share.util.EfunFacebookShare;
import com.efun.interfaces.feature.share.util.EfunKakaoShare;
import com.efun.platform.login.comm.bean.LoginParameters;
import com.efun.platform.login.comm.callback.EfunLogoutListener;
import com.efun.platform.login.comm.callback.OnEfunLoginListener;
import com.efun.sdk.callback.EfunMemberCenterCallback;
import com.efun.sdk.callback.EfunShareCallback;
import com.efun.sdk.callback.EfunWebviewCallback;
import com.efun.sdk.entrance.EfunSDK;
import com.efun.sdk.entrance.constant.EfunCafeType;
import com.efun.sdk.entrance.constant.EfunPayType;
import com.efun.sdk.entrance.entity.EfunCafeEntity;
import com.efun.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.efun.sdk.entrance.entity.EfunLoginEntity;
import com.efun.sdk.entrance.entity.EfunLogoutEntity;
import com.efun.sdk.entrance.entity.EfunMemberCenterEntity;
import com.efun.sdk.entrance.entity.EfunPayEntity;
import com.efun.sdk.entrance.entity.EfunShareEntity;
import com.efun.sdk.entrance.entity.EfunTrackingEventEntity;
import com.efun.sdk.entrance.entity.EfunWebPageEntity;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer;

	/**
	 * Empty until a successful login callback fills it. IsLogin reads only this field, and both
	 * logout paths reset it to empty.
	 */
	private String userId = "";
	/**
	 * Set together with userId on login and returned as JSON by GetLoginAccessToken.
	 */
	private String sign = "";
	private String timestamp = "";
	/** Runs the first-run permission poll; onDestroy removes the poll from it. */
	private Handler mHandler;

	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is added, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// The player view fills the whole window and takes focus so that key events reach it.
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// 初始化Bugly
		CrashReport.initCrashReport(getApplicationContext());

		// 初始化EfunSDK
		EfunSDK.getInstance().initial(this);

		// initial runs before the SDK's onCreate hook, and the same SDK instance then receives
		// every later lifecycle callback.
		EfunSDK.getInstance().onCreate(this, savedInstanceState);
		// 首次运行新版本时，等权限授予后弹出授权页面
		if (isFirstRun(this)) {
			// The Handler binds to the main looper because onCreate runs on the UI thread, so the
			// polling runnable and ShowPermission both run there.
			mHandler = new Handler();
			Runnable r = new Runnable() {
				@Override
				public void run() {
					if (checkPermission(UnityPlayerActivity.this)) {
						ShowPermission(null, null);
					} else {
						Log.i("efun", "checkPermission delay");
						// Reposts itself every 1000 ms until both permissions are granted or the
						// activity is destroyed. The first check runs 100 ms after onCreate.
						mHandler.postDelayed(this, 1000);
					}
				}
			};
			mHandler.postDelayed(r, 100);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Keep the latest intent available through getIntent().
		setIntent(intent);

	}

	/**
	 * Returns true once per new versionCode. With nothing stored, the default 0 is read, so
	 * version 5 returns true and stores 5, and later launches of version 5 return false. A lower
	 * version also returns false. The new value is written with commit before the method returns.
	 */
	protected boolean isFirstRun(Context context) {
		boolean isFirstRun = false;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			int currentVersion = pInfo.versionCode;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			final int lastVersion = prefs.getInt("VERSION_CONFIG_NAME", 0);
			if (currentVersion > lastVersion) {
				prefs.edit().putInt("VERSION_CONFIG_NAME", currentVersion).commit();
				isFirstRun = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, the method returns false, so no permission
			// popup is scheduled.
			e.printStackTrace();
		}
		return isFirstRun;
	}

	/**
	 * Both WRITE_EXTERNAL_STORAGE and RECORD_AUDIO must be granted. If either is missing, the
	 * state is logged and false is returned, which keeps the onCreate poll running.
	 */
	protected boolean checkPermission(Context context) {
		PackageManager pm = context.getPackageManager();
		boolean writeStorage = (pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.kr.krsot.google") == PackageManager.PERMISSION_GRANTED);
		boolean audio = (pm.checkPermission("android.permission.RECORD_AUDIO", "com.kr.krsot.google") == PackageManager.PERMISSION_GRANTED);
		if (!writeStorage || !audio) {
			Log.i("efun", "checkPermission : writeStorage is " + writeStorage + ", and audio is " + audio);
			return false;
		}
		return true;
	}

	// Quit Unity
	@Override
	protected void onDestroy() {
		// Unity is quit before the activity and the SDK are torn down.
		mUnityPlayer.quit();
		if (mHandler != null)
			mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		EfunSDK.getInstance().onDestroy(this);
	}

	// Pause Unity
	@Override
	protected void onPause() {
		// In each lifecycle hook the framework method runs first, then the Unity player, then the
		// matching SDK hook.
		super.onPause();
		mUnityPlayer.pause();
		EfunSDK.getInstance().onPause(this);
	}

	// Resume Unity
	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		EfunSDK.getInstance().onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mUnityPlayer.start();
		EfunSDK.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the SDK is told about restarts; the player is started again in the onStart call
		// that follows.
		EfunSDK.getInstance().onRestart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mUnityPlayer.stop();
		EfunSDK.getInstance().onStop(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to the SDK without filtering by requestCode.
		EfunSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	// Force event injection of multiple key events by overriding dispatchKeyEvent().
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events skip normal dispatch and go straight to Unity. Other keys take
		// the usual path and reach Unity through onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			return mUnityPlayer.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key and motion events that reach the activity are passed to Unity, and its return value
		// tells the framework whether they were consumed.
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the critical running level triggers Unity's low-memory handling; lower trim levels
		// go only to the framework.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	/**
	 * 唤起登录界面
	 */
	public void ShowLogin() {
		// 设置登录回调
		EfunLoginEntity entity = new EfunLoginEntity(new OnEfunLoginListener() {
			@Override
			public void onFinishLoginProcess(LoginParameters params) {
				// Codes 1000 and 1006 take the same success path. Credentials are stored before
				// Unity is notified, so a LoginSuccess handler that calls GetLoginUid or
				// GetLoginAccessToken sees the new values.
				if ("1000".equals(params.getCode())) {
					sign = params.getSign();
					userId = "" + params.getUserId();
					timestamp = "" + params.getTimestamp();
					params.getFbId();
					params.getUserIconUrl();
					Log.i("efun", "登录成功, UserId : " + userId);
					CallUnity("GameMain", "LoginSuccess", "");
				} else if ("1006".equals(params.getCode())) {
					sign = params.getSign();
					userId = "" + params.getUserId();
					timestamp = "" + params.getTimestamp();
					params.getFbId();
					params.getUserIconUrl();

					Log.i("efun", "登录成功, UserId : " + userId);
					CallUnity("GameMain", "LoginSuccess", "");
				} else if ("1101".equals(params.getCode())) {
					// Code 1101 only logs. Any code other than 1000 and 1006 leaves the stored
					// credentials unchanged and sends nothing to Unity.
					Log.i("efun", "返回键取消登录");
				}
			}
		});
		entity.setAutoLogin(false); // 不自动登录
		Log.w("efun", "ShowLogin");
		// The entity and its listener are built on the caller's thread, and only the SDK call is
		// posted to the UI thread, as in every SDK entry point below.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().efunLogin(UnityPlayerActivity.this, entity);
			}
		});
	}

	/**
	 * 是否登录了
	 */
	public boolean IsLogin() {
		// Any non-empty userId counts as logged in. The empty initial value and the resets in the
		// logout paths make this false.
		if (userId.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 获取登录的用户Uid
	 */
	public String GetLoginUid() {
		return userId;
	}

	/**
	 * 获取登录的用户访问令牌
	 */
	public String GetLoginAccessToken() {
		try {
			// Returns a JSON object whose string fields are sign and timestamp, both empty before
			// any login. If a JSONException is thrown, an empty string is returned instead.
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("sign", sign);
			jsonObj.put("timestamp", timestamp);
			return String.valueOf(jsonObj);
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * 登出
	 */
	public void Logout() {
		final EfunLogoutEntity entity = new EfunLogoutEntity(new EfunLogoutListener() {
			public void afterLogout() {
				Log.i("efun", "登出成功");
				// Clearing userId here makes IsLogin false before Unity receives the Logout
				// message.
				userId = "";
				CallUnity("GameMain", "Logout", "");
			}
		});
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().efunLogout(UnityPlayerActivity.this, entity);
			}
		});
	}

	public void pay(String serverId, String roleId, String roleName, String roleLevel, String orderId, final String productId, String payStone,
			String payMoney) {
		// The user ID is read when pay is called, so a payment started before login carries an
		// empty ID.
		EfunPayType payType = EfunPayType.PAY_GOOGLE;
		// Both callbacks echo productId to Unity, which is why it is final. Success sends
		// PaySuccess and failure sends PayFailed.
		EfunPayCallBack efunPayCallBack = new EfunPayCallBack() {
			public void onPaySuccess(Bundle result) {
				Log.i("efun", "===========google pay success==============");
				CallUnity("GameMain", "PaySuccess", productId);
			}

			public void onPayFailure(Bundle result) {
				Log.i("efun", "===========google pay failure==============");
				CallUnity("GameMain", "PayFailed", productId);
			}
		};
		final EfunPayEntity efunPayEntity = new EfunPayEntity(payType, this.userId, serverId, roleId, roleName, roleLevel, orderId, productId, payStone, payMoney,
				efunPayCallBack);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().efunPay(UnityPlayerActivity.this, efunPayEntity);
			}
		});
	}

	/**
	 * 退出，如果是直接退出，CallUnity("GameMain", "ExitGame", ""); 否则不处理。
	 */
	public void exit() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				EfunSDK.getInstance().efunExit(UnityPlayerActivity.this, new EfunGameExitListener() {
					public void onSelect(EfunGameExitType efunGameExitType) {
						switch (efunGameExitType) {
						case EXIT:
							CallUnity("GameMain", "ExitGame", "");
							break;
						case CANCEL:
							Log.i("efun", "继续游戏");
							break;
						}
					}
				});
			}
		});
	}
	
	/**
	 * 上报事件
	 */
	public void TrackEvent(String eventName, String serverId, String serverName, String accountId, String accountName, String level) {
		// The extra data bundle is sent empty; the event carries role, server and the current
		// userId.
		Bundle eventData = new Bundle();// 上报的事件数据
		EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity.TrackingEventBuilder(eventName).setRoleInfo(accountId, accountName,
				level).setServerInfo(serverId, serverName).setUserId(this.userId).setExtraData(eventData).build();
		this.runOnUiThread(new Runnable() {
			public void run() {
				EfunSDK.getInstance().efunTrackEvent(UnityPlayerActivity.this, trackingEventEntity);
			}
		});
		// This log runs right after the post, so the UI thread may not have made the SDK call yet.
		Log.i("efun", "上报事件：" + eventName);
	}

	/**
	 * 显示公告、广告墙等
	 */
	protected void ShowWebPage(final EfunWebPageEntity entity) {
		// Shared by the announcement, ads wall and permission pages so that each opens on the UI
		// thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().efunOpenWebPage(UnityPlayerActivity.this, entity);
			}
		});
	}

	/**
	 * 公告
	 */
	public void ShowAnnounce() {
		// 创建显示系统公告的实体对象
		final EfunWebPageEntity pageEntity = EfunWebPageEntity.getAnnounceEntity(new EfunWebviewCallback() {
			public void onFinish() { // 关闭页面时回调
				Log.i("efun", "系统公告,关闭页面");
				// Closing the announcement leads straight into the login screen.
				ShowLogin();
			}
		});
		ShowWebPage(pageEntity);
	}

	/**
	 * 广告墙
	 */
	public void ShowAdsWall() {
		final EfunWebPageEntity pageEntity = EfunWebPageEntity.getAdsWallEntity(new EfunWebviewCallback() { 
			public void onFinish() { // 关闭页面时回调
				Log.i("efun", "广告墙,关闭页面");
			}
		});
		ShowWebPage(pageEntity);
	}

	/**
	 * 获取权限
	 */
	public void ShowPermission(String serverId, String accountId) {
		Log.i("efun", "ShowPermission");
		// When this runs from the first-run poll in onCreate, serverId and accountId are null and
		// userId is whatever has been stored so far.
		final EfunWebPageEntity entity = EfunWebPageEntity.getWebPageEntityWithType(EfunWebPageEntity.EfunWebPageType.POP_WINDOW, this.userId,
				accountId, serverId, new EfunWebviewCallback() {
					public void onFinish() {
						// 关闭权限页面时回调
						Log.i("efun", "关闭授权页面，回到游戏");
					}
				});
		ShowWebPage(entity);
	}

	/**
	 * 客服
	 */
	public void ShowCustomerService(final String serverId, final String serverName, final String roleId, final String roleName, final String roleLv,
			final String remark) {
		// The userId passed here is the value at call time, so it is empty before login.
		final EfunCustomerServiceEntity serviceEntity = new EfunCustomerServiceEntity(this.userId, serverId, 
															   serverName, roleId, roleName, roleLv, null, remark);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().efunCustomerService(UnityPlayerActivity.this, serviceEntity);
			}
		});
		Log.i("efun", "客服页面");
	}

	/**
	 * 会员中心
	 */
	public void ShowMemberCenter(String serverId, String serverName, String accountID, String accountName, String accountLevel) {
		final EfunMemberCenterEntity efunMemberCenterEntity = new EfunMemberCenterEntity(this.userId, serverId, 
				serverName, accountID, accountName, accountLevel, null, (Bitmap) null, new EfunMemberCenterCallback() { 
			
			public void onProcessFinished(int type, Object data) {
				// Only type 2 is handled, and it is treated like a logout: userId is cleared and
				// Unity gets the same Logout message that Logout's callback sends.
				if (2 == type) {
					Log.i("efun", "登出成功");
					userId = "";
					CallUnity("GameMain", "Logout", "");
				}
			}
		});

		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().efunMemberCenter(UnityPlayerActivity.this, efunMemberCenterEntity);
			}
		});
	}

	/**
	 * kakao分享
	 */
	public void ShareKakao() {
		final EfunShareEntity efunShareEntity = EfunKakaoShare.getKakaoShareEntity("", "", "16329"); 

		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().efunShare(UnityPlayerActivity.this, efunShareEntity);
			}
		});
	}

	/**
	 * facebook分享
	 */
	public void ShareFacebook(String path) {
		// An inSampleSize of 2 halves each dimension, so a 1920x1080 image decodes to 960x540 with
		// a quarter of the pixels.
		Bitmap bm = BitmapFactory.decodeFile(path, getBitmapOption(2));
		Bitmap[] pics = new Bitmap[1];
		pics[0] = bm;
		final EfunShareEntity efunShareEntity = EfunFacebookShare.getFBLocalPicShareEntity(pics, new EfunShareCallback() {
			public void onShareSuccess(Bundle arg0) {
				Log.i("efun", "Facebook Share Success");
			}

			public void onShareFail(Bundle arg0) {
				Log.i("efun", "Facebook Share Fail");
			}
		});

		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().efunShare(UnityPlayerActivity.this, efunShareEntity);
			}
		});
	}

	/**
	 * Builds decode options with the given sample size, requesting a garbage collection before
	 * each build.
	 */
	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		return options;
	}

	/**
	 * 进入Cafe
	 */
	public void OpenCafeHome(String accountId) {
		EfunCafeType cafeType = EfunCafeType.EFUN_CAFE_HOME;
		String ext = "";
		String fileName = "";
		// The ext and fileName fields are left empty for the home page type.
		final EfunCafeEntity cafeEntity = new EfunCafeEntity(cafeType, accountId, ext, fileName);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().efunCafeHome(UnityPlayerActivity.this, cafeEntity);
			}
		});
		Log.i("efun", "cafe 主页");
	}

	// ------------------------------------------CallUnity-----------------------------------------------------------
	public void CallUnity(String goName, String funcName, String _content) {
		// The message is always a JSON object with func and param fields, delivered to the
		// HandleAndroidCall method of the GameMain object. For example, a logout sends
		// {"func":"Logout","param":""}.
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("func", funcName);
			jsonObj.put("param", _content);
			String message = String.valueOf(jsonObj);
			Log.i("Efun", "CallUnity : " + message);
			UnityPlayer.UnitySendMessage("GameMain", "HandleAndroidCall", message);
		} catch (JSONException e) {
		}
	}
}
