package com.norvovia.app.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes the wheel's item views from a layout, putting each item's text into one of its text views.
 */
public abstract class AbstractWheelTextAdapter {

	private final Context context;
	private final int itemResource;
	private int itemTextResource;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/**
	 * Returns the view of the item at index, reusing cachedView when there is one.
	 */
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = cachedView != null ? cachedView
				: LayoutInflater.from(context).inflate(itemResource, parent, false);
		TextView text = (TextView) view.findViewById(itemTextResource);
		text.setText(getItemText(index));
		return view;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);
}
