/*
 * The README's start: runs the app under Robolectric, Android's host here, and plays each outside
 * caller's part once (Unity, Android starting the UC and WeChat activities, a game calling the
 * game SDK), printing what comes back.
 */
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.Button;

import com.caltatia.lei.mylibrary.GetBattery;
import com.dravinex.gamesdk.ZQGameSDK;
import com.dravinex.gamesdk.activity.ZQDialogActivity;
import com.dravinex.gamesdk.api.Account;
import com.dravinex.gamesdk.api.ServerConstants;
import com.dravinex.tool.library.FeedBack;
import com.efun.sdk.entrance.EfunSDK;
import com.kr.krsot.google.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import sdkserver.GameSdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under RobolectricTestRunner, so Android, the app's manifest and its resources are simulated
 * on the host. The one test walks its scenes in a fixed order, and each click() acts on whichever
 * alert dialog is newest at that moment, so each click must follow the call that showed its
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	/** A dialog of the game SDK, which extends ZQDialogActivity as the SDK's own dialogs do. */
	public static class LoginDialog extends ZQDialogActivity {
		/**
		 * The && stops at the first failing check, so only that check's toast is shown. Only when
		 * email, password and nickname all pass does a fixed account go to showLoginSuccess.
		 */
		void submit(String email, String pwd, String nick) {
			if (checkEmail(email) && checkPwd(pwd) && checkNickName(nick))
				showLoginSuccess(new Account("10000001", nick, ""));
		}
	}

	/**
	 * The application Robolectric made for this run; the shadow calls below read the activities,
	 * services and broadcasts it recorded.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs every task queued on the main looper, so posted work such as dialog callbacks and
	 * messages to Unity has taken effect before the next print.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Tries the positive button, then the negative one, of the latest alert dialog, and clicks the
	 * first whose text equals the label. A label on neither button throws IllegalStateException.
	 */
	private static void click(String button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			Button b = dialog.getButton(which);
			// getButton gives null for a button the dialog never set, so the null test comes
			// before the text comparison.
			if (b != null && button.contentEquals(b.getText())) {
				System.out.println("  [" + button + "] clicked in \"" + shadowOf(dialog).getTitle() + "\"");
				b.performClick();
				// Idles after the click so that whatever the button's listener posted has run
				// before the caller goes on.
				idle();
				return;
			}
		}
		throw new IllegalStateException("no button " + button);
	}

	/**
	 * Idles first so that posted sends arrive, then prints and clears the collected messages, so
	 * each line shows only what that step sent to Unity.
	 */
	private static void unity(String what) {
		idle();
		System.out.println(what + " -> Unity got " + UnityPlayer.messages);
		UnityPlayer.messages.clear();
	}

	@Test
	public void run() throws Exception {
		System.out.println("== Korean build: the launcher starts");
		// Grants both permissions before the launcher activity starts, so it finds them already
		// held.
		shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() takes the activity through create, start, resume and visible in one call.
		ActivityController<UnityPlayerActivity> kr = Robolectric.buildActivity(UnityPlayerActivity.class, launcher).setup();
		UnityPlayerActivity game = kr.get();
		// Advances the main looper's clock by two seconds so that delayed startup posts run; the
		// click that follows then closes the newest dialog.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		System.out.println("SDK calls: " + EfunSDK.getInstance().calls);
		click("Close");

		System.out.println("== Unity plug-ins");
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC).putExtra(BatteryManager.EXTRA_LEVEL, 80);
		// The broadcast is sent sticky, so it is still held when GetBattery's getters ask for it
		// on the next line.
		app.sendStickyBroadcast(battery);
		System.out.println("BatteryState=" + GetBattery.BatteryState() + " ChargingState=" + GetBattery.ChargingState() + " BatteryLevel="
				+ GetBattery.BatteryLevel());
		FeedBack.InitFeedBack("appKey", "appSecret");
		FeedBack.SetNick("role-7");
		FeedBack.ShowFeedBack();
		// getNextStartedActivity removes and returns the next recorded activity start.
		System.out.println("ShowFeedBack started " + shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		new FeedBack().scanFile("/sdcard/Pictures/shot.png");
		// Takes the last broadcast, because the list holds every broadcast sent in this run,
		// including the battery broadcast sent earlier.
		Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		System.out.println("scanFile broadcast " + scan.getAction() + " " + scan.getData());

		System.out.println("== Korean build: Unity's calls");
		game.ShowAnnounce();
		click("Close");
		click("Log in");
		unity("ShowAnnounce, login");
		System.out.println("IsLogin=" + game.IsLogin() + " GetLoginUid=" + game.GetLoginUid() + " GetLoginAccessToken=" + game.GetLoginAccessToken());
		game.pay("s1", "r1", "Hero", "10", "order-1", "gem_100", "100", "1.99");
		unity("pay");
		game.TrackEvent("level_up", "s1", "Server 1", "r1", "Hero", "11");
		game.ShowAdsWall();
		click("Close");
		game.ShowCustomerService("s1", "Server 1", "r1", "Hero", "11", "help");
		game.OpenCafeHome("r1");
		game.ShareKakao();
		// Prints the SDK calls from the first efunPay onward, which leaves out the startup calls
		// already printed.
		System.out.println("SDK calls: " + EfunSDK.getInstance().calls.subList(EfunSDK.getInstance().calls.indexOf("efunPay"), EfunSDK.getInstance().calls.size()));
		game.ShowMemberCenter("s1", "Server 1", "r1", "Hero", "11");
		click("Log out");
		unity("member center");
		game.exit();
		click("Exit");
		unity("exit");
		// Takes the Korean activity all the way down before the UC build starts.
		kr.pause().stop().destroy();

		System.out.println("== UC build and WeChat");
		ActivityController<com.torvanor.aligames.UnityPlayerActivity> uc = Robolectric.buildActivity(com.torvanor.aligames.UnityPlayerActivity.class).setup();
		// Comparing the receiver count while the activity runs with the count after destroy shows
		// whether destroy unregisters what the activity registered.
		System.out.println("UC receivers while running: " + cn.uc.gamesdk.UCGameSdk.defaultSdk().receivers.size());
		uc.pause().stop().destroy();
		System.out.println("UC receivers after destroy: " + cn.uc.gamesdk.UCGameSdk.defaultSdk().receivers.size());
		// Extras named after WeChat's response fields, carrying command type 1 and error code 0.
		Intent wechat = new Intent().putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", 0);
		Activity wx = Robolectric.buildActivity(com.tencent.torvanor.wxapi.WXEntryActivity.class, wechat).setup().get();
		System.out.println("WXEntryActivity finishing: " + wx.isFinishing());

		System.out.println("== Game SDK");
		GameSdkServer server = new GameSdkServer();
		LoginDialog dialog = Robolectric.buildActivity(LoginDialog.class).setup().get();
		// Each init rewrites the static ServerConstants location and urls, so every print shows
		// that project's values. The last init, T012, is the one left in force.
		for (String project : new String[] { "T021", "T099", "T012" }) {
			ZQGameSDK.getInstance().init(dialog, project, (code, message, data) -> System.out.println("game's responser: code " + code));
			System.out.println("init " + project + ": " + ServerConstants.location + " " + ServerConstants.URL_ON_LOGIN_GAME);
		}
		System.out.println("R_PAMARS_ERROR message: " + app.getString(ServerConstants.message_map.get(ServerConstants.StateCode.R_PAMARS_ERROR)));
		// This comes after the inits, because each init would overwrite the login url with the
		// region's host.
		ServerConstants.URL_ON_LOGIN_GAME = server.loginUrl();
		// The nickname "Ab" fails the nickname check, so there is no login and the latest toast is
		// that check's message.
		dialog.submit("player@example.com", "secret", "Ab");
		System.out.println("short nick -> toast: " + ShadowToast.getTextOfLatestToast());
		// With overlays allowed, a successful login starts the float window service instead of
		// asking for the permission.
		ShadowSettings.setCanDrawOverlays(true);
		dialog.submit("player@example.com", "secret1", "Nick1");
		// The login report is sent from a background thread, so this polls up to 100 times 50 ms,
		// five seconds in all, until the server holds a report.
		for (int i = 0; i < 100 && server.reports.isEmpty(); i++)
			Thread.sleep(50);
		// Idles so that the login's main-thread work, such as the welcome toast, has run before
		// the prints.
		idle();
		System.out.println("login report reached the server: " + server.reports);
		System.out.println("started service: " + shadowOf(app).getNextStartedService().getComponent().getClassName());
		System.out.println("welcome toast shown: " + (ShadowToast.getLatestToast().getView() != null));
		server.stop();
	}
}
