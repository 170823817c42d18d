/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * the answer of the exit dialog.
 */
package com.efun.gameexit.callback;

public interface EfunGameExitListener {
	enum EfunGameExitType {
		EXIT, CANCEL
	}

	void onSelect(EfunGameExitType efunGameExitType);
}
