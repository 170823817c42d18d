/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * told how a share ended.
 */
package com.efun.sdk.callback;

import android.os.Bundle;

public interface EfunShareCallback {
	void onShareSuccess(Bundle result);

	void onShareFail(Bundle result);
}
