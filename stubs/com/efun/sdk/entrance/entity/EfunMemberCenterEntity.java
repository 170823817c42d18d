/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * a request to open the member center.
 */
package com.efun.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.efun.sdk.callback.EfunMemberCenterCallback;

public class EfunMemberCenterEntity {
	public final String userId;
	public final String serverId;
	public final String serverName;
	public final String accountId;
	public final String accountName;
	public final String accountLevel;
	public final String extra;
	public final Bitmap icon;
	public final EfunMemberCenterCallback callback;

	public EfunMemberCenterEntity(String userId, String serverId, String serverName, String accountId, String accountName, String accountLevel,
			String extra, Bitmap icon, EfunMemberCenterCallback callback) {
		this.userId = userId;
		this.serverId = serverId;
		this.serverName = serverName;
		this.accountId = accountId;
		this.accountName = accountName;
		this.accountLevel = accountLevel;
		this.extra = extra;
		this.icon = icon;
		this.callback = callback;
	}
}
