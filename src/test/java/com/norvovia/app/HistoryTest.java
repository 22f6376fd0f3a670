/*
 * Covers the history tab with two tickets saved before each test. Cards show ticket,
 * emirate-then-plate and time; a sideways swipe removes a card from both the list and the
 * database; with no rows only the no-history message shows, even when the last card is swiped away
 * on an open screen; and in Arabic the cards use their own layout and the emirate's Arabic name.
 */
package com.norvovia.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.norvovia.app.db.ParkingHistoryDataSource;
import com.norvovia.app.model.ParkingHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	private ParkingHistoryDataSource history;

	@Before
	public void saveTwoTickets() {
		// Saved through the application context; open() has to come before createParkingHistory.
		history = new ParkingHistoryDataSource(RuntimeEnvironment.getApplication());
		history.open();
		save("9001", "123", "Dubai");
		save("9002", "456", "Sharjah");
	}

	private void save(String ticket, String plate, String emirate) {
		ParkingHistory row = new ParkingHistory();
		row.setTicket(ticket);
		row.setPlateNumber(plate);
		row.setSource(emirate);
		// A fixed time string, which the card is expected to show unchanged.
		row.setTime("18/12/2026 10:00:00");
		history.createParkingHistory(row);
	}

	@Test
	public void swipingCardsDeletesTheirRowsUntilNoHistoryShows() {
		HistoryActivity screen = Screens.tab(2, HistoryActivity.class);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewHelp).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.textViewNoHistory).getVisibility());
		View first = Screens.row(screen, R.id.historylistView, 0);
		assertEquals("9001", Screens.text(first, R.id.textTicket));
		assertEquals("Dubai 123", Screens.text(first, R.id.textPlate));
		assertEquals("18/12/2026 10:00:00", Screens.text(first, R.id.textTime));
		// The layout the row was inflated from: the English one here, the Arabic one after
		// changeLang.
		assertEquals(R.layout.history_list_item_en, first.getSourceLayoutResId());

		ListView list = screen.findViewById(R.id.historylistView);
		// Half the first row's height, so that CardListView's pointToPosition on the press
		// resolves to row 0.
		float y = first.getHeight() / 2f;
		// Left to right across nearly the whole width: dx is width minus 20, above a third of the
		// width, and dy is 0, so CardListView removes the card and calls its swipe listener, which
		// has to delete the row from the database.
		Screens.drag(list, 10, y, list.getWidth() - 10, y);
		assertEquals(1, history.getAllParkingHistory().size());
		assertEquals("9002", history.getAllParkingHistory().get(0).getTicket());
		// Ticket 9001 is gone, so 9002 moves up to row 0.
		assertEquals("9002", Screens.text(Screens.row(screen, R.id.historylistView, 0), R.id.textTicket));
		assertEquals(View.GONE, screen.findViewById(R.id.textViewNoHistory).getVisibility());

		// The opposite direction also counts, since CardListView compares the absolute horizontal
		// distance.
		Screens.drag(list, list.getWidth() - 10, y, 10, y);
		assertEquals(0, history.getAllParkingHistory().size());
		assertEquals(0, list.getCount());
		// The help text hides and the no-history message shows once the list empties, without
		// reopening the screen.
		assertEquals(View.GONE, screen.findViewById(R.id.textViewHelp).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewNoHistory).getVisibility());
	}

	@Test
	public void inArabicTheCardsUseTheArabicLayout() {
		// Set before the tab opens, so the screen is built with Arabic resources and the stored
		// "Dubai" is shown by its Arabic name.
		AppDelegate.changeLang("ar", RuntimeEnvironment.getApplication());
		HistoryActivity screen = Screens.tab(2, HistoryActivity.class);
		View first = Screens.row(screen, R.id.historylistView, 0);
		assertEquals("دبي 123", Screens.text(first, R.id.textPlate));
		assertEquals(R.layout.history_list_item_ar, first.getSourceLayoutResId());
	}

	@Test
	public void withNoRowsOnlyTheNoHistoryMessageShows() {
		// Reads the first row's id afresh each time, as the first delete shifts the remaining row
		// to index 0.
		history.deleteParkingHistory(history.getAllParkingHistory().get(0).getId());
		history.deleteParkingHistory(history.getAllParkingHistory().get(0).getId());
		HistoryActivity screen = Screens.tab(2, HistoryActivity.class);
		assertEquals(View.GONE, screen.findViewById(R.id.textViewHelp).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewNoHistory).getVisibility());
	}
}
