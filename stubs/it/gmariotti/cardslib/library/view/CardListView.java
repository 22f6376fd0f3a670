/*
 * Stand-in for the cards library (it.gmariotti.cardslib), which no registry here serves: a small
 * working replacement written from this app's calls. A list of cards in which a horizontal swipe
 * across a swipeable card's row removes the card and tells its OnSwipeListener.
 */
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

public class CardListView extends ListView {

	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;

	public CardListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && downPosition != INVALID_POSITION) {
			float dx = Math.abs(event.getX() - downX);
			// A swipe crosses a third of the row and is more sideways than up or down.
			if (dx > getWidth() / 3f && dx > Math.abs(event.getY() - downY)) {
				Card card = (Card) getItemAtPosition(downPosition);
				if (card.isSwipeable()) {
					((CardArrayAdapter) getAdapter()).remove(card);
					if (card.getOnSwipeListener() != null)
						card.getOnSwipeListener().onSwipe(card);
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
