/*
 * A static bridge between a Cocos2d-x JavaScript game and a platform SDK that is plugged in
 * through LibInterface. init must run first: it stores the activity and the SDK in static fields
 * that later methods dereference, keeps the screen on, and starts a logcat process that writes to
 * the app's files directory. Requests from the game are forwarded to the SDK. The callback methods
 * turn SDK results into a JavaScript call string and post it to mHandler, which has it evaluated
 * on the GL thread. Other helpers read package info, the device id, the network type and manifest
 * metadata.
 */
package com.lanrodex.comm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GameNative {

	private static final String TAG ="GameNative";


	/**
	 * These codes are what getConnectionType returns to the game, so the script side must use the
	 * same numbers.
	 */
	private static final int CONNECT_NONE = 2001;
	private static final int CONNECT_MOBILE = 2002;
	private static final int CONNECT_WIFI = 2003;
	private static final int CONNECT_OTHER = 2004;
	
	/**
	 * This must be a Cocos2dxActivity, because executeJs casts it to one. It is set only by init.
	 */
	@SuppressLint("StaticFieldLeak")
	private static Activity _context = null;
	private static LibInterface _sdkFunc = null;
	private static Process logcat = null;
	
	/**
	 * The handler is built when the class is initialised, so it is bound to the looper of the
	 * thread that first uses GameNative. Each message carries a JavaScript string in obj.
	 */
	@SuppressLint("HandlerLeak")  
	private static Handler mHandler = new Handler(){  
	 public void handleMessage(Message msg) {
		 System.out.println("-----------execute js--------------------------------");
		 executeJs((String) msg.obj);
	 }
	};
	/**
	 * Scripts must be evaluated on the GL thread, so the string is wrapped in a Runnable and
	 * queued there. A fixed cc.log call is evaluated before the real script.
	 */
	private static void executeJs(final String js)
	{
		((Cocos2dxActivity) _context).runOnGLThread(new Runnable(){
			@Override
			public void run()
			{
				Log.e("GameSdk", "excute: " + js);
				Cocos2dxJavascriptJavaBridge.evalString("cc.log(\"Javascript--- lisj---Java bridge!\")");
				Cocos2dxJavascriptJavaBridge.evalString(js);
			}
		});
	}
	
	//初始化游戏
	public static void init(Activity context, LibInterface libInterface) 
	{
		
		_context = context;
		_sdkFunc = libInterface;
		
		//打开android设置，不休眠
		_context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		
		//是否打开日志
		boolean isRecordLog = true;
		if(isRecordLog) {
			try {
				String  sdPath =  _context.getFilesDir().getPath();
		
			    String logPath = sdPath+"/Logcat.txt";
			    File f =new File(logPath);
			    // The old log file and any logcat started by an earlier init are removed first, so
			    // repeated init calls leave only one logcat writing.
			    if(f.exists()){        
			            f.delete();
			    }
			    if (logcat != null) {
			        logcat.destroy();
			    }
			    // With -r 1024, each log file is capped at 1024 KB, and -n 1 keeps a single
			    // rotated file.
			    logcat = Runtime.getRuntime().exec("logcat -r 1024 -n 1 -f"+logPath);   
			      
			} catch (IOException e) {
				Log.e("create logfile fail", "===============");
			}
			
		}
		Log.e("create logfile fail", "===============");
		//调用sdk的初始化函数
		libInterface.sdkInit();

	}

	//获取版本号
	public static int getVersionCode()
	{
		int versionCode;
		// The version code falls back to -1 when the package lookup fails.
		try
		{
			PackageInfo pInfo = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (NameNotFoundException e)
		{
			versionCode = -1;
			Log.e("get version code error", "can not get version code");
		}
		return versionCode;
	}

	//获取版本名
	public static String getVersionName()
	{
		String versionName = "";
		// The version name falls back to the empty string when the lookup fails.
		try
		{
			PackageInfo pInfo = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (NameNotFoundException e)
		{
			versionName = "";
			Log.e("get version name error", "can not get version name");
		}
		return versionName;
	}

	//获取设备唯一id
	public static String getDeviceUuid()
	{
		final TelephonyManager tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);

		String tmDevice = "";
		
	
		// Without the READ_PHONE_STATE permission granted, the empty string is returned instead of
		// the device id.
		if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			tmDevice = tm.getDeviceId();
			Log.e("deviceid   +======", "" + tmDevice);
		}

		return tmDevice;
		
	}
	
	public static int getConnectionType()
	{
		ConnectivityManager conMan = ( ConnectivityManager ) _context.getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();

		// A null active network, or one that is not connected, gives CONNECT_NONE. Connected types
		// other than wifi and mobile give CONNECT_OTHER.
		if (netInfo != null && netInfo.isConnected())
		{
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				return CONNECT_WIFI;
			} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				return CONNECT_MOBILE;
			} else
			{
				return CONNECT_OTHER;
			}
		}
		
		return CONNECT_NONE;
	}
	
	public static String getGameChannel()
	{
		return getCustomData("GAME_CHANNEL");
	}
	public static String getUmengChannel() {
		return getCustomData("UMENG_CHANNEL");
	}

	//获取清单中的自定义数据
	public static String getCustomData(String name)
	{
		String ch = "";
		try
		{
			ApplicationInfo info = _context.getPackageManager().getApplicationInfo(_context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getString returns null for a key that is absent. Only a failed package lookup
			// produces the empty string.
			ch = info.metaData.getString(name);
		} catch (NameNotFoundException e)
		{
			ch = "";
			Log.e("GameSDK", "UMENG_CHANNEL not found");
		}
		
		return ch;
	}
	
	public static void jsSubmitRoleData(String params)
	{
		_sdkFunc.sdkSubmitRoleData(params);
	}
	
	public static void sdkBindAccount(String bindEmail, String pwd, String ensurePwd){
		_sdkFunc.sdkBindEmail(bindEmail,pwd,ensurePwd);
		
	}
	public static void sdkBindAccountCallback(int statecode){
		Message msg = new Message();  
	    // For example, statecode 0 produces GameSdk.sdkBindAccountCallback(0); which is queued for
	    // the GL thread through mHandler.
	    msg.obj = "GameSdk.sdkBindAccountCallback(" + statecode + ");";
	    mHandler.sendMessage(msg);
		
	}
	
	//登录
	public static void jsSdkLogin()
	{
		_sdkFunc.sdkLogin(); 
	}
	
	//登录回调
	public static void jsCallbackLogin(int code, String[]args)
	{
		// The channel comes first, then each arg quoted and joined by commas. For example, channel
		// BBGAME with args {"tok","uid"} builds ["BBGAME", "tok","uid"].
		String loginStr = "[\"" + getGameChannel() + "\", ";
		
		for(int i = 0; i < args.length; i++)
		{
			if(i == args.length-1)
			{
				loginStr += "\"" + args[i] + "\"";
			}else
			{
				loginStr += "\"" + args[i] + "\",";
			}
		}
		loginStr += "]";
		Message msg = new Message();  
	    // The full script becomes GameSdk.callbackLogin(code,[...]); and is evaluated later, on
	    // the GL thread.
	    msg.obj = "GameSdk.callbackLogin(" + code + "," + loginStr + ");";
	    mHandler.sendMessage(msg);
	}
	
	//使用账号登录
	public static void jsSdkLoginUsingAccount(String account, String password)
	{
		// The isSwitchAccount flag is always passed as true from this path.
		_sdkFunc.sdkLoginUsingAccount(account,password,true); 

	}
	/**
	 * The array format is the same as in jsCallbackLogin, but the result is delivered to
	 * GameSdk.goLogin instead.
	 */
	public static void CallbackLoginUsingAccount(int code, String[]args){
		String loginStr = "[\"" + getGameChannel() + "\", ";
		
		for(int i = 0; i < args.length; i++)
		{
			if(i == args.length-1)
			{
				loginStr += "\"" + args[i] + "\"";
			}else
			{
				loginStr += "\"" + args[i] + "\",";
			}
		}
		loginStr += "]";
		Message msg = new Message();  
	    msg.obj = "GameSdk.goLogin(" + code + "," + loginStr + ");";
	    mHandler.sendMessage(msg);
		
    }
	
	
    public static void jsChangePwd(String oldpwd, String newpwd){
                
        _sdkFunc.sdkChangePwd(oldpwd,newpwd);
    }
	
    public static void changpwdCallback(int code){
                
        Message msg = new Message();  
		msg.obj = "GameSdk.jsChangePwdCallback(" + code + ");";
		mHandler.sendMessage(msg);
    }
	/*
     获取帐号绑定状态
     */
	public static String jsGetBindState()
	{
        // The SDK's bind-state string is returned directly to the script, unchanged.
        return _sdkFunc.getBindState();
	}
	
    //登出
	public static void jsSdkLogout()
	{
		_sdkFunc.sdkLogout(); 
	}
	
	public static void jsSdkPay(String paymentInfo)
	{
		
		// The payment string from the game becomes a GameOrderInfo through its parse method before
		// the SDK sees it.
		GameOrderInfo orderInfo = GameOrderInfo.parse(paymentInfo);
		_sdkFunc.sdkPay(orderInfo); 
		

	}

	//注销回调
	public static void callbackLogout()
	{
		
	}
	
	//支付回调
	public static void callbackPay(int code, String payinfoJsonData, String signature)
	{
		Message msg = new Message(); 
		Log.w(TAG, " callbackPay:   ========code="+code+"  payJSONdata=="+payinfoJsonData+"  sign=="+signature);
	    // The pay data and the signature are each wrapped in double quotes. For example, code 0
	    // gives GameSdk.callbackPay(0,"data","sig");
	    msg.obj = "GameSdk.callbackPay(" + code + ",\"" + payinfoJsonData + "\",\"" + signature +"\");";
	    mHandler.sendMessage(msg);
	}
	
	public static int getTotalMemory()
	{
		// This is a fixed value of 100 and does not read the device's memory.
		return 100;
	}
	
	public static void AdjustTrack_heroLevelUp(String strLevel) {
		Log.w(TAG, "角色等级升级的时候，需要将事件 AdjustTrack_heroLevelUp: "+strLevel);
		_sdkFunc.AdjustTrack_heroLevelUp(strLevel);
	}

	public static void AdjustTrackIncomeEvent(String orderId,String strMoney) {
		Log.w(TAG, "角色充值的时候，需要将事件 AdjustTrackIncomeEvent: money=" + strMoney);
		// Double.valueOf throws NumberFormatException on a non-numeric amount, before the SDK is
		// called.
		double money = Double.valueOf(strMoney);
		_sdkFunc.AdjustTrackIncomeEvent(orderId,money);
	}

}
