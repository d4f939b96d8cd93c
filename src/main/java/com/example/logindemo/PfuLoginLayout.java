/*
 * Signs the player in against an account server and reports each outcome to the SDKCallback set by
 * initLayoutParams. Each public action goes through request, which shows the waiting dialog and
 * posts form-encoded name and value pairs to a server path on a new thread. It then returns to the
 * UI thread to close the dialog, show a tip for any non-zero code and pass the code and JSON to an
 * Answer. Successful answers go through keepUser, which stores uid, token, bind flag and
 * credentials in the shared UserInfo and saves them to file for AutoLogin. initLayoutParams must
 * run before any answer arrives, since every Answer calls mCallback.
 */
package com.example.logindemo;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.LinearLayout;

import com.lanrodex.comm.GameNative;
import com.lanrodex.paysdk.tips.MidTips;
import com.lanrodex.paysdk.tips.waitingProgressBar;
import com.lanrodex.util.floatingMenu.FloatMenuManager;
import com.util.UserInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 登录控件: signs in to the account server (base address: the string resource login_server_url)
 * and answers through SDKCallback. Codes: 0 success, 101 unknown account, 102 wrong password,
 * 103 server not reached, 104 email already bound, 105 passwords differ, 106 not signed in.
 * Requests run off the UI thread; the waiting dialog, the tips and the callbacks run on it.
 */
public class PfuLoginLayout extends LinearLayout {
	private static final int CODE_SUCCESS = 0;
	/**
	 * This is also the code used when the request throws or the reply has no code field, through
	 * optInt's default in request.
	 */
	public static final int CODE_NETWORK_ERROR = 103;
	private static final int CODE_PWD_DIFFER = 105;

	private Activity mActivity;
	private SDKCallback mCallback;
	/**
	 * One dialog is shared by every request, and it is shown and closed on the UI thread.
	 */
	private waitingProgressBar mWaitingBar = new waitingProgressBar();
	private MidTips mMidTips = new MidTips();

	/**
	 * When the request threw, json is an empty JSONObject, so its optString lookups give empty
	 * strings and optBoolean gives false.
	 */
	private interface Answer {
		void onAnswer(int code, JSONObject json);
	}

	public PfuLoginLayout(Activity activity) {
		super(activity);
		mActivity = activity;
		mWaitingBar.initProgressDlg(activity);
		// Hands this layout to FloatMenuManager as the view its shrinFloat sets to GONE.
		FloatMenuManager.getInstance().setFloatView(this);
	}

	/**
	 * Replaces the constructor's activity for later requests, tips and file access, while the
	 * waiting dialog stays built for the constructor's activity until the next rotation.
	 */
	public void initLayoutParams(Activity activity, SDKCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 屏幕旋转后按新的屏幕尺寸重建等待框
		mWaitingBar.closeProgressDlg();
		mWaitingBar.initProgressDlg(mActivity);
	}

	//自动登录: 已保存的帐号, 否则以设备id作为游客登录
	public void AutoLogin() {
		// Loads the saved file first, so the two getters below see what keepUser last saved.
		UserInfo.getInstance().getUserInfoFromFile(mActivity);
		final String account = UserInfo.getInstance().getLocalUname();
		final String pwd = UserInfo.getInstance().getLocalUpwd();
		Answer answer = new Answer() {
			@Override
			public void onAnswer(int code, JSONObject json) {
				keepUser(code, json, account, pwd);
				mCallback.logincallback(json.optString("token"), code, getUserBindState(), json.optString("uid"));
			}
		};
		// With no saved account the player signs in as a guest, keyed by GameNative's device id,
		// and otherwise the saved pair is sent to login.
		if (account == null) {
			request("guest", answer, "deviceId", GameNative.getDeviceUuid());
		} else {
			request("login", answer, "account", account, "pwd", pwd);
		}
	}

	/**
	 * isSwitchAccount is only passed through to loginUsingAccountCallback, and the request is the
	 * same either way.
	 */
	public void loginUsingInput(final String account, final String pwd, final boolean isSwitchAccount) {
		request("login", new Answer() {
			@Override
			public void onAnswer(int code, JSONObject json) {
				keepUser(code, json, account, pwd);
				mCallback.loginUsingAccountCallback(json.optString("token"), code, getUserBindState(),
						json.optString("uid"), isSwitchAccount);
			}
		}, "account", account, "pwd", pwd);
	}

