/*
 * Stand-in for the cards library (it.gmariotti.cardslib), which no registry here serves: a small
 * working replacement written from this app's calls. A card is an inner layout that the app fills
 * in setupInnerViewElements, and may be swiped away.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class Card {

	public interface OnSwipeListener {
		void onSwipe(Card card);
	}

	private final int innerLayout;
	private boolean swipeable;
	private OnSwipeListener onSwipeListener;

	public Card(Context context, int innerLayout) {
		this.innerLayout = innerLayout;
	}

	public int getInnerLayout() {
		return innerLayout;
	}

	public boolean isSwipeable() {
		return swipeable;
	}

	public void setSwipeable(boolean swipeable) {
		this.swipeable = swipeable;
	}

	public OnSwipeListener getOnSwipeListener() {
		return onSwipeListener;
	}

	public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
		this.onSwipeListener = onSwipeListener;
	}

	/**
	 * Fills the views of the inflated inner layout; view is that layout, parent the list.
	 */
	public void setupInnerViewElements(ViewGroup parent, View view) {
	}
}
