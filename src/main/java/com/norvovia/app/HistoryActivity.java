/*
 * Shows the parking tickets stored in ParkingHistoryDataSource as swipeable cards, read once in
 * onCreate. A help hint appears when there is at least one entry, and a no-history message appears
 * otherwise. Swiping a card deletes its row by id and reloads the list, so the empty message
 * appears when the last entry goes. Each card's layout depends on the default locale's language.
 */
package com.norvovia.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvovia.app.db.ParkingHistoryDataSource;
import com.norvovia.app.model.ParkingHistory;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryActivity extends Activity {
	
	Activity activity;
	private ParkingHistoryDataSource datasource;
	List<ParkingHistory> parkingHistories;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historypage);
		AppDelegate.loadLocale(this);
		activity = this;
		datasource = new ParkingHistoryDataSource(this);
		datasource.open();
		
		parkingHistories = datasource.getAllParkingHistory();
		ArrayList<Card> cards = new ArrayList<Card>();
		// Sets the initial state of the hint and the empty message. Later, the swipe listener only
		// ever switches to the empty state.
		if(parkingHistories != null && parkingHistories.size() > 0) {
			findViewById(R.id.textViewHelp).setVisibility(View.VISIBLE);
			findViewById(R.id.textViewNoHistory).setVisibility(View.GONE);
		} else {
			findViewById(R.id.textViewHelp).setVisibility(View.GONE);
			findViewById(R.id.textViewNoHistory).setVisibility(View.VISIBLE);
		}
		for (ParkingHistory history : parkingHistories) {
			cards.add(initCard(history));
		}
		CardArrayAdapter mCardArrayAdapter  = new CardArrayAdapter(this,cards);

		CardListView listView = (CardListView) this.findViewById(R.id.historylistView);
		if (listView!=null){
		    listView.setAdapter(mCardArrayAdapter);
		    mCardArrayAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	protected void onDestroy() {
		datasource.close();
		super.onDestroy();
	}
	
	private Card initCard(final ParkingHistory parkingHistory) {
		ParkingHistoryCard card = null;

		// The default Locale was set by AppDelegate.loadLocale in onCreate, so the layout follows
		// the saved language. Any language other than "ar" gets the English layout.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
			card =  new ParkingHistoryCard(this, parkingHistory, R.layout.history_list_item_ar);
		} else {
			card =  new ParkingHistoryCard(this, parkingHistory, R.layout.history_list_item_en);
		}
		card.setSwipeable(true);
		card.setOnSwipeListener(new Card.OnSwipeListener() {

			@Override
			public void onSwipe(Card card) {
				// The row is deleted before the reload, so the count covers only what remains. For
				// example, swiping away the only entry gives size 0 and shows the no-history
				// message.
				datasource.deleteParkingHistory(parkingHistory.getId());
				// Reset List
				parkingHistories = datasource.getAllParkingHistory();
				// Check if List is empty and show no parking history
				if(parkingHistories.size() == 0) {
					findViewById(R.id.textViewHelp).setVisibility(View.GONE);
					findViewById(R.id.textViewNoHistory).setVisibility(View.VISIBLE);
				}
			}
		});
		return card;
	}
	
	public class ParkingHistoryCard extends Card{

        ParkingHistory parkingHistory;

        public ParkingHistoryCard(Context context, ParkingHistory history, int layoutID) {
            super(context, layoutID);
            this.parkingHistory = history;
        }

        @Override
        public void setupInnerViewElements(ViewGroup parent, View view) {

            if (view == null)
                return;
            
            view.setMinimumHeight(0);
            TextView textView = (TextView) view.findViewById(R.id.textTicket);
            textView.setText(parkingHistory.getTicket());
            
            textView = (TextView) view.findViewById(R.id.textPlate);
            // The source, with spaces and hyphens turned into underscores, names a string resource
            // whose text is shown before the plate, separated by a space.
            textView.setText(activity.getString(AppDelegate.getStringResourceByName(activity, parkingHistory.getSource().replaceAll(" ", "_").replaceAll("-", "_"))) + " " +parkingHistory.getPlateNumber());
            
            textView = (TextView) view.findViewById(R.id.textTime);
            textView.setText(parkingHistory.getTime());
        }
    }
}
