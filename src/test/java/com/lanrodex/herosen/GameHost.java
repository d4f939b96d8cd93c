package com.lanrodex.herosen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import accountserver.AccountServer;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.Logger;
import com.example.logindemo.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Android's part for the start and the tests: the manifest's permissions granted, a phone id, the
 * account server stand-in running, MainActivity launched; then the scripts the app hands the
 * engine (the stand-in bridge logs them under "evalString").
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
	/**
	 * The device id the tests expect back from GameNative.getDeviceUuid.
	 */
	static final String PHONE_ID = "356938035643809";
	Application app;
	AccountServer server;
	ActivityController<MainActivity> controller;
	MainActivity activity;
	/**
	 * How many evalString log items newScripts has already returned, so each script is returned
	 * once.
	 */
	private int seen;

	@Before
	public void launch() throws Exception {
		// Adjust's own log at verbose level, where the tests read what it sends. Adjust keeps one
		// logger for the process, so it is set before any MainActivity starts Adjust.
		AdjustFactory.setLogger(new Logger() {
			@Override
			public void setLogLevel(LogLevel logLevel, boolean isProductionEnvironment) {
				// lockLogLevel below is left empty so the level cannot be fixed above verbose.
				super.setLogLevel(LogLevel.VERBOSE, isProductionEnvironment);
			}

			@Override
			public void lockLogLevel() {
			}
		});
		app = RuntimeEnvironment.getApplication();
		// Grants exactly what the manifest requests, so getDeviceUuid can read the phone id.
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(PHONE_ID);
		startServer();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** The account server stand-in, on the port of the address the app is set to. */
	void startServer() throws Exception {
		// Only the port is taken from login_server_url; the server must listen where the app
		// connects.
		server = AccountServer.start(new URL(app.getString(R.string.login_server_url)).getPort());
	}

	@After
	public void stopServer() {
		controller.pause().stop().destroy();
		server.stop();
	}

	/** Lets the app answer for a moment; the scripts newly handed to the engine. */
	List<String> newScripts() throws InterruptedException {
		// The sleep lets request threads finish; idle() then runs what they posted to the main
		// looper, where the scripts get logged.
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("evalString");
		List<String> scripts = new ArrayList<String>();
		for (; seen < logs.size(); seen++) {
			scripts.add(logs.get(seen).msg);
		}
		return scripts;
	}

	/** The next script handed to the engine that starts with prefix, waiting up to 10 s. */
	String awaitScript(String prefix) throws InterruptedException {
		// 500 rounds of at least 20 ms each: about 10 s.
		for (int i = 0; i < 500; i++) {
			// Scripts passed over while looking are used up and not seen by the next call.
			for (String script : newScripts()) {
				if (script.startsWith(prefix)) {
					return script;
				}
			}
		}
		throw new AssertionError("no script " + prefix);
	}
}