	//游客绑定邮箱帐号
	public void regist_bindingEmail(final String email, final String pwd, String ensurePwd) {
		// This check is local: on a mismatch the tip and code 105 go out at once, with no waiting
		// dialog and no server call.
		if (!pwd.equals(ensurePwd)) {
			mMidTips.showMidTips(mActivity, R.string.tips_pwd_differ);
			mCallback.bindAccountCallback(CODE_PWD_DIFFER);
			return;
		}
		UserInfo user = UserInfo.getInstance();
		request("bind", new Answer() {
			@Override
			public void onAnswer(int code, JSONObject json) {
				// On success the email and password become the saved credentials, so a later
				// AutoLogin sends them to login instead of signing in as a guest.
				keepUser(code, json, email, pwd);
				mCallback.bindAccountCallback(code);
			}
		}, "uid", user.getUid(), "token", user.getToken(), "email", email, "pwd", pwd);
	}

	public void changePWD(String oldPwd, final String newPwd) {
		final UserInfo user = UserInfo.getInstance();
		request("changepwd", new Answer() {
			@Override
			public void onAnswer(int code, JSONObject json) {
				// Keeps the saved account name and stores newPwd, so the next AutoLogin sends the
				// new password.
				keepUser(code, json, user.getLocalUname(), newPwd);
				mCallback.changePwdCallback(code);
			}
		}, "uid", user.getUid(), "token", user.getToken(), "oldpwd", oldPwd, "newpwd", newPwd);
	}

	/**
	 * Returns as text the bind flag that keepUser last stored, the form the login callbacks pass
	 * on.
	 */
	public String getUserBindState() {
		return String.valueOf(UserInfo.getInstance().getIsBindingAccount());
	}

	// 成功时保存用户信息, 下次自动登录使用
	private void keepUser(int code, JSONObject json, String account, String pwd) {
		// Failed answers leave the stored user untouched, so a refused password never overwrites
		// saved credentials.
		if (code != CODE_SUCCESS) {
			return;
		}
		UserInfo user = UserInfo.getInstance();
		user.setUid(json.optString("uid"));
		user.setToken(json.optString("token"));
		user.setIsBindingAccount(json.optBoolean("bind"));
		user.setLocalUname(account);
		user.setLocalUpwd(pwd);
		user.saveToFile(mActivity);
	}

	private void request(final String path, final Answer answer, final String... params) {
		// Dialog work has to happen on the UI thread, and runOnUiThread runs it at once when
		// already there or posts it otherwise.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWaitingBar.showProgressDlg();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				try {
					StringBuilder body = new StringBuilder();
					// params must alternate name and value, and each value is URL-encoded as
					// UTF-8: ("uid", "7", "pwd", "a b") gives uid=7&pwd=a+b, and a null value
					// becomes the text null.
					for (int i = 0; i < params.length; i += 2) {
						body.append(i == 0 ? "" : "&").append(params[i]).append('=')
								.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
					}
					// The path is appended directly to the login_server_url string, for example
					// the base address followed by login.
					HttpURLConnection conn = (HttpURLConnection) new URL(
							mActivity.getString(R.string.login_server_url) + path).openConnection();
					// An unreachable or silent server ends in an exception once these 5 s limits
					// pass, and that becomes code 103 below.
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					// With output enabled, HttpURLConnection sends the body written next as a
					// POST.
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
					StringBuilder text = new StringBuilder();
					for (String line; (line = in.readLine()) != null;) {
						text.append(line);
					}
					in.close();
					json = new JSONObject(text.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				final JSONObject result = json;
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mWaitingBar.closeProgressDlg();
						// A reply without a numeric code counts as 103, the same as no reply at
						// all.
						int code = result.optInt("code", CODE_NETWORK_ERROR);
						if (code != CODE_SUCCESS) {
							// The tip shows for every failure before the Answer runs, and success
							// shows none.
							mMidTips.showMidTips(mActivity, tipsFor(code));
						}
						answer.onAnswer(code, result);
					}
				});
			}
		}).start();
	}

	/**
	 * Codes 103 and any code not listed here share the network-error tip.
	 */
	private static int tipsFor(int code) {
		switch (code) {
		case 101:
			return R.string.tips_unknown_account;
		case 102:
			return R.string.tips_wrong_password;
		case 104:
			return R.string.tips_email_taken;
		case 106:
			return R.string.tips_not_signed_in;
		default:
			return R.string.tips_network_error;
		}
	}
}
