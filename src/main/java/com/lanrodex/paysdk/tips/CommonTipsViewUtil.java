/*
 * A TextView that shows a short message and then fades it away. showTips sets the text and calls
 * initTips, which makes the view visible with its background and runs a 3000 ms fade from full to
 * zero opacity, then hides the view. topTranslateAnimation instead waits SHOW_TIME and then runs a
 * 400 ms slide combined with a fade, moving the view up from titleHeight to its own position.
 */
package com.lanrodex.paysdk.tips;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.example.logindemo.R;

/**
 * 提示信息
 */
public class CommonTipsViewUtil extends TextView {

	/**
	 * Starting vertical offset in pixels for the slide in topTranslateAnimation; can be changed
	 * through setTitleHeight.
	 */
	private int titleHeight = 100;
	/**
	 * 显示时间(单位：毫秒)
	 */
	private static final int SHOW_TIME = 3000;
	/**
	 * 开始动画时间(单位：毫秒)
	 */
	private static final int START_TIME = 400;
	/**
	 * 结束动画时间(单位：毫秒)
	 */
	private static final int END_TIME = 400;

	public CommonTipsViewUtil(Context context) {
		super(context);
		
	}

	public CommonTipsViewUtil(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CommonTipsViewUtil(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initTips() {
		// Visibility is reset here because the previous animation leaves the view GONE, so the
		// view can be shown again.
		setVisibility(View.VISIBLE);
		setBackgroundResource(R.drawable.ui_tsk);

		// 定义渐近消失动画
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(SHOW_TIME);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// GONE rather than INVISIBLE, so the hidden tip no longer takes up layout space.
				setVisibility(View.GONE);
			}
		});
		// 执行动画
		startAnimation(alphaAnimation);
	}
	public void showTips(int resid){
		setText(resid);
		initTips();
	}
	public void showTips(String tipsContent){
		setText(tipsContent);
		initTips();
	}

	private void topTranslateAnimation() {
		Handler handle = new Handler();
		// The delayed run happens after SHOW_TIME (3000 ms), on the Looper of the thread that
		// created this Handler.
		handle.postDelayed(new Runnable() {
			public void run() {
				TranslateAnimation topTranslateAnimation = new TranslateAnimation(0, 0, titleHeight, 0);

				topTranslateAnimation.setDuration(START_TIME);
				topTranslateAnimation.setFillAfter(true);

				AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
				alphaAnimation.setDuration(END_TIME);

				// true makes both child animations share the set's interpolator, so the slide and
				// the fade run together for 400 ms.
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(topTranslateAnimation);
				animationSet.addAnimation(alphaAnimation);
				startAnimation(animationSet);

				animationSet.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						setVisibility(View.GONE);
					}
				});
			}
		}, SHOW_TIME);
	}

	public void setTitleHeight(int titleHeight) {
		this.titleHeight = titleHeight;
	}
}
