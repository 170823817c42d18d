/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * the store a payment goes through.
 */
package com.efun.sdk.entrance.constant;

public enum EfunPayType {
	PAY_GOOGLE
}
