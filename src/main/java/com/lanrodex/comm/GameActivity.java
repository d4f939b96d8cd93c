package com.lanrodex.comm;

public class GameActivity {
	public static String getCurChannel()
	{
		return ChannelConfig.CHANNEL_BBGAME;
	}

	public static int getVersionCode()
	{
		return 1;
	}
	public static String getVersionName()
	{
		// Callers get null here, not the empty string that GameNative.getVersionName falls back
		// to.
		return null;
	}
	public static String getUmengChannel()
	{
		return null;
	}
	public static void jsSdkLogin()
	{
		
	}
	public static void jsSdkLogout()
	{
		
	}
	public static void jsBindingAccount(String logicId)
	{
		
	}
	public static void jsSdkPay(String payData)
	{
		
	}
	public static String jsSdkGetOrderId()
	{
		return null;
	}
	public static void jsAfterPay(String payData)
	{
		
	}
	public static void jsSdkCustomService()
	{
		
	}
	public static void jsSubmitRoleData(String data)
	{
		
	}
	public static void jsGetFriendsList()
	{
		
	}
	public static void jsRegisterWithAccountID(String authData)
	{
		
	}
	public static void jsInviteFriendById(String friendID)
	{
		
	}
}
