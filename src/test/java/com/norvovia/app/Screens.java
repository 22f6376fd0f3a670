package com.norvovia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.robolectric.Robolectric;

/**
 * Opens the app's screens as the app does, and touches views as a finger would.
 */
class Screens {

	/**
	 * Starts the tab activity. Robolectric's TabActivity hands out a TabHost of its own that
	 * setup() never ran on, so clearAllTabs() would fail; it gets the tab widget and content that
	 * the layout gives the real one.
	 */
	static MparkingTabActivity app() {
		MparkingTabActivity activity = Robolectric.buildActivity(MparkingTabActivity.class).setup().get();
		TabHost host = activity.getTabHost();
		TabWidget tabs = new TabWidget(activity);
		tabs.setId(android.R.id.tabs);
		host.addView(tabs);
		FrameLayout content = new FrameLayout(activity);
		content.setId(android.R.id.tabcontent);
		host.addView(content);
		host.setup();
		return activity;
	}

	/**
	 * Opens the screen of a tab from the intent of its spec, as the tab would (Robolectric only
	 * records the spec).
	 */
	static <T extends Activity> T tab(int index, Class<T> screen) {
		TabHost host = app().getTabHost();
		host.setCurrentTab(index);
		return Robolectric.buildActivity(screen,
				shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent()).setup().get();
	}

	/**
	 * The row shown at index in a list, once the screen has caught up.
	 */
	static View row(Activity screen, int listId, int index) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) screen.findViewById(listId)).getChildAt(index);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Presses at one point, moves to another in steps, holds still there and lifts; then lets the
	 * screen catch up.
	 */
	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, toX, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
