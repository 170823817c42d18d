/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * told once the user is logged out.
 */
package com.efun.platform.login.comm.callback;

public interface EfunLogoutListener {
	void afterLogout();
}
