/*
 * Opens the buy-ticket tab on an empty database, saves two vehicles straight to the database and
 * has the screen reload them. Cards show the emirate code with the plate and the full emirate
 * name; buying starts an SMS to the service number with the card's text as its body; deleting asks
 * first, and only yes removes the vehicle, shows a toast and updates the list.
 */
package com.norvovia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.norvovia.app.db.VehicleDataSource;
import com.norvovia.app.model.ParkingVehicle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VehicleListTest {

	private BuyTicketActivity buy;
	private VehicleDataSource vehicles;

	@Before
	public void openWithTwoVehicles() {
		buy = Screens.tab(1, BuyTicketActivity.class);
		// The screen was built before any vehicle existed, so it shows the add-vehicle message and
		// hides the list.
		assertEquals(View.VISIBLE, buy.findViewById(R.id.addVehicleMsg).getVisibility());
		assertEquals(View.GONE, buy.findViewById(R.id.plateSourceView).getVisibility());
		vehicles = new VehicleDataSource(buy);
		save("111", "Abu Dhabi");
		save("222", "Ras Al-Khaimah");
		// Without this reload the screen keeps the empty state it read when it was created.
		buy.resetList();
	}

	private void save(String plate, String emirate) {
		ParkingVehicle vehicle = new ParkingVehicle();
		vehicle.setPlateNumber(plate);
		vehicle.setSource(emirate);
		vehicles.createParkingVehicle(vehicle);
	}

	private View card(int index) {
		return Screens.row(buy, R.id.vehiclelistview, index);
	}

	@Test
	public void showsACardForEachVehicle() {
		assertEquals(View.GONE, buy.findViewById(R.id.addVehicleMsg).getVisibility());
		assertEquals(View.VISIBLE, buy.findViewById(R.id.plateSourceView).getVisibility());
		// The card joins the emirate's code, a space and the plate; the second field holds the
		// full emirate name.
		assertEquals("AUH 111", Screens.text(card(0), R.id.plateNumberCard));
		assertEquals("Abu Dhabi", Screens.text(card(0), R.id.plateSourceCard));
		assertEquals("RAK 222", Screens.text(card(1), R.id.plateNumberCard));
		assertEquals("Ras Al-Khaimah", Screens.text(card(1), R.id.plateSourceCard));
	}

	@Test
	public void buyTicketOpensTheSmsToTheServiceWithCodeAndPlate() {
		card(1).findViewById(R.id.buyTktBtn).performClick();
		Intent sms = shadowOf(buy).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS goes to an sms: URI with the service number, and its body is the same
		// code-and-plate text the card shows.
		assertEquals("sms:" + buy.getResources().getInteger(R.integer.sms_number), sms.getDataString());
		assertEquals("RAK 222", sms.getStringExtra("sms_body"));
	}

	@Test
	public void deleteAsksFirstAndRemovesOnlyOnYes() {
		card(0).findViewById(R.id.btn_delete).performClick();
		// No must leave both vehicles; the looper runs any work the click queued.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, vehicles.getAllParkingVehicle().size());

		card(0).findViewById(R.id.btn_delete).performClick();
		// Yes deletes the first card's vehicle, 111, so 222 remains, moves to row 0 and the
		// deletion toast is shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, vehicles.getAllParkingVehicle().size());
		assertEquals("222", vehicles.getAllParkingVehicle().get(0).getPlateNumber());
		assertEquals(buy.getString(R.string.tktDelMsg), ShadowToast.getTextOfLatestToast());
		assertEquals("RAK 222", Screens.text(card(0), R.id.plateNumberCard));
		// The list holds one row, so the adapter was updated as well as the database.
		assertEquals(1, ((ListView) buy.findViewById(R.id.vehiclelistview)).getCount());
	}
}
