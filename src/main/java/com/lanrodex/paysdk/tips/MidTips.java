/*
 * Shows one centred popup tip over the activity's content. Each showMidTips overload inflates
 * mid_tips_view, dismisses any earlier popup, shows the new one at the centre of the content
 * view's first child, and hands the text to CommonTipsViewUtil. That view then fades out on its
 * own, but the PopupWindow stays open until the next call dismisses it.
 */
package com.lanrodex.paysdk.tips;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.logindemo.R;

/**
 * 屏幕中部消息提示
 */
public class MidTips {
	/**
	 * Replaced on every call; the earlier popup is dismissed first.
	 */
	private PopupWindow commonTips;
	
	/**
	 * The resid overload and the String overload below differ only in the setText variant that
	 * ends up being used.
	 */
	public void showMidTips(Activity activity,int resid){
		int tipsOffsetPx = (int) dip2px(activity, 52);
		// 根据activity 生成相关的屏幕view对象进行定位
		View parent = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		//根据mainview的布局文件生成对应的pop消息提示控件 。
		View popView = LayoutInflater.from(activity).inflate(R.layout.mid_tips_view, null);

		CommonTipsViewUtil tvTips = popView.findViewById(R.id.mid_tips_view);
		// Dismissing the earlier popup first keeps at most one tip on screen at a time.
		if (commonTips != null) {
			commonTips.dismiss();
		}
		commonTips = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Centre gravity with zero offsets places the popup in the middle of the parent's window.
		commonTips.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// Called after the popup is shown, so the 3000 ms fade starts once the tip is already
		// visible.
		tvTips.showTips(resid);
	}

	public void showMidTips(Activity activity,String showContentStr){

			int tipsOffsetPx = (int) dip2px(activity, 52);
			// 根据activity 生成相关的屏幕view对象进行定位
			View parent = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			//根据mainview的布局文件生成对应的pop消息提示控件 。
			View popView = LayoutInflater.from(activity).inflate(R.layout.mid_tips_view, null);

			CommonTipsViewUtil tvTips = popView.findViewById(R.id.mid_tips_view);
			if (commonTips != null) {
				commonTips.dismiss();
			}
			commonTips = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			commonTips.showAtLocation(parent, Gravity.CENTER, 0, 0);
			tvTips.showTips(showContentStr);
		
	}

	/**
	 * Converts dp to pixels, rounding by adding 0.5 before the caller truncates.
	 */
	private float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: with a density of 2.0, 52 dp gives 104.5, which the (int) cast in the caller
		// turns into 104.
		return dpValue * scale + 0.5f;
	}
	
}
