/*
 * Checks that setting up UnityPlayerActivity registers exactly one receiver with the UCGameSdk
 * singleton and installs a Bugly handler as the default uncaught exception handler. It also checks
 * that destroy unregisters that same receiver.
 */
package com.torvanor.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
	@Test
	public void registersTheUcReceiverWhileAliveAndStartsBugly() {
		List<Object> receivers = UCGameSdk.defaultSdk().receivers;
		// The singleton's list is shared across the JVM and may hold receivers from earlier
		// activities, so only the difference counts.
		List<Object> before = new ArrayList<>(receivers);

		ActivityController<UnityPlayerActivity> controller =
				Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		List<Object> added = new ArrayList<>(receivers);
		added.removeAll(before);
		assertEquals(1, added.size());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("com.tencent.bugly"));
		Object receiver = added.get(0);

		controller.pause().stop().destroy();
		assertFalse(receivers.contains(receiver));
	}
}
