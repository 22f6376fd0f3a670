/*
 * Drives the add-vehicle screen that the buy-ticket tab opens for a result. It checks that a plate
 * saved with the emirate chosen on the wheel reaches the database and the buy screen's list, that
 * an empty plate is refused with an error and nothing saved, and that going back cancels without
 * the buy screen reloading. openAddScreen stores the buy screen and its request in fields, so it
 * must run first; saved() and the result hand-back both rely on them.
 */
package com.norvovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norvovia.app.db.VehicleDataSource;
import com.norvovia.app.model.ParkingVehicle;
import com.norvovia.app.spinnerwheel.AbstractWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddVehicleTest {

	private BuyTicketActivity buy;
	/**
	 * The intent the buy screen started for a result; tests pass it back through receiveResult to
	 * play the add screen returning.
	 */
	private ShadowActivity.IntentForResult request;

	private AddVehicleActivity openAddScreen() {
		buy = Screens.tab(1, BuyTicketActivity.class);
		buy.findViewById(R.id.addVehicleBtn).performClick();
		request = shadowOf(buy).getNextStartedActivityForResult();
		// The add screen is built from the very intent the buy screen started, so any extras the
		// buy screen put there reach it.
		return Robolectric.buildActivity(AddVehicleActivity.class, request.intent).setup().get();
	}

	/**
	 * Opens a new data source on the buy screen's context at each call, so it reads what is in the
	 * database now rather than what any screen has loaded.
	 */
	private List<ParkingVehicle> saved() {
		VehicleDataSource vehicles = new VehicleDataSource(buy);
		vehicles.open();
		return vehicles.getAllParkingVehicle();
	}

	@Test
	public void savesThePlateWithTheEmirateTurnedToOnTheWheel() {
		AddVehicleActivity add = openAddScreen();
		((EditText) add.findViewById(R.id.plateNumberEditText)).setText("12345");
		AbstractWheel wheel = add.findViewById(R.id.emirateSource);
		float item = wheel.getChildAt(0).getHeight();
		// A zero height would make the wheel's itemHeight fall back to 1 pixel, and the drag below
		// would then move far more than two items.
		assertTrue(item > 0);
		// Finger goes up from 3.5 rows down to 1 row, so onScroll sums a distanceY of 2.5 rows,
		// moves by whole rows and keeps the half row over, landing on index 2. Screens.drag ends
		// with a pause, so a fling has to stay under 1000 pixels a second to change nothing.
		Screens.drag(wheel, 50, item * 3.5f, 50, item);
		assertEquals(2, wheel.getCurrentItem());
		add.findViewById(R.id.addVehicleBtn).performClick();

		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		List<ParkingVehicle> vehicles = saved();
		assertEquals(1, vehicles.size());
		assertEquals("12345", vehicles.get(0).getPlateNumber());
		// The stored emirate is the name from the wheel's index 2, not a code.
		assertEquals("Sharjah", vehicles.get(0).getSource());

		// Handing the result back makes the buy screen reload, and its card shows the emirate
		// code, a space and the plate.
		shadowOf(buy).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, buy.findViewById(R.id.plateSourceView).getVisibility());
		assertEquals("SHJ 12345", Screens.text(Screens.row(buy, R.id.vehiclelistview, 0), R.id.plateNumberCard));
	}

	@Test
	public void anEmptyPlateIsRefused() {
		AddVehicleActivity add = openAddScreen();
		EditText plate = add.findViewById(R.id.plateNumberEditText);
		// Pressing done on the keyboard with an empty plate must be checked as well, not only the
		// add button.
		plate.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(add.getString(R.string.platenumberErrmsg), plate.getError().toString());
		assertFalse(add.isFinishing());
		assertEquals(0, saved().size());
	}

	@Test
	public void backCancelsAndTheListIsNotReloaded() {
		AddVehicleActivity add = openAddScreen();
		((EditText) add.findViewById(R.id.plateNumberEditText)).setText("777");
		add.findViewById(R.id.back).performClick();
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
		assertEquals(0, saved().size());

		// A vehicle is written straight to the database after the cancel; if the cancelled result
		// made the buy screen reload, its list would show and addVehicleMsg would hide, so the
		// message still showing proves no reload.
		ParkingVehicle other = new ParkingVehicle();
		other.setPlateNumber("1");
		other.setSource("Dubai");
		new VehicleDataSource(buy).createParkingVehicle(other);
		shadowOf(buy).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.VISIBLE, buy.findViewById(R.id.addVehicleMsg).getVisibility());
	}
}
