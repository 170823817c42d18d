/*
 * Robolectric tests that launch UnityPlayerActivity and drive it as Unity and the Efun SDK would,
 * then check what it sent each way. Before each test, the static UnityPlayer.messages list and the
 * EfunSDK singleton's calls and entities lists are cleared, then an activity is set up. Unity-side
 * calls run on a worker thread through unity(), and SDK dialogs are answered with click(). Results
 * are read from UnityPlayer.messages, which holds what reached Unity, and from sdk.calls and
 * sdk.entities, which hold what the activity handed the SDK. restoreSdk puts the singleton back
 * after the pay test replaces it.
 */
package com.kr.krsot.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.efun.platform.login.comm.bean.LoginParameters;
import com.efun.sdk.entrance.EfunSDK;
import com.efun.sdk.entrance.entity.EfunCafeEntity;
import com.efun.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.efun.sdk.entrance.entity.EfunLoginEntity;
import com.efun.sdk.entrance.entity.EfunMemberCenterEntity;
import com.efun.sdk.entrance.entity.EfunPayEntity;
import com.efun.sdk.entrance.entity.EfunShareEntity;
import com.efun.sdk.entrance.entity.EfunTrackingEventEntity;
import com.efun.sdk.entrance.entity.EfunWebPageEntity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
	/**
	 * Each message to Unity is this prefix followed by a JSON object with func and param, and
	 * msg() builds the expected text.
	 */
	private static final String MSG = "GameMain.HandleAndroidCall ";
	/**
	 * Read when JUnit builds the test instance; restoreSdk writes this same object back so that a
	 * replacement does not reach the next test's getInstance().
	 */
	private final EfunSDK sdk = EfunSDK.getInstance();
	private ActivityController<UnityPlayerActivity> controller;
	private UnityPlayerActivity act;

	@Before
	public void launch() {
		// These lists live in a static field and in a singleton, so without clearing they would
		// carry entries from earlier tests.
		UnityPlayer.messages.clear();
		sdk.calls.clear();
		sdk.entities.clear();
		// A phone starts in touch mode, where the player gets focus only by asking for it.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// A later run of this version: the first-run permission poll has its own test.
		prefs().edit().putInt("VERSION_CONFIG_NAME", 1).commit();
		act = launchActivity();
	}

	@After
	public void restoreSdk() throws Exception {
		// The field is static, so the target object is null. The pay test installs a subclass
		// here, and later tests would see it without this reset.
		sdkInstance().set(null, sdk);
	}

	/**
	 * setup() runs create, start, postCreate, resume and visible. The controller is kept so that
	 * tests can drive pause, stop, restart and destroy. A second launch replaces it but leaves the
	 * earlier activity alive.
	 */
	private UnityPlayerActivity launchActivity() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(UnityPlayerActivity.class, launcher).setup();
		return controller.get();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Robolectric grants the app every permission its manifest requests; a permission is withheld
	 * by renaming it in the package's requested list.
	 */
	private static void grant(String perm, boolean granted) {
		Application app = RuntimeEnvironment.getApplication();
		// startsWith matches both the real name and its ".WITHHELD" form, so the same entry can be
		// withheld and granted again. For example, RECORD_AUDIO becomes RECORD_AUDIO.WITHHELD and
		// later turns back into RECORD_AUDIO.
		String[] requested = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions;
		for (int i = 0; i < requested.length; i++)
			if (requested[i].startsWith(perm))
				requested[i] = granted ? perm : perm + ".WITHHELD";
	}

	private static Field sdkInstance() throws Exception {
		Field f = EfunSDK.class.getDeclaredField("instance");
		f.setAccessible(true);
		return f;
	}

	/** Calls as Unity does, from its own thread, then lets the UI thread run what was posted. */
	private void unity(Runnable call) throws InterruptedException {
		// join() makes sure the call has finished posting its work before idle() runs the tasks
		// that are due now on the UI thread.
		Thread t = new Thread(call);
		t.start();
		t.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(String label) {
		// Only the newest dialog is searched, so a test must click right after the dialog it means
		// opens. Just the positive and negative buttons are checked, so any other label fails with
		// an AssertionError.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(d.isShowing());
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			if (label.contentEquals(d.getButton(which).getText())) {
				d.getButton(which).performClick();
				// Runs whatever the button's handler posted, such as a message to Unity or a
				// follow-up dialog.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	private static String msg(String func, String param) {
		// For example, msg("PayFailed", "gem_100") gives the prefix plus
		// {"func":"PayFailed","param":"gem_100"}. The param is not escaped, so test values must
		// not contain quotes.
		return MSG + "{\"func\":\"" + func + "\",\"param\":\"" + param + "\"}";
	}

	private <T> T last(Class<T> type) {
		// Searches from the end, so after repeated requests of one type the newest entity is
		// returned.
		for (int i = sdk.entities.size() - 1; i >= 0; i--)
			if (type.isInstance(sdk.entities.get(i)))
				return type.cast(sdk.entities.get(i));
		throw new AssertionError("SDK got no " + type.getSimpleName());
	}

	private void logIn() throws InterruptedException {
		unity(act::ShowLogin);
		click("Log in");
	}

	@Test
	public void startHostsPlayerAndForwardsLifecycleAndInput() {
		UnityPlayer player = act.mUnityPlayer;
		// The player must be the root content view and must get focus in touch mode, so the
		// activity has to ask for focus explicitly.
		assertSame(player, ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(player.hasFocus());
		// The SDK's initial() must come before onCreate().
		assertEquals(Arrays.asList("initial", "onCreate", "onStart", "onResume"), sdk.calls);
		assertEquals(Arrays.asList("start", "resume"), player.events.subList(0, 2));

		player.events.clear();
		assertTrue(act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		// This is a multi-character ACTION_MULTIPLE event. Like the single key presses, it must be
		// consumed and must reach the player.
		assertTrue(act.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "ab", 0, 0)));
		long t = SystemClock.uptimeMillis();
		assertTrue(act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0)));
		// A mouse hover goes through dispatchGenericMotionEvent, which is a separate path from
		// touch.
		MotionEvent scroll = MotionEvent.obtain(t, t, MotionEvent.ACTION_HOVER_MOVE, 5, 5, 0);
		scroll.setSource(InputDevice.SOURCE_MOUSE);
		assertTrue(act.dispatchGenericMotionEvent(scroll));
		assertEquals(Arrays.asList("injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent MotionEvent",
				"injectEvent MotionEvent"), player.events);

		sdk.calls.clear();
		player.events.clear();
		// Only the exact level TRIM_MEMORY_RUNNING_CRITICAL (15) yields lowMemory. RUNNING_LOW
		// (10) and the higher COMPLETE (80) do not, so the activity matches the level instead of
		// using a threshold.
		act.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		act.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
		assertFalse(player.events.contains("lowMemory"));
		act.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
		assertEquals(Arrays.asList("lowMemory"), player.events);

		Intent request = new Intent("pick"), data = new Intent();
		act.startActivityForResult(request, 7);
		// The SDK must see request code 7 with RESULT_OK (-1) and the same Intent object. The
		// setup calls carried no entity, so that Intent is entities.get(0) even though only calls
		// was cleared.
		shadowOf(act).receiveResult(request, Activity.RESULT_OK, data);
		// Restart goes to start without resume. That explains the single "start" for the player,
		// and why the SDK sees onRestart followed by onStart.
		controller.pause().stop().restart().stop().destroy();
		assertEquals(Arrays.asList("lowMemory", "pause", "stop", "start", "stop", "quit"), player.events);
		assertEquals(Arrays.asList("onActivityResult 7 -1", "onPause", "onStop", "onRestart", "onStart", "onStop", "onDestroy"), sdk.calls);
		assertSame(data, sdk.entities.get(0));
	}

	@Test
	public void firstRunPollsUntilBothPermissionsAreGrantedThenOpensPermissionPage() {
		String storage = "android.permission.WRITE_EXTERNAL_STORAGE", audio = "android.permission.RECORD_AUDIO";
		// Removing VERSION_CONFIG_NAME makes the next launch a first run.
		prefs().edit().clear().commit();
		grant(storage, false);
		grant(audio, false);
		sdk.calls.clear();
		// This is a new activity; the one from launch() stays alive but is not the one polled
		// here.
		launchActivity();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idleFor(Duration.ofSeconds(5));
		grant(storage, true);
		// After seven seconds, with only storage granted, no page may open, because both
		// permissions are required.
		looper.idleFor(Duration.ofSeconds(2));
		assertFalse(sdk.calls.toString(), sdk.calls.stream().anyMatch(c -> c.startsWith("efunOpenWebPage")));

		grant(audio, true);
		// The page must appear within one second of the second grant.
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(EfunWebPageEntity.EfunWebPageType.POP_WINDOW, last(EfunWebPageEntity.class).type);
		// Three more seconds must bring no second page, so polling ends once the page is opened.
		looper.idleFor(Duration.ofSeconds(3));
		assertEquals(1, sdk.calls.stream().filter(c -> c.startsWith("efunOpenWebPage")).count());

		sdk.calls.clear();
		// Preferences are kept and both permissions are still granted, so the absence of a page
		// relies on the first run having recorded itself.
		launchActivity();
		looper.idleFor(Duration.ofSeconds(3));
		assertFalse(sdk.calls.toString(), sdk.calls.stream().anyMatch(c -> c.startsWith("efunOpenWebPage")));
	}

	@Test
	public void announcementCloseLeadsToLoginThatStoresTheUser() throws Exception {
		unity(act::ShowAnnounce);
		assertEquals(EfunWebPageEntity.EfunWebPageType.ANNOUNCE, last(EfunWebPageEntity.class).type);
		// Closing the announcement must start a login with autoLogin turned off.
		click("Close");
		assertTrue(sdk.calls.contains("efunLogin"));
		assertFalse(last(EfunLoginEntity.class).autoLogin);
		click("Log in");

		assertEquals(Arrays.asList(msg("LoginSuccess", "")), UnityPlayer.messages);
		assertTrue(act.IsLogin());
		String uid = act.GetLoginUid();
		JSONObject token = new JSONObject(act.GetLoginAccessToken());
		String ts = token.getString("timestamp");
		assertFalse(uid.isEmpty() || ts.isEmpty());
		// The token is JSON built from the SDK's own sign and timestamp. Here the sign is the hex
		// of (uid + timestamp).hashCode(), as efunLogin makes it.
		assertEquals(Integer.toHexString((uid + ts).hashCode()), token.getString("sign"));
	}

	@Test
	public void backKeepsTheUserAndCode1006LogsIn() throws Exception {
		logIn();
		String uid = act.GetLoginUid(), token = act.GetLoginAccessToken();
		unity(act::ShowLogin);
		// "Back" answers code 1101. This must send nothing to Unity and must keep the earlier user
		// and token.
		click("Back");
		assertEquals(1, UnityPlayer.messages.size());
		assertEquals(uid, act.GetLoginUid());
		assertEquals(token, act.GetLoginAccessToken());

		UnityPlayer.messages.clear();
		// The listener is called directly to show that code 1006 counts as success, like 1000. The
		// exact token string shows sign written before timestamp.
		last(EfunLoginEntity.class).listener.onFinishLoginProcess(new LoginParameters("1006", "777", "s6", "t6"));
		assertEquals(Arrays.asList(msg("LoginSuccess", "")), UnityPlayer.messages);
		assertEquals("777", act.GetLoginUid());
		assertEquals("{\"sign\":\"s6\",\"timestamp\":\"t6\"}", act.GetLoginAccessToken());
	}

	@Test
	public void logoutAndMemberCenterLogOutClearTheUser() throws Exception {
		logIn();
		unity(act::Logout);
		assertFalse(act.IsLogin());
		// Index 0 is the first LoginSuccess. efunLogout calls afterLogout at once, so Logout is
		// already at index 1.
		assertEquals(msg("Logout", ""), UnityPlayer.messages.get(1));

		logIn();
		String uid = act.GetLoginUid();
		unity(() -> act.ShowMemberCenter("s1", "Seoul", "r1", "Kim", "30"));
		EfunMemberCenterEntity mc = last(EfunMemberCenterEntity.class);
		assertEquals(Arrays.asList(uid, "s1", "Seoul", "r1", "Kim", "30"),
				Arrays.asList(mc.userId, mc.serverId, mc.serverName, mc.accountId, mc.accountName, mc.accountLevel));
		// Type 1 must neither log out nor message Unity. The total of 4 checks this, since only
		// the "Log out" button's type 2 adds Logout at index 3.
		mc.callback.onProcessFinished(1, null);
		assertTrue(act.IsLogin());
		click("Log out");
		assertFalse(act.IsLogin());
		assertEquals(msg("Logout", ""), UnityPlayer.messages.get(3));
		assertEquals(4, UnityPlayer.messages.size());
	}

	@Test
	public void payReportsFailureOrSuccessWithTheProduct() throws Exception {
		logIn();
		UnityPlayer.messages.clear();
		unity(() -> act.pay("s1", "r1", "Kim", "30", "o1", "gem_100", "100", "1.99"));
		// The default EfunSDK here always fails a payment, so PayFailed carries the product id and
		// not the order id.
		assertEquals(Arrays.asList(msg("PayFailed", "gem_100")), UnityPlayer.messages);
		EfunPayEntity e = last(EfunPayEntity.class);
		assertEquals(Arrays.asList(act.GetLoginUid(), "s1", "r1", "Kim", "30", "o1", "gem_100", "100", "1.99"),
				Arrays.asList(e.userId, e.serverId, e.roleId, e.roleName, e.roleLevel, e.orderId, e.productId, e.payStone, e.payMoney));

		// The success answer only arrives if the activity calls getInstance() on each pay, not a
		// copy saved earlier.
		sdkInstance().set(null, new EfunSDK() {
			@Override
			public void efunPay(Activity activity, EfunPayEntity entity) {
				entity.callback.onPaySuccess(new Bundle());
			}
		});
		UnityPlayer.messages.clear();
		unity(() -> act.pay("s1", "r1", "Kim", "30", "o2", "gem_500", "500", "4.99"));
		assertEquals(Arrays.asList(msg("PaySuccess", "gem_500")), UnityPlayer.messages);
	}

	@Test
	public void exitSendsExitGameOnlyWhenConfirmed() throws Exception {
		unity(act::exit);
		// Cancel must send Unity nothing.
		click("Cancel");
		assertTrue(UnityPlayer.messages.isEmpty());
		unity(act::exit);
		click("Exit");
		assertEquals(Arrays.asList(msg("ExitGame", "")), UnityPlayer.messages);
	}

	@Test
	public void sdkRequestsCarryCallerValuesAndCurrentUser() throws Exception {
		logIn();
		String uid = act.GetLoginUid();
		unity(() -> act.TrackEvent("level_up", "s1", "Seoul", "r1", "Kim", "30"));
		EfunTrackingEventEntity t = last(EfunTrackingEventEntity.class);
		assertEquals(Arrays.asList("level_up", "s1", "Seoul", "r1", "Kim", "30", uid),
				Arrays.asList(t.eventName, t.serverId, t.serverName, t.roleId, t.roleName, t.roleLevel, t.userId));
		assertNotNull(t.extraData);

		unity(act::ShowAdsWall);
		assertEquals(EfunWebPageEntity.EfunWebPageType.ADS_WALL, last(EfunWebPageEntity.class).type);
		// ShowPermission's first argument goes to serverId and its second to accountId, while
		// userId comes from the login.
		unity(() -> act.ShowPermission("s1", "r1"));
		EfunWebPageEntity p = last(EfunWebPageEntity.class);
		assertEquals(Arrays.asList(EfunWebPageEntity.EfunWebPageType.POP_WINDOW, uid, "r1", "s1"),
				Arrays.asList(p.type, p.userId, p.accountId, p.serverId));

		unity(() -> act.ShowCustomerService("s1", "Seoul", "r1", "Kim", "30", "help"));
		EfunCustomerServiceEntity c = last(EfunCustomerServiceEntity.class);
		assertEquals(Arrays.asList(uid, "s1", "Seoul", "r1", "Kim", "30", "help"),
				Arrays.asList(c.userId, c.serverId, c.serverName, c.roleId, c.roleName, c.roleLevel, c.remark));

		unity(() -> act.OpenCafeHome("r1"));
		EfunCafeEntity cafe = last(EfunCafeEntity.class);
		assertEquals("EFUN_CAFE_HOME r1", cafe.type + " " + cafe.accountId);

		unity(act::ShareKakao);
		EfunShareEntity k = last(EfunShareEntity.class);
		assertEquals("kakao 16329", k.platform + " " + k.templateId);
	}

	@Test
	public void shareFacebookSendsThePictureAtHalfSize() throws Exception {
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The 40x20 picture must arrive as 20x10, that is, scaled to half in each dimension.
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		unity(() -> act.ShareFacebook(png.getPath()));
		EfunShareEntity s = last(EfunShareEntity.class);
		assertEquals("facebook", s.platform);
		assertEquals(1, s.pictures.length);
		assertEquals("20x10", s.pictures[0].getWidth() + "x" + s.pictures[0].getHeight());
	}
}
