/*
 * Declares the four callbacks that report the results of login, account login, password change and
 * account binding, each with a numeric state code.
 */
package com.example.logindemo;

public interface SDKCallback {
	 public void logincallback(String token, int stateCode, String bindState, String uid);
	 public void loginUsingAccountCallback(String token, int stateCode, String bindState, String uid, boolean isSwitchAccount);
	 public void changePwdCallback(int stateCode);
	 public void bindAccountCallback(int stateCode);
}
