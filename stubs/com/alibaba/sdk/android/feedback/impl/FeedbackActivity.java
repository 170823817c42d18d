/*
 * Stand-in for the feedback SDK's screen: a plain page that shows the player's nick.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FeedbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Feedback from " + FeedbackAPI.userNick);
		setContentView(text);
	}
}
