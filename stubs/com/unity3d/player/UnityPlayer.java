/*
 * Stand-in for Unity's player view (com.unity3d.player.UnityPlayer). The engine is not rebuilt:
 * this is a plain FrameLayout that sets currentActivity as Unity does, records what the activity
 * forwards to it, and keeps every UnitySendMessage in order for a run or test to read.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;
	/** Messages sent to the engine, each as "gameObject.method message". */
	public static final List<String> messages = new ArrayList<>();
	/** Lifecycle calls and input events this player received, in order. */
	public final List<String> events = new ArrayList<>();

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + " " + message);
		messages.add(gameObject + "." + method + " " + message);
	}

	private void record(String event) {
		Log.i("Unity", event);
		events.add(event);
	}

	public void quit() { record("quit"); }

	public void pause() { record("pause"); }

	public void resume() { record("resume"); }

	public void start() { record("start"); }

	public void stop() { record("stop"); }

	public void lowMemory() { record("lowMemory"); }

	public void configurationChanged(Configuration newConfig) { record("configurationChanged"); }

	public void windowFocusChanged(boolean hasFocus) { record("windowFocusChanged " + hasFocus); }

	/** The engine takes every event it is given. */
	public boolean injectEvent(InputEvent event) {
		record("injectEvent " + event.getClass().getSimpleName());
		return true;
	}
}
