package com.dravinex.gamesdk.api;

/**
 * The logged-in account: its user id, nickname and avatar url.
 */
public class Account {
	private final String userId;
	private final String nickName;
	private final String img;

	public Account(String userId, String nickName, String img) {
		this.userId = userId;
		this.nickName = nickName;
		this.img = img;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getImg() {
		return img;
	}
}
