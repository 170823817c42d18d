/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * a share to Kakao (texts and template) or Facebook (pictures and callback).
 */
package com.efun.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.efun.sdk.callback.EfunShareCallback;

public class EfunShareEntity {
	public final String platform;
	public final String title;
	public final String content;
	public final String templateId;
	public final Bitmap[] pictures;
	public final EfunShareCallback callback;

	public EfunShareEntity(String platform, String title, String content, String templateId, Bitmap[] pictures, EfunShareCallback callback) {
		this.platform = platform;
		this.title = title;
		this.content = content;
		this.templateId = templateId;
		this.pictures = pictures;
		this.callback = callback;
	}
}
