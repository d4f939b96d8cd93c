/*
 * Robolectric checks on the demo activities. AcText and PaySelectionLand must each open with a
 * FrameLayout as the first content child and a settings menu item. testlayoutActivity must keep
 * the same instance across a switch to landscape, and a touch must hide its login layout.
 */
package com.example.logindemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginDemoActivitiesTest {

	/**
	 * The PopupMenu only supplies an empty Menu for the activity to fill, and the item's title
	 * must match the action_settings string.
	 */
	private void assertLayoutAndMenu(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
		Menu menu = new PopupMenu(activity, content).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(activity.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
	}

	@Test
	public void acTextAndPaySelectionOpenWithTheirLayoutAndMenu() {
		assertLayoutAndMenu(Robolectric.setupActivity(AcText.class));
		assertLayoutAndMenu(Robolectric.setupActivity(PaySelectionLand.class));
	}

	@Test
	public void testLayoutRotatesInPlaceAndATouchFoldsTheLoginLayout() {
		ActivityController<testlayoutActivity> controller = Robolectric.buildActivity(testlayoutActivity.class).setup();
		testlayoutActivity activity = controller.get();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// The same instance means the activity took the change itself instead of being recreated.
		assertSame(activity, controller.get());

		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A single ACTION_DOWN is enough to leave the login layout GONE.
		assertEquals(View.GONE, activity.loginLayout.getVisibility());
	}
}
