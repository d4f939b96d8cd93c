/*
 * Drives the login flows end to end through GameNative against the account server started by
 * GameHost, and reads each outcome from the scripts handed to the engine. The tests cover guest
 * auto login and its waiting dialog, binding the guest to an email, account login and switching,
 * wrong passwords and unknown accounts, password change, and a server outage followed by a retry.
 * Tips are checked as the latest popup window, centred on the screen.
 */
package com.lanrodex.herosen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.logindemo.R;
import com.lanrodex.comm.GameNative;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends GameHost {
	/** The next GameSdk.function script: success for user 10001, a token and bindState. */
	private void assertSuccess(String function, String bindState) throws InterruptedException {
		// This waits for the next matching script rather than the latest one, so scripts of other
		// functions in between are skipped.
		String script = awaitScript("GameSdk." + function + "(");
		// The token must be 36 hex digits and dashes and the uid must be 10001, for example
		// GameSdk.callbackLogin(0,["BBGAME", token,"false","10001"]);
		assertTrue(script, script.matches("GameSdk\\." + function + "\\(0,\\[\"BBGAME\", \"[0-9a-f-]{36}\",\""
				+ bindState + "\",\"10001\"\\]\\);"));
	}

	/** The latest tip shows resid at the centre of the screen. */
	private PopupWindow assertTips(int resid) {
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		TextView tips = (TextView) popup.getContentView();
		assertEquals(app.getString(resid), tips.getText().toString());
		// The gravity is read from the root view's layout params, which hold the popup window's
		// attributes.
		assertEquals(Gravity.CENTER, ((WindowManager.LayoutParams) tips.getRootView().getLayoutParams()).gravity);
		return popup;
	}

	/** A guest on this phone, bound to hero@example.com with the password secret. */
	private void bindGuest() throws InterruptedException {
		GameNative.jsSdkLogin();
		awaitScript("GameSdk.callbackLogin(");
		GameNative.sdkBindAccount("hero@example.com", "secret", "secret");
		assertEquals("GameSdk.sdkBindAccountCallback(0);", awaitScript("GameSdk.sdkBindAccountCallback("));
	}

	/** On another phone id, only the saved account leads auto login back to user 10001. */
	private void assertAutoLoginFindsTheBoundAccount() throws InterruptedException {
		// On a new phone id a guest login would not reach user 10001, so success with bind state
		// true shows that the saved account was used.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("000000000000000");
		GameNative.jsSdkLogin();
		assertSuccess("callbackLogin", "true");
	}

	@Test
	public void autoLoginAsGuestWaitsThenLogsInAsTheBoundAccount() throws Exception {
		GameNative.jsSdkLogin();
		// The dialog is already showing when jsSdkLogin returns, before the server answers.
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		// The waiting dialog must be half the screen width wide.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, waiting.getWindow().getAttributes().width);
		assertSuccess("callbackLogin", "false");
		// The dialog is closed by the time the answer has reached the engine.
		assertFalse(waiting.isShowing());

		GameNative.sdkBindAccount("hero@example.com", "secret", "secret");
		assertEquals("GameSdk.sdkBindAccountCallback(0);", awaitScript("GameSdk.sdkBindAccountCallback("));
		assertEquals("true", GameNative.jsGetBindState());
		assertAutoLoginFindsTheBoundAccount();
	}

	@Test
	public void bindingWithPasswordsThatDifferSendsNothing() throws Exception {
		GameNative.jsSdkLogin();
		awaitScript("GameSdk.callbackLogin(");
		// Only the case of the last letter differs, which is enough for the local check to refuse.
		GameNative.sdkBindAccount("hero@example.com", "secret", "secreT");
		assertEquals("GameSdk.sdkBindAccountCallback(105);", awaitScript("GameSdk.sdkBindAccountCallback("));
		assertTips(R.string.tips_pwd_differ);
		// The bind state stays false because the refusal never reaches keepUser.
		assertEquals("false", GameNative.jsGetBindState());
	}

	@Test
	public void accountLoginSwitchesOrLogsInAndRefusesAWrongPassword() throws Exception {
		bindGuest();
		GameNative.jsSdkLoginUsingAccount("hero@example.com", "secret");
		// An account login from the game answers through goLogin, while the activity's call with
		// switch false answers through callbackLogin.
		assertSuccess("goLogin", "true");
		activity.sdkLoginUsingAccount("hero@example.com", "secret", false);
		assertSuccess("callbackLogin", "true");
		GameNative.jsSdkLoginUsingAccount("hero@example.com", "wrong");
		// A refusal carries an empty token and uid but keeps the bind state already stored, which
		// is true here.
		assertEquals("GameSdk.goLogin(102,[\"BBGAME\", \"\",\"true\",\"\"]);", awaitScript("GameSdk.goLogin("));
		PopupWindow wrongPassword = assertTips(R.string.tips_wrong_password);
		GameNative.jsSdkLoginUsingAccount("nobody@example.com", "secret");
		assertEquals("GameSdk.goLogin(101,[\"BBGAME\", \"\",\"true\",\"\"]);", awaitScript("GameSdk.goLogin("));
		assertTips(R.string.tips_unknown_account);
		// Showing the next tip dismisses the previous one.
		assertFalse(wrongPassword.isShowing());
	}

	@Test
	public void changedPasswordIsCheckedAndUsedByTheNextAutoLogin() throws Exception {
		bindGuest();
		GameNative.jsChangePwd("wrong", "newsecret");
		// A wrong old password gets 102, and only the later success changes what auto login sends.
		assertEquals("GameSdk.jsChangePwdCallback(102);", awaitScript("GameSdk.jsChangePwdCallback("));
		GameNative.jsChangePwd("secret", "newsecret");
		assertEquals("GameSdk.jsChangePwdCallback(0);", awaitScript("GameSdk.jsChangePwdCallback("));
		assertAutoLoginFindsTheBoundAccount();
	}

	@Test
	public void serverDownGives103AndAutoLoginTriesAgainAfter2s() throws Exception {
		// With the server stopped, the login fails with 103 and the network tip.
		server.stop();
		GameNative.jsSdkLogin();
		assertEquals("GameSdk.callbackLogin(103,[\"BBGAME\", \"\",\"false\",\"\"]);", awaitScript("GameSdk.callbackLogin("));
		assertTips(R.string.tips_network_error);
		startServer();
		// Success must come more than 1.5 s after the failure was seen, in line with a retry about
		// 2 s later.
		long failed = System.currentTimeMillis();
		assertSuccess("callbackLogin", "false");
		assertTrue(System.currentTimeMillis() - failed > 1500);
		// Any java.util.Timer thread left by the retry must end within a second, so no retry timer
		// stays alive.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-")) {
				thread.join(1000);
				assertFalse(thread.getName(), thread.isAlive());
			}
		}
	}
}
