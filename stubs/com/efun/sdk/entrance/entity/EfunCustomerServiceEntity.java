/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * a request to open customer service for a role.
 */
package com.efun.sdk.entrance.entity;

public class EfunCustomerServiceEntity {
	public final String userId;
	public final String serverId;
	public final String serverName;
	public final String roleId;
	public final String roleName;
	public final String roleLevel;
	public final String extra;
	public final String remark;

	public EfunCustomerServiceEntity(String userId, String serverId, String serverName, String roleId, String roleName, String roleLevel,
			String extra, String remark) {
		this.userId = userId;
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.extra = extra;
		this.remark = remark;
	}
}
