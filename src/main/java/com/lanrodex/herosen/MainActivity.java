/*
 * Hosts the Cocos2d-x game in a full-screen portrait activity and serves as the LibInterface that
 * the native side calls through GameNative. onCreate overlays a PfuLoginLayout on the GL view,
 * sets up Adjust and fills the SKU price table. Login, bind and password results from that
 * layout's callbacks go back to GameNative. sdkInit starts Umeng, Facebook and Google billing.
 * Because gpay is assigned only in sdkInit, sdkPay and onActivityResult depend on sdkInit having
 * run first. Lifecycle pauses and resumes are forwarded to Adjust and Umeng.
 */
package com.lanrodex.herosen;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.example.logindemo.PfuLoginLayout;
import com.example.logindemo.SDKCallback;
import com.lanrodex.comm.GameNative;
import com.lanrodex.comm.GameOrderInfo;
import com.lanrodex.comm.LibInterface;
import com.lanrodex.facebook.FacebookTool;
import com.lanrodex.googlepay.util.GooglePayCallbackInterface;
import com.lanrodex.googlepay.util.PfuGooglePay;
import com.lanrodex.umeng.UmengTool;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class MainActivity extends Cocos2dxActivity implements LibInterface {
	/**
	 * Null until sdkInit assigns it; used by sdkPay and onActivityResult.
	 */
	PfuGooglePay gpay;
	String TAG = "MainActivity";
	
	//pfu 相关的登录控件：
	PfuLoginLayout pfuLoginSDk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature and fullscreen flags are set before super.onCreate, because
		// requestWindowFeature must come before any content is added to the window.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);
		// The activity is passed twice: once as the context and once as the LibInterface
		// implementation that GameNative calls back into.
		GameNative.init(this, this);

		pfuLoginSDk = new PfuLoginLayout(MainActivity.this);
		// 登录事件回调
		pfuLoginSDk.initLayoutParams(MainActivity.this, new SDKCallback() {

			@Override
			public void logincallback(String token, int errorcode, String bindState,String uid) {
				Log.e(TAG, "callback: " + token);
				Log.e(TAG, "bindState: " + bindState);
				// The receiver reads this array by position, so the order token, bindState, uid
				// must stay fixed.
				String [] verifyData = new String[]{token,bindState,uid};
				GameNative.jsCallbackLogin(errorcode, verifyData);
				
				//如果是自动登录失败的情况下，延时2秒再启动自动登录:
				if(errorcode == PfuLoginLayout.CODE_NETWORK_ERROR){
					// The retry runs on the Timer's own thread rather than the UI thread; each
					// failure creates a new Timer, cancelled once its task has run.
					final Timer timer = new Timer(); 
					
					// The retry fires once, 2000 ms after a CODE_NETWORK_ERROR result. If it fails
					// again, this callback runs again and schedules another retry.
					timer.schedule(new TimerTask() { 
						@Override 
						public void run() {
							
							Log.d(TAG, "run: autologin ...........restart");
							pfuLoginSDk.AutoLogin();
							timer.cancel();
					    } }, 2000);
					
				}
			}

			 //使用Pfu注册界面的账户登录结果回调。
			@Override
			public void loginUsingAccountCallback(String token, int errorcode, String bindState,String uid, boolean isSwitchAccount) {
				Log.e(TAG, "callback: " + token);
				Log.e(TAG, "是否切换帐号: " + isSwitchAccount);
				String [] verifyData = new String[]{token,bindState,uid};
				// A switch-account login goes to its own GameNative entry point; any other account
				// login is reported the same way as auto-login.
				if(isSwitchAccount){
					GameNative.CallbackLoginUsingAccount(errorcode, verifyData);
				}else{
					GameNative.jsCallbackLogin(errorcode, verifyData);
				}
				
				System.out.printf("-----------------------token=" + token);
			}
             
			@Override
			public void bindAccountCallback(int errorcode) {
				Log.e(TAG, "bindAccountCallback: " + errorcode);
				GameNative.sdkBindAccountCallback(errorcode);
			}

			@Override
			public void changePwdCallback(int errorcode) {
				Log.e(TAG, "changePwdCallback: " + errorcode);
				GameNative.changpwdCallback(errorcode);
			}

		});

		// Full width, height wrapped to the layout's content; addContentView layers it above the
		// GL surface instead of replacing it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.addContentView(pfuLoginSDk, lp);
		
		initAdjustSDk();

		// Maps each Google Play SKU to a price string. The purchase callback looks prices up here
		// by the JSON's productId, and a SKU missing from this table gives null.
		payinfomap.put("com.lanrodex.google.yxwd.128guaji", "19.99");
		payinfomap.put("com.lanrodex.google.yxwd.12guaji", "1.99");
		payinfomap.put("com.lanrodex.google.yxwd.288guaji", "45.99");
		payinfomap.put("com.lanrodex.google.yxwd.30guaji", "4.99");
		payinfomap.put("com.lanrodex.google.yxwd.50guaji", "7.99");
		payinfomap.put("com.lanrodex.google.yxwd.548guaji", "84.99");
		payinfomap.put("com.lanrodex.google.yxwd.60guaji", "8.99");
		payinfomap.put("com.lanrodex.google.yxwd.648guaji", "99.99");
		payinfomap.put("com.lanrodex.google.yxwd.6guaji", "0.99");

	}

	//需要在java层的初始化有： //封闭成sdk的形式，供主activit 调用
	@Override
	public void sdkInit() {
		Log.w(TAG, "sdkinit............devx");
		UmengTool.init(this, GameCfg.DEBUG_MODE);
		
		//fb 在此对应的SDK：
		FacebookTool.init(this);
		
		//google 支付在此对应的SDK
		gpay = new PfuGooglePay();
		gpay.PfuGooglePayInit(this, new GooglePayCallbackInterface() {
			//供认购调用结果
			@Override
			public void googlepay_callback(int responseCode, String payJSONdata,String sign,String skuDetails) {
				//call sdk js callback.
				Log.w(TAG, 
				 "googlepay_callback:    devx responsecode=" + responseCode + " payJSONdata=" + payJSONdata+ " sign="+sign);
				// The purchase JSON is URL-encoded before crossing to the game, so characters such
				// as braces and quotes become percent escapes; the signature is passed unchanged.
				GameNative.callbackPay(responseCode, URLEncoder.encode(payJSONdata), sign);
				// The JSON is parsed only for a successful purchase. Here getString throws if
				// orderId is missing, and that is caught and printed, while optString gives an
				// empty string for a missing productId or roleLevel.
				if(responseCode == PfuGooglePay.BILLING_RESPONSE_RESULT_OK){
					try{
						JSONObject obj = new JSONObject(payJSONdata);
						
						String productid = obj.optString("productId");
						//根据productId获得购买的价格
						String price = payinfomap.get(productid);
						String orderID = obj.getString("orderId");
						String roleLevel = obj.optString("roleLevel");
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		});
		
 
	}

	@Override
	public void sdkSubmitRoleData(String jsonString) {
	}

	@Override
	public void sdkLogin() {
		// Starts an auto-login; its outcome arrives through logincallback, which retries by itself
		// after a network error.
		pfuLoginSDk.AutoLogin();
		Log.w(TAG, "sdkLogin: ..................");
	}

	@Override
	public void sdkLoginUsingAccount(String account, String pwd, boolean isSwitchAccount) {
		Log.w(TAG, "sdkLoginUsingAccount: ..................");
		Log.i(TAG, "是否切换帐号：" + isSwitchAccount);
		// The result comes back through loginUsingAccountCallback, which receives the same
		// isSwitchAccount flag.
		pfuLoginSDk.loginUsingInput(account, pwd,isSwitchAccount);
	}

	@Override
	public void sdkLogout() {
	}

	@Override
	public void sdkBindEmail(String account, String pwd, String ensurePwd) {
		Log.w(TAG, "sdkBindEmail: ..................");
		Log.w(TAG, "sdkBindEmail: ..................");
		pfuLoginSDk.regist_bindingEmail(account, pwd, ensurePwd);
	}

	@Override
	public void sdkChangePwd(String oldPwd, String newPwd) {
		Log.w(TAG, "sdkChangePwd: ..................");
		pfuLoginSDk.changePWD(oldPwd, newPwd);
	}

	//返回当前用户的绑定状态
	@Override
	public String getBindState() {
		return pfuLoginSDk.getUserBindState();
	}
	
	//发起项目内支付
	@Override
	public void sdkPay(GameOrderInfo orderinfo) {
		// The product id is used directly as the Google Play SKU.
		String sku_id = orderinfo.getProductId();
		Log.w(TAG, "sdkPay:  getProductId=" + sku_id);

		//调用google pay 的插件进行支付
		gpay.purchase(MainActivity.this, sku_id);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Adjust and Umeng are told about pause and resume right after the activity's own
		// lifecycle handling.
		Adjust.onPause();
		UmengTool.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Adjust.onResume();
        UmengTool.onResume();
	}

	@Override
	public void onBackPressed() {
		System.out.println("按下了back键   onBackPressed()");
		Log.e("errorCode===","");
		exit();
	}
	/**
	 * Set by the first back press and never cleared.
	 */
	private boolean isExit;
	/**
	 * The first back press only sets the flag; every later one finishes the activity and ends the
	 * process with System.exit(0).
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
		} else {
			finish();
			System.exit(0);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// 创建一个 GLSurfaceView 实例并返回它，带 stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// gpay.onActivityResult returns true when the result belongs to billing; only results it
		// did not consume go to the superclass.
		if (!gpay.onActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...

			super.onActivityResult(requestCode, resultCode, data);
		} else {
			System.out.printf("onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Static, so it is shared by every instance of the activity; when onCreate runs again, each
	 * put just overwrites the same keys.
	 */
	public static Map<String, String> payinfomap =new HashMap<String, String>();
	public void initAdjustSDk(){
		// The app token is the manifest's ADJUST_APP_TOKEN meta-data.
		String environment = GameCfg.DEBUG_MODE ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
		// DEBUG_MODE true selects the sandbox environment and false selects production.
		AdjustConfig config = new AdjustConfig(this, GameNative.getCustomData("ADJUST_APP_TOKEN"), environment);
		Adjust.onCreate(config);
	}
	@Override
	public void AdjustTrackIncomeEvent(String orderId,double money){
		Log.w(TAG, "角色的充值时候，需要将事件 AdjustTrackIncomeEvent 1111: " + orderId);
		Log.w(TAG, "......devx.AdjustTrackIncomeEvent: send trackEvent..当前默认美元........orderID =" + orderId+"\t"+money);
		AdjustEvent event = new AdjustEvent("reb4fa"); // re:充值
		// Revenue is always reported in USD, whatever currency the player paid in, and the order
		// id is attached to the event.
		event.setRevenue(money, "USD");
		event.setOrderId(orderId);
		Adjust.trackEvent(event);
	}
	@Override
	public void AdjustTrack_heroLevelUp(String level){
		Log.w(TAG, "角色等级升级的时候，需要将事件 AdjustTrack_heroLevelUp 2222: " + level);
		// Throws NumberFormatException if level is not an integer string. Only levels 11 and 3
		// send an event; any other level sends nothing.
		int heroLevel = Integer.parseInt(level);
		if(heroLevel == 11){
			Log.w(TAG, ".......AdjustTrack_heroLevelUp: 玩家升级--11--发送adjust事件.......");
			AdjustEvent event = new AdjustEvent("bzlgy0");
			Adjust.trackEvent(event);
		}else if(heroLevel == 3){
			Log.w(TAG, ".......AdjustTrack_heroLevelUp:  支付发送升级--3--adjust事件......."+level);
			AdjustEvent event = new AdjustEvent("qgzw6g");
			Adjust.trackEvent(event);
		}
	}

	public void AdjustTrack_levelUpWhenpay(String level) {

	}

}
