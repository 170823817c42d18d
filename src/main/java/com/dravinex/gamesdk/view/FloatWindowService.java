/*
 * Adds the float icon to an overlay window when the service is created and removes it on destroy,
 * so the icon shows while the service exists. The icon drawable is looked up by name through
 * ResourceUtil, and the window is pinned to the top left. The service cannot be bound.
 */
package com.dravinex.gamesdk.view;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dravinex.gamesdk.utils.ResourceUtil;

/**
 * Shows the SDK's float icon over the game while it runs.
 */
public class FloatWindowService extends Service {
	private WindowManager windowManager;
	private ImageView floatView;

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		floatView = new ImageView(this);
		floatView.setImageResource(ResourceUtil.getDrawble(this, "zq_float_icon"));
		// TYPE_APPLICATION_OVERLAY draws over other apps and needs that permission;
		// FLAG_NOT_FOCUSABLE leaves key input with the window beneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.START | Gravity.TOP;
		windowManager.addView(floatView, params);
	}

	@Override
	public void onDestroy() {
		windowManager.removeView(floatView);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
