/*
 * Checks what ZQGameSDK.init leaves in the static ServerConstants: the region and urls chosen from
 * the project id, and the map from state codes to messages. Each case gives a project, its
 * Location and a host prefix. The pass url takes that prefix with ad replaced by pass, so
 * ad-middle becomes pass-middle. An unknown id such as X999 falls to Southeast, as T019 does. In
 * the message test each expected text is looked up by resource name, and R_SQL_ERROR expects the
 * same r_server_error text as R_SERVER_ERROR.
 */
package com.dravinex.gamesdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dravinex.gamesdk.api.ServerConstants;
import com.dravinex.gamesdk.api.ServerConstants.Location;
import com.dravinex.gamesdk.api.ServerConstants.StateCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZQGameSDKTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void initPicksTheProjectsRegionHosts() {
		String[][] cases = { { "T012", "America", "ad" }, { "T021", "Arab", "ad-middle" }, { "T019", "Southeast", "ad-east" },
				{ "X999", "Southeast", "ad-east" } };
		for (String[] c : cases) {
			ZQGameSDK.getInstance().init(activity, c[0], (code, message, data) -> {});
			assertEquals(c[0], Location.valueOf(c[1]), ServerConstants.location);
			assertEquals(c[0], "https://" + c[2] + ".sdk.example/Login/login.aspx", ServerConstants.URL_ON_LOGIN_GAME);
			assertEquals(c[0], "https://" + c[2].replace("ad", "pass") + ".sdk.example/login/", ServerConstants.URL_LOGIN);
		}
	}

	@Test
	public void initMapsEachStateCodeToItsMessage() {
		ZQGameSDK.getInstance().init(activity, "T012", (code, message, data) -> {});
		int[] codes = { StateCode.R_NOT_CONNECT, StateCode.R_APPID_INVALID, StateCode.R_PWD_ERROR, StateCode.R_TOKEN_ERROR,
				StateCode.R_SQL_ERROR, StateCode.R_PAMARS_ERROR, StateCode.R_SERVER_ERROR, StateCode.R_UNKNOWN_ERROR };
		String[] names = { "r_not_connect", "r_appid_invalid", "r_pwd_error", "r_token_error", "r_server_error", "r_pamars_error",
				"r_server_error", "r_unknown_error" };
		for (int i = 0; i < codes.length; i++)
			assertEquals(names[i], activity.getString(activity.getResources().getIdentifier(names[i], "string", activity.getPackageName())),
					activity.getString(ServerConstants.message_map.get(codes[i])));
		// Also pins one text outright, because the loop above only compares resources with each
		// other.
		assertEquals("Invalid request parameters.", activity.getString(ServerConstants.message_map.get(StateCode.R_PAMARS_ERROR)));
	}
}
