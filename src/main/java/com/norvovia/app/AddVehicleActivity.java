/*
 * Lets the user register a vehicle from a typed plate and an emirate picked on a spinner wheel,
 * and stores it as a ParkingVehicle through VehicleDataSource. The Add button and the keyboard's
 * Enter or Done action both call addVehicle. addVehicle checks the plate, writes the row and
 * finishes with RESULT_OK so the caller can reload its list. Back finishes with RESULT_CANCELED
 * instead.
 */
package com.norvovia.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvovia.app.db.VehicleDataSource;
import com.norvovia.app.model.ParkingVehicle;
import com.norvovia.app.spinnerwheel.AbstractWheel;
import com.norvovia.app.spinnerwheel.adapters.AbstractWheelTextAdapter;

public class AddVehicleActivity extends Activity {

	EditText plateNumber;
	AbstractWheel emiratesSource;
	Activity activity;
	private VehicleDataSource dataSource;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_vehicle_page);
		activity =  this;

		AppDelegate.loadLocale(this);
		
		plateNumber = (EditText) findViewById(R.id.plateNumberEditText);
		dataSource = new VehicleDataSource(this);
		// Stays open until onDestroy, so addVehicle can write at any point while the screen
		// exists.
		dataSource.open();
		
		emiratesSource = (AbstractWheel) findViewById(R.id.emirateSource);
		emiratesSource.setVisibleItems(4);
		emiratesSource
				.setViewAdapter(new EmiratesAdapter(this, getResources()
						.getStringArray(R.array.listUae)));
		
		findViewById(R.id.addVehicleBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addVehicle();
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
				activity.finish();
			}
		});

		plateNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Fires on a hardware Enter key event or the soft keyboard's Done action.
				// Returning false lets the default handling of the action still run.
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| (actionId == EditorInfo.IME_ACTION_DONE))
				{
					addVehicle();
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		dataSource.close();
		super.onDestroy();
	}
	
	private void addVehicle() {
		String plate = plateNumber.getText().toString();
		
		// Only a completely empty string fails. A plate made of spaces passes and is stored as
		// typed.
		if (plate.matches("")) {
			plateNumber.setError(getResources().getString(R.string.platenumberErrmsg));
			return;
		} else {
			try {
				ParkingVehicle parkingVehicle = new ParkingVehicle();
				parkingVehicle.setPlateNumber(plate);
				// The wheel shows names from listUae, but the stored source is the entry at the
				// same index in listUaes, so both arrays must keep the same order and length.
				parkingVehicle.setSource(activity.getResources()
						.getStringArray(R.array.listUaes)[emiratesSource
						.getCurrentItem()]);
				dataSource.createParkingVehicle(parkingVehicle);
				setResult(RESULT_OK);
				activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
				activity.finish();
			} catch (Exception e) {
				Toast.makeText(activity,
						getResources().getString(R.string.errorMsg),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Feeds the wheel from a string array. The item count is the array length, and each row shows
	 * the entry at its index in the emirates_name view.
	 */
	private class EmiratesAdapter extends AbstractWheelTextAdapter {

		private String[] emirates;

		protected EmiratesAdapter(Context context, String[] emirates) {
			super(context, R.layout.plate_source_item, 0);
			this.emirates = emirates;
			setItemTextResource(R.id.emirates_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return emirates.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return emirates[index];
		}
	}
}
