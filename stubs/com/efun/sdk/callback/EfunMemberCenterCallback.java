/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * told what the user did in the member center (type 2: logged out).
 */
package com.efun.sdk.callback;

public interface EfunMemberCenterCallback {
	void onProcessFinished(int type, Object data);
}
