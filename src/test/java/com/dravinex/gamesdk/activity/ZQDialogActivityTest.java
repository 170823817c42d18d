/*
 * Exercises ZQDialogActivity through an empty subclass: its input checks and their toasts, the
 * nickname watcher, touches outside the window, and showLoginSuccess against a local
 * GameSdkServer. expect() pairs each check's answer with the latest toast and then resets the
 * toasts, so every call starts with none. login() clears ZQConfig's cached instance, inits the SDK
 * for T012 with a responser that records codes, and points the login url at the server; @After
 * stops the server. The report and the error toast come from a worker thread, so the tests poll
 * for them.
 */
package com.dravinex.gamesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.gamesdk.ZQConfig;
import com.dravinex.gamesdk.ZQGameSDK;
import com.dravinex.gamesdk.api.Account;
import com.dravinex.gamesdk.api.ServerConstants;
import com.dravinex.gamesdk.view.FloatWindowService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sdkserver.GameSdkServer;

@RunWith(RobolectricTestRunner.class)
public class ZQDialogActivityTest {
	/** A dialog of the SDK's own kind. */
	public static class LoginDialog extends ZQDialogActivity {
	}

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Each test gets a new dialog, since JUnit makes a new test instance per test method.
	 */
	private final LoginDialog dialog = Robolectric.buildActivity(LoginDialog.class).setup().get();
	private GameSdkServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	private int res(String name, String type) {
		return app.getResources().getIdentifier(name, type, app.getPackageName());
	}

	private String str(String name) {
		return app.getString(res(name, "string"));
	}

