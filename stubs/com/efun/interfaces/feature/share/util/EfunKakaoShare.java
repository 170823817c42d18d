/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * builds the entity of a Kakao share, which has no callback.
 */
package com.efun.interfaces.feature.share.util;

import com.efun.sdk.entrance.entity.EfunShareEntity;

public class EfunKakaoShare {
	public static EfunShareEntity getKakaoShareEntity(String title, String content, String templateId) {
		return new EfunShareEntity("kakao", title, content, templateId, null, null);
	}
}
