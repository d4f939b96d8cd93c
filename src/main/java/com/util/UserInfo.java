/*
 * Keeps one shared set of user data: login name and password, uid, profile fields, token and an
 * account-binding flag. The data is created lazily through getInstance and read and written
 * through getters and setters. Only the local name and password, the uid and the binding flag are
 * persisted. saveToFile writes them to the private "SP" preferences file, and getUserInfoFromFile
 * loads them back into the shared instance.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户数据单例.
 */

public class UserInfo {
	private String LoginUname;
	private String LoginUpwd;
	private String Uid;
	private String nickName;
	private String email;
	private String token;
	private String birthday;
	private String phoneNum;
	private String gender;
	public boolean getIsBindingAccount() {
		return isBindingAccount;
	}
	public void setIsBindingAccount(boolean isBindingAccount) {
		this.isBindingAccount = isBindingAccount;
	}
	/**
	 * Starts as false until it is set or loaded, and is stored under the key "IsBind".
	 */
	private boolean isBindingAccount;
	
	public String getLoginUname() {
		return LoginUname;
	}
	public void setLoginUname(String loginUname) {
		LoginUname = loginUname;
	}
	public String getLoginUpwd() {
		return LoginUpwd;
	}
	public void setLoginUpwd(String loginUpwd) {
		LoginUpwd = loginUpwd;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	private static UserInfo instance;
	/**
	 * These are the credentials written to and read from preferences, kept apart from LoginUname
	 * and LoginUpwd, which are never saved.
	 */
	private String localUname;
	private String localUpwd;
	
	

	private UserInfo() {
	}
	public static UserInfo getInstance() {
        if (instance == null) {  
            instance = new UserInfo();  
        }  
        return instance;  
   }
	/**
	 * getUname/setUname read and write the same field as getLoginUname/setLoginUname, and the Upwd
	 * pair mirrors the LoginUpwd pair the same way.
	 */
	public String getUname() {
		return LoginUname;
	}
	public void setUname(String uname) {
		LoginUname = uname;
	}
	
	public String getUpwd() {
		return LoginUpwd;
	}
	public void setUpwd(String upwd) {
		LoginUpwd = upwd;
	}
	
   public String getLocalUname() {
		return localUname;
	}
	public void setLocalUname(String localUname) {
		this.localUname = localUname;
	}
	public String getLocalUpwd() {
		return localUpwd;
	}
	public void setLocalUpwd(String localUpwd) {
		this.localUpwd = localUpwd;
	}
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		this.Uid = uid;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}

	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	
  /**
   * Writes over any earlier values under the same four keys, and commit writes them synchronously
   * before returning.
   */
  public void saveToFile(Context ctx) {
		
		SharedPreferences sp = ctx.getSharedPreferences("SP", ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("UID",getUid());
		editor.putString("UserName", localUname);
		editor.putString("UserPassword", localUpwd);
		editor.putBoolean("IsBind", isBindingAccount);
		System.out.println("-----put---------------------"+localUname);
		editor.commit();
		
		
	}
  /**
   * A key that was never saved loads as null, or as false for the flag, so calling this before any
   * save clears the four fields on the shared instance.
   */
  public void getUserInfoFromFile(Context ctx) {
	  SharedPreferences sp = ctx.getSharedPreferences("SP", ctx.MODE_PRIVATE);
	  String uname=sp.getString("UserName", null);
	  String upwd=sp.getString("UserPassword", null);
	  String uid=sp.getString("UID", null);
	  boolean isBind=sp.getBoolean("IsBind", false);
	  UserInfo.getInstance().setLocalUname(uname);
	  UserInfo.getInstance().setLocalUpwd(upwd);
	  UserInfo.getInstance().setIsBindingAccount(isBind);
	  UserInfo.getInstance().setUid(uid);
	  
	  System.out.println("-get-------------------------"+localUname);
  }
	

	
}
