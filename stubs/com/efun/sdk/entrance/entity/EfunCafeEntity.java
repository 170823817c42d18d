/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * a request to open a Cafe page.
 */
package com.efun.sdk.entrance.entity;

import com.efun.sdk.entrance.constant.EfunCafeType;

public class EfunCafeEntity {
	public final EfunCafeType type;
	public final String accountId;
	public final String ext;
	public final String fileName;

	public EfunCafeEntity(EfunCafeType type, String accountId, String ext, String fileName) {
		this.type = type;
		this.accountId = accountId;
		this.ext = ext;
		this.fileName = fileName;
	}
}
