/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * told when a web page closes.
 */
package com.efun.sdk.callback;

public interface EfunWebviewCallback {
	void onFinish();
}
