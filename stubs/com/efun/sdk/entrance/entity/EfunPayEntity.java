/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * a payment request.
 */
package com.efun.sdk.entrance.entity;

import com.efun.core.callback.EfunPayCallBack;
import com.efun.sdk.entrance.constant.EfunPayType;

public class EfunPayEntity {
	public final EfunPayType payType;
	public final String userId;
	public final String serverId;
	public final String roleId;
	public final String roleName;
	public final String roleLevel;
	public final String orderId;
	public final String productId;
	public final String payStone;
	public final String payMoney;
	public final EfunPayCallBack callback;

	public EfunPayEntity(EfunPayType payType, String userId, String serverId, String roleId, String roleName, String roleLevel, String orderId,
			String productId, String payStone, String payMoney, EfunPayCallBack callback) {
		this.payType = payType;
		this.userId = userId;
		this.serverId = serverId;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.orderId = orderId;
		this.productId = productId;
		this.payStone = payStone;
		this.payMoney = payMoney;
		this.callback = callback;
	}
}
