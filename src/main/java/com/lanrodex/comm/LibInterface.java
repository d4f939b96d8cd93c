/*
 * The contract a platform SDK implements for GameNative. sdkInit runs from GameNative.init, and
 * each other method runs when the game calls the matching GameNative forwarder.
 */
package com.lanrodex.comm;

public interface LibInterface {
	public void sdkInit();

	public void sdkLogin();

	public void sdkLogout();

	public void sdkPay(GameOrderInfo orderInfo);

	//充值的时候，需要发个adjust事件
	public void AdjustTrackIncomeEvent(String orderId,double money);
	//升级的时候，需要发个adjust事件
	public void AdjustTrack_heroLevelUp(String level);


	// 帐号绑定
	public void sdkBindEmail(String bindEmail, String pwd, String ensurePwd);

	// 使用帐号登录
	public void sdkLoginUsingAccount(String account, String password,
			boolean isSwitchAccount);

	// 获取绑定帐号状态
	public String getBindState();

	// 上报角色信息
	public void sdkSubmitRoleData(String strRoleJsonData);

	// 帐号密码修改
	public void sdkChangePwd(String oldpwd, String newpwd);

}
