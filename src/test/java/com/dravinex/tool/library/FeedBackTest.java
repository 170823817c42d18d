/*
 * Checks the FeedBack bridge, with a UnityPlayer built on a fresh activity before each test. After
 * InitFeedBack and SetNick, ShowFeedBack must start FeedbackActivity, and that screen, built from
 * the same intent, must show the nick in its first content view. scanFile must send exactly one
 * media-scanner broadcast whose data is the file: uri of the path.
 */
package com.dravinex.tool.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
	private Application application;

	@Before
	public void startPlayer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new UnityPlayer(activity);
		application = RuntimeEnvironment.getApplication();
	}

	@Test
	public void showFeedBackOpensTheFeedbackScreenWithTheNick() {
		FeedBack.InitFeedBack("key", "secret");
		FeedBack.SetNick("role7");
		FeedBack.ShowFeedBack();

		Intent started = shadowOf(application).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
		// Robolectric only records the start, so the screen is built here from the recorded intent
		// to see what it shows.
		Activity screen = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
		ViewGroup content = screen.findViewById(android.R.id.content);
		String shown = ((TextView) content.getChildAt(0)).getText().toString();
		assertTrue(shown, shown.contains("role7"));
	}

	@Test
	public void scanFileBroadcastsTheFileUriToTheMediaScanner() {
		new FeedBack().scanFile("/sdcard/Pictures/shot.png");

		List<Intent> sent = shadowOf(application).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(0).getAction());
		assertEquals(Uri.parse("file:///sdcard/Pictures/shot.png"), sent.get(0).getData());
	}
}
