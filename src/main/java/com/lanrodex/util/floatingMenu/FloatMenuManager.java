package com.lanrodex.util.floatingMenu;

import android.view.View;

/**
 * Keeps the view floating over the screen (the login layout hands itself over when created) and
 * folds it away.
 */
public class FloatMenuManager {
	private static FloatMenuManager instance;
	private View floatView;

	/**
	 * Created on first use; every caller then shares this one instance.
	 */
	public static FloatMenuManager getInstance() {
		if (instance == null) {
			instance = new FloatMenuManager();
		}
		return instance;
	}

	/**
	 * Holds one view: a new login layout replaces the previous one.
	 */
	public void setFloatView(View view) {
		floatView = view;
	}

	//收起悬浮窗
	public void shrinFloat() {
		// Does nothing until a view has been set.
		if (floatView != null) {
			floatView.setVisibility(View.GONE);
		}
	}
}
