/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * a login request and the listener its answer goes to.
 */
package com.efun.sdk.entrance.entity;

import com.efun.platform.login.comm.callback.OnEfunLoginListener;

public class EfunLoginEntity {
	public final OnEfunLoginListener listener;
	public boolean autoLogin = true;

	public EfunLoginEntity(OnEfunLoginListener listener) {
		this.listener = listener;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}
}
