package com.dravinex.gamesdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows a default picture at once and replaces it with the url's picture once that has been
 * loaded off the UI thread. The default stays for an empty url or a failed load.
 */
public class BitmapManager {
	private static final String TAG = "BitmapManager";
	private final Bitmap defaultBitmap;

	public BitmapManager(Bitmap defaultBitmap) {
		this.defaultBitmap = defaultBitmap;
	}

	public void loadBitmap(final String url, final ImageView view) {
		view.setImageBitmap(defaultBitmap);
		if (TextUtils.isEmpty(url))
			return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null) {
						view.post(new Runnable() {
							@Override
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					Log.e(TAG, "loadBitmap " + url, e);
				}
			}
		}).start();
	}
}
