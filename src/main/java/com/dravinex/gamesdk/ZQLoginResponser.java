package com.dravinex.gamesdk;

/**
 * Implemented by the game: told how a login ended, with a ServerConstants.StateCode.
 */
public interface ZQLoginResponser {
	void onResponse(int code, String message, Object data);
}
