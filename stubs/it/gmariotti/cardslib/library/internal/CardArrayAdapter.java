/*
 * Stand-in for the cards library (it.gmariotti.cardslib), which no registry here serves: a small
 * working replacement written from this app's calls. Each row is its card's inner layout, filled
 * by the card.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class CardArrayAdapter extends ArrayAdapter<Card> {

	public CardArrayAdapter(Context context, List<Card> cards) {
		super(context, 0, cards);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Card card = getItem(position);
		View view = LayoutInflater.from(getContext()).inflate(card.getInnerLayout(), parent, false);
		card.setupInnerViewElements(parent, view);
		return view;
	}
}
