/*
 * Wraps a single login-waiting Dialog that uses the logining_dlg layout and the loginingDlg style.
 * initProgressDlg must run first, since it creates the dialog and sets its size attributes to half
 * the screen width and height. Until then, showProgressDlg and closeProgressDlg do nothing.
 */
package com.lanrodex.paysdk.tips;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.example.logindemo.R;

public class waitingProgressBar {
	/**
	 * Stays null until initProgressDlg runs; each call to initProgressDlg replaces it with a new
	 * dialog.
	 */
	private Dialog mLoginingDlg;

	public void initProgressDlg(Activity activity) {
		// 初始化登录等待框
		mLoginingDlg = new Dialog(activity, R.style.loginingDlg);
		
		
		mLoginingDlg.setContentView(R.layout.logining_dlg);
		// 界面尺寸设置
		Window window = mLoginingDlg.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the display size in pixels; on a 1080 by 1920 screen the next lines give a width
		// of 540 and a height of 960.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int cxScreen = dm.widthPixels;
		int cyScreen = dm.heightPixels;
		int heightPx = (int) activity.getResources().getDimension(R.dimen.loginingdlg_height);
		int lrMarginPx = (int) activity.getResources().getDimension(R.dimen.loginingdlg_lr_margin);
		int topMarginPx = (int) activity.getResources().getDimension(R.dimen.loginingdlg_top_margin);

		// The dialog is sized to half the screen width and height.
		params.width = cxScreen / 2;
		params.height = cyScreen / 2;
		// Touching outside the dialog dismisses it without closeProgressDlg being called.
		mLoginingDlg.setCanceledOnTouchOutside(true);
	}
		public void showProgressDlg() {
	        //显示登录等待框
	        if (mLoginingDlg != null) {
	            mLoginingDlg.show();
	        }
	    }
		// 关闭进度框
	    public void closeProgressDlg() {

	        if (mLoginingDlg != null) {
	            // dismiss is called only while the dialog is showing, so calling this more than
	            // once does nothing after the first.
	            if (mLoginingDlg.isShowing()) {
	                mLoginingDlg.dismiss();
	            }
	        }
	    }
	
}
