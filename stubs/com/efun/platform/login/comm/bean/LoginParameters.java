/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * what a login answers: its code and, on success, the user's id, sign and timestamp.
 */
package com.efun.platform.login.comm.bean;

public class LoginParameters {
	private final String code;
	private final String userId;
	private final String sign;
	private final String timestamp;

	public LoginParameters(String code, String userId, String sign, String timestamp) {
		this.code = code;
		this.userId = userId;
		this.sign = sign;
		this.timestamp = timestamp;
	}

	public String getCode() { return code; }

	public String getUserId() { return userId; }

	public String getSign() { return sign; }

	public String getTimestamp() { return timestamp; }

	/** No Facebook account is bound here. */
	public String getFbId() { return ""; }

	public String getUserIconUrl() { return ""; }
}
