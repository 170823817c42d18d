/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * a web page to open (announcement, ads wall, permission page) and its close callback.
 */
package com.efun.sdk.entrance.entity;

import com.efun.sdk.callback.EfunWebviewCallback;

public class EfunWebPageEntity {
	public enum EfunWebPageType {
		ANNOUNCE("Announcement"), ADS_WALL("Ads wall"), POP_WINDOW("Permission page");

		public final String title;

		EfunWebPageType(String title) {
			this.title = title;
		}
	}

	public final EfunWebPageType type;
	public final String userId;
	public final String accountId;
	public final String serverId;
	public final EfunWebviewCallback callback;

	private EfunWebPageEntity(EfunWebPageType type, String userId, String accountId, String serverId, EfunWebviewCallback callback) {
		this.type = type;
		this.userId = userId;
		this.accountId = accountId;
		this.serverId = serverId;
		this.callback = callback;
	}

	public static EfunWebPageEntity getAnnounceEntity(EfunWebviewCallback callback) {
		return new EfunWebPageEntity(EfunWebPageType.ANNOUNCE, null, null, null, callback);
	}

	public static EfunWebPageEntity getAdsWallEntity(EfunWebviewCallback callback) {
		return new EfunWebPageEntity(EfunWebPageType.ADS_WALL, null, null, null, callback);
	}

	public static EfunWebPageEntity getWebPageEntityWithType(EfunWebPageType type, String userId, String accountId, String serverId,
			EfunWebviewCallback callback) {
		return new EfunWebPageEntity(type, userId, accountId, serverId, callback);
	}
}
