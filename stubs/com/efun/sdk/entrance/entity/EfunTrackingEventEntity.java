/*
 * Stand-in for the Efun SDK (sign-in, billing, web pages, sharing), which no registry here serves:
 * a tracked event, made with its builder.
 */
package com.efun.sdk.entrance.entity;

import android.os.Bundle;

public class EfunTrackingEventEntity {
	public String eventName;
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String serverId;
	public String serverName;
	public String userId;
	public Bundle extraData;

	public static class TrackingEventBuilder {
		private final EfunTrackingEventEntity entity = new EfunTrackingEventEntity();

		public TrackingEventBuilder(String eventName) {
			entity.eventName = eventName;
		}

		public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
			entity.roleId = roleId;
			entity.roleName = roleName;
			entity.roleLevel = roleLevel;
			return this;
		}

		public TrackingEventBuilder setServerInfo(String serverId, String serverName) {
			entity.serverId = serverId;
			entity.serverName = serverName;
			return this;
		}

		public TrackingEventBuilder setUserId(String userId) {
			entity.userId = userId;
			return this;
		}

		public TrackingEventBuilder setExtraData(Bundle extraData) {
			entity.extraData = extraData;
			return this;
		}

		public EfunTrackingEventEntity build() {
			return entity;
		}
	}
}
