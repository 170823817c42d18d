/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * the Cafe page to open.
 */
package com.efun.sdk.entrance.constant;

public enum EfunCafeType {
	EFUN_CAFE_HOME
}
