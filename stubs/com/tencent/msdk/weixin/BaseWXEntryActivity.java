/*
 * Stand-in for Tencent MSDK's WeChat entry (com.tencent.msdk.weixin.BaseWXEntryActivity), which no
 * registry here serves: it takes the WeChat callback intent it is started with, logs it and
 * finishes.
 */
package com.tencent.msdk.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class BaseWXEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("WXEntryActivity", "WeChat callback " + getIntent() + " " + getIntent().getExtras());
		finish();
	}
}