	/** The check answered passed; a failing check showed the toast named, a passing one none. */
	private void expect(boolean passed, String toast) {
		// passed must be true exactly when no toast is expected; the toast name doubles as the
		// failure message.
		assertEquals(toast, toast == null, passed);
		assertEquals(toast == null ? null : str(toast), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
	}

	@Test
	public void eachCheckRejectsWithItsToastAndPassesSilently() {
		expect(dialog.checkCode("12345"), null);
		expect(dialog.checkCode("123"), "toast_check_code");
		expect(dialog.checkCode("1234567"), "toast_check_code");
		expect(dialog.checkEmail("a.b-c@mail.example.com"), null);
		expect(dialog.checkEmail("a@b"), "toast_check_email");
		expect(dialog.checkPhoneTaiWan("0912345678"), null);
		// Passes both with and without the leading 0, while a number starting 08 fails.
		expect(dialog.checkPhoneTaiWan("912345678"), null);
		expect(dialog.checkPhoneTaiWan("0812345678"), "toast_check_phone");
		expect(dialog.checkPhoneM("81234567"), null);
		expect(dialog.checkPhoneM("71234567"), "toast_check_phone");
		expect(dialog.checkAcc("me"), null);
		expect(dialog.checkAcc(""), "toast_check_acc");
		expect(dialog.checkPwd("abc123"), null);
		expect(dialog.checkPwd("abc12"), "toast_check_pwd");
		// abc12 (5 chars) and abcdef1234567 (13) fail checkPwd while abc123 (6) passes; checkPwd30
		// passes 30 chars and fails 5 and 31.
		expect(dialog.checkPwd("abcdef1234567"), "toast_check_pwd");
		expect(dialog.checkPwd30("abcdefghij1234567890abcdefghij"), null);
		expect(dialog.checkPwd30("abc12"), "toast_check_pwd30");
		expect(dialog.checkPwd30("abcdefghij1234567890abcdefghij1"), "toast_check_pwd30");
		expect(dialog.checkPwd("abc123", "abc123"), null);
		expect(dialog.checkPwd("abc123", "abc124"), "toast_check_rpwd");
		// The two-argument form applies the single-password check as well, so a matching pair that
		// is too short gets toast_check_pwd, not the mismatch toast.
		expect(dialog.checkPwd("abc", "abc"), "toast_check_pwd");
	}

	@Test
	public void nickNameTakesLettersDigitsCjkArabicWithCjkCountingDouble() {
		expect(dialog.checkNickName("ab12"), null);
		expect(dialog.checkNickName("\u5f20\u4e09"), null);
		expect(dialog.checkNickName("\u0639\u0644\u064a"), null);
		// Sixteen letters is the most that passes; seventeen fail with toast_check_nick2, the
		// length message, while an underscore or an empty name gets toast_check_nick.
		expect(dialog.checkNickName("abcdefghijklmnop"), null);
		// Eight escaped characters pass and the same eight plus one letter fail, as sixteen and
		// seventeen letters do, which matches the double count in the test's name.
		expect(dialog.checkNickName("\u5f20\u4e09\u674e\u56db\u738b\u4e94\u8d75\u516d"), null);
		expect(dialog.checkNickName("abc"), "toast_check_nick2");
		expect(dialog.checkNickName("\u5f20"), "toast_check_nick2");
		expect(dialog.checkNickName("abcdefghijklmnopq"), "toast_check_nick2");
		expect(dialog.checkNickName("\u5f20\u4e09\u674e\u56db\u738b\u4e94\u8d75\u516da"), "toast_check_nick2");
		expect(dialog.checkNickName("ab_cd"), "toast_check_nick");
		expect(dialog.checkNickName(""), "toast_check_nick");
	}

	@Test
	public void textWatcherCutsTheNamePastSixteenWeighted() {
		EditText edit = new EditText(dialog);
		// MyTextWatcher is an inner class of the activity, so it is made through the dialog
		// instance and is given the EditText it trims.
		edit.addTextChangedListener(dialog.new MyTextWatcher(edit));
		// Typed one char at a time, the seventeenth char is cut, leaving the first sixteen.
		for (char c : "abcdefghijklmnopq".toCharArray())
			edit.append(String.valueOf(c));
		assertEquals("abcdefghijklmnop", edit.getText().toString());
		edit.setSelection(5);
		// A char inserted in the middle of a full name is removed again, so the cut takes out what
		// was just typed, not the last char.
		edit.getText().insert(5, "Q");
		assertEquals("abcdefghijklmnop", edit.getText().toString());
		edit.setText("");
		for (char c : "\u5f20\u4e09\u674e\u56db\u738b\u4e94\u8d75\u516da".toCharArray())
			edit.append(String.valueOf(c));
		assertEquals("\u5f20\u4e09\u674e\u56db\u738b\u4e94\u8d75\u516d", edit.getText().toString());
	}

	@Test
	public void touchOutsideTheWindowIsConsumed() {
		View decor = dialog.getWindow().getDecorView();
		// Points past the right and bottom edges, or left of the window, are consumed (true), a
		// point inside is not, and none of them finishes the activity.
		assertTrue(dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, decor.getWidth() + 500, decor.getHeight() + 500, 0)));
		assertTrue(dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -500, 10, 0)));
		assertFalse(dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		assertFalse(dialog.isFinishing());
	}

	private List<Integer> login(Account account) throws Exception {
		// ZQConfig keeps the first Application it saw; Robolectric makes a new one per test.
		Field config = ZQConfig.class.getDeclaredField("appConfig");
		config.setAccessible(true);
		config.set(null, null);
		List<Integer> codes = new ArrayList<>();
		// The responser collects the codes that showLoginSuccess reports to the game.
		ZQGameSDK.getInstance().init(dialog, "T012", (code, message, data) -> codes.add(code));
		server = new GameSdkServer();
		// init rewrites this url, so the local server's url must be set after it.
		ServerConstants.URL_ON_LOGIN_GAME = server.loginUrl();
		// The responser is called before this returns, so codes already holds R_SUCCESS, while the
		// server report arrives later from a worker thread.
		dialog.showLoginSuccess(account);
		return codes;
	}

	private Map<String, String> awaitReport() throws InterruptedException {
		// Polls up to 500 times 20 ms, ten seconds in all. The list is locked while read because
		// the server thread adds to it.
		for (int i = 0; i < 500; i++) {
			synchronized (server.reports) {
				if (!server.reports.isEmpty())
					return server.reports.get(0);
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no login report");
	}

	@Test
	public void loginSuccessTellsTheGameReportsAndWelcomes() throws Exception {
		List<Integer> codes = login(new Account("u1", "Nick", ""));
		assertEquals(List.of(ServerConstants.StateCode.R_SUCCESS), codes);
		assertTrue(app.getSharedPreferences("zq_config", 0).getBoolean("auto_login", false));
		Map<String, String> report = awaitReport();
		assertEquals("T012", report.get("projectid"));
		assertEquals("u1", report.get("userid"));
		// Idles so the dialog's main-thread work runs; without overlay permission it asks through
		// the float-view dialog and starts no service.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(str("text_floatview_permission_msg"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(app).getNextStartedService());
		// The welcome toast is a custom view showing the nickname and, for an empty img url, the
		// default head drawable.
		View welcome = ShadowToast.getLatestToast().getView();
		assertEquals("Nick", ((TextView) welcome.findViewById(res("zq_tv_login_success_name", "id"))).getText().toString());
		ImageView head = welcome.findViewById(res("zq_iv_login_success_head", "id"));
		assertEquals(res("zq_head", "drawable"), shadowOf(head.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void overlayAllowedStartsTheFloatWindowWithoutAsking() throws Exception {
		ShadowSettings.setCanDrawOverlays(true);
		login(new Account("u1", "Nick", ""));
		// With overlays allowed, no permission dialog appears and FloatWindowService is started at
		// once.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void errorStatusFromTheServerShowsItsMessage() throws Exception {
		// The empty userid is reported as it is, and the test expects the r_pamars_error message
		// back as a toast.
		login(new Account("", "Nick", ""));
		assertEquals("", awaitReport().get("userid"));
		String error = str("r_pamars_error");
		// The toast is posted from the worker to the main looper, so the loop sleeps and idles
		// until it shows, for at most ten seconds.
		for (int i = 0; i < 500 && !error.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(error, ShadowToast.getTextOfLatestToast());
	}
}
