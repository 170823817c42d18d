package com.dravinex.gamesdk.utils;

import android.content.Context;

/**
 * Looks up the SDK's resources by name in the app's package, so that the SDK runs inside whichever
 * app links it.
 */
public class ResourceUtil {

	public static int getString(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getDrawble(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
