package com.norvovia.app.spinnerwheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.norvovia.app.spinnerwheel.adapters.AbstractWheelTextAdapter;

/**
 * A vertical wheel that shows a few of its adapter's items around the current one and marks the
 * current one. Dragging or flinging it up or down moves the current item.
 */
public class AbstractWheel extends LinearLayout {

	private static final int CURRENT_ITEM_COLOR = 0xFFBBDEFB;
	/** Fling speed, in pixels a second, that moves the wheel by one more item. */
	private static final int FLING_SPEED_PER_ITEM = 1000;

	private AbstractWheelTextAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	private float dragged;

	private final GestureDetector gestures;

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				dragged = 0;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				dragged += distanceY;
				int items = (int) (dragged / itemHeight());
				dragged -= items * itemHeight();
				setCurrentItem(currentItem + items);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				setCurrentItem(currentItem - (int) (velocityY / FLING_SPEED_PER_ITEM));
				return true;
			}
		});
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		showItems();
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		adapter = viewAdapter;
		currentItem = 0;
		showItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void setCurrentItem(int index) {
		currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		showItems();
	}

	private float itemHeight() {
		return Math.max(1, getChildCount() == 0 ? 0 : getChildAt(0).getHeight());
	}

	/**
	 * Lays out the visible window of items, the current one in the middle where the ends allow.
	 */
	private void showItems() {
		if (adapter == null)
			return;
		int count = Math.min(visibleItems, adapter.getItemsCount());
		int first = Math.max(0, Math.min(currentItem - count / 2, adapter.getItemsCount() - count));
		if (getChildCount() != count)
			removeAllViews();
		for (int i = 0; i < count; i++) {
			View cached = getChildAt(i);
			View item = adapter.getItem(first + i, cached, this);
			if (cached == null)
				addView(item);
			item.setBackgroundColor(first + i == currentItem ? CURRENT_ITEM_COLOR : Color.TRANSPARENT);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}
}
