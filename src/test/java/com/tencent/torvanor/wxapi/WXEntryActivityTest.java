/*
 * Checks that WXEntryActivity is exported, so that another app can start it. It also checks that
 * the activity finishes during setup when started with a response intent.
 */
package com.tencent.torvanor.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	@Test
	public void wechatCanStartItAndItHandlesTheCallbackAndFinishes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName entry = new ComponentName(app, WXEntryActivity.class);
		assertTrue("WeChat is another app", app.getPackageManager().getActivityInfo(entry, 0).exported);

		Intent intent = new Intent().setComponent(entry);
		// These extras give the shape of a response: the command type and an error code of 0.
		intent.putExtra("_wxapi_command_type", 1);
		intent.putExtra("_wxapi_baseresp_errcode", 0);
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		assertTrue(activity.isFinishing());
	}
}
