/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * the callback of a payment.
 */
package com.efun.core.callback;

import android.os.Bundle;

public interface EfunPayCallBack {
	void onPaySuccess(Bundle result);

	void onPayFailure(Bundle result);
}
