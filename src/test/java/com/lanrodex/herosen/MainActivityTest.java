/*
 * Checks MainActivity as GameHost launches it: the window and views it builds, the SDKs it starts,
 * the facts GameNative reports to the game, analytics sessions and events, the back key, and
 * callbacks sent in quick succession. The analytics checks read the SDKs' own log lines through
 * awaitLogs, which polls the shadow log until the expected count appears.
 */
package com.lanrodex.herosen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.example.logindemo.PfuLoginLayout;
import com.facebook.FacebookSdk;
import com.lanrodex.comm.GameNative;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MainActivityTest extends GameHost {

	@Test
	public void startsFullScreenWithEngineViewLoginLayoutAndSdks() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The engine view comes first, and the login layout sits above it as the second child of
		// the content frame.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(content.getChildAt(1) instanceof PfuLoginLayout);
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(Adjust.isEnabled());
		assertTrue(FacebookSdk.isInitialized());
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
		assertEquals("0.99", MainActivity.payinfomap.get("com.lanrodex.google.yxwd.6guaji"));
	}

	@Test
	public void givesTheGameItsFacts() {
		assertEquals(1, GameNative.getVersionCode());
		assertEquals("1.0", GameNative.getVersionName());
		assertEquals("BBGAME", GameNative.getGameChannel());
		assertEquals("GooglePlay", GameNative.getUmengChannel());
		assertEquals(100, GameNative.getTotalMemory());
		assertEquals(PHONE_ID, GameNative.getDeviceUuid());
		// Without READ_PHONE_STATE the device id comes back as an empty string rather than an
		// exception.
		shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals("", GameNative.getDeviceUuid());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Only the active network's type matters here, and Wi-Fi, mobile and no network each map
		// to their own code.
		assertEquals(2003, GameNative.getConnectionType());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(2002, GameNative.getConnectionType());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(2001, GameNative.getConnectionType());
	}

	@Test
	public void umengFollowsResumeAndPause() throws Exception {
		// Pausing and then resuming gives a second resume, so two session lines are expected, and
		// none may say a call came before it should.
		controller.pause().resume();
		// a session for each resume, and each resume after a pause
		awaitLogs("MobclickAgent", " session: ", 2);
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			assertFalse(item.msg, item.msg.contains("called before"));
		}
	}

	@Test
	public void adjustSendsLevelEventsFor3And11Only() throws Exception {
		// Level 5 must send nothing: three calls give two events, in the order 3 then 11.
		GameNative.AdjustTrack_heroLevelUp("3");
		GameNative.AdjustTrack_heroLevelUp("5");
		GameNative.AdjustTrack_heroLevelUp("11");
		List<String> events = awaitLogs("Adjust", "event_token", 2);
		assertTrue(events.get(0).contains("event_token qgzw6g"));
		assertTrue(events.get(1).contains("event_token bzlgy0"));
	}

	@Test
	public void adjustIncomeEventSendsUsdRevenueWithOrderId() throws Exception {
		// The income event carries the amount as revenue in USD, and the order id is added as a
		// separate log line.
		GameNative.AdjustTrackIncomeEvent("GPA.1234", "4.99");
		String event = awaitLogs("Adjust", "event_token", 1).get(0);
		assertTrue(event.contains("event_token reb4fa"));
		assertTrue(event.contains("revenue 4.99"));
		assertTrue(event.contains("currency USD"));
		awaitLogs("Adjust", "Added order ID 'GPA.1234'", 1);
	}

	@Test
	public void firstBackPressKeepsTheGameOpen() {
		// the second press calls System.exit, which would end the test run
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void callbacksInARowReachTheEngineEach() throws Exception {
		// Two callbacks sent back to back must both reach the engine, and the second one's script
		// is named jsChangePwdCallback although the method is changpwdCallback.
		GameNative.sdkBindAccountCallback(0);
		GameNative.changpwdCallback(0);
		List<String> scripts = newScripts();
		assertTrue(scripts.contains("GameSdk.sdkBindAccountCallback(0);"));
		assertTrue(scripts.contains("GameSdk.jsChangePwdCallback(0);"));
	}

	/** The messages logged under tag that hold part, waiting until there are count of them. */
	private List<String> awaitLogs(String tag, String part, int count) throws InterruptedException {
		// Polls every 20 ms for up to about 5 s, rebuilding the list each round with runs of white
		// space collapsed to one space.
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < 250 && found.size() < count; i++) {
			Thread.sleep(20);
			found.clear();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				if (item.msg.contains(part)) {
					found.add(item.msg.replaceAll("\\s+", " "));
				}
			}
		}
		// The extra 200 ms lets late lines arrive, so the count check also catches too many, such
		// as a third level event.
		Thread.sleep(200);
		assertEquals(count, found.size());
		return found;
	}
}
