package com.example.logindemo;

public interface SDKCallback {
	 public void logincallback(String deviceId, int stateCode, String user, String msg);
	 public void loginUsingAccountCallback(String deviceId, int stateCode, String user, String accunt, boolean bExists);
	 public void changePwdCallback(int stateCode);
	 public void bindAccountCallback(int stateCode);
}
