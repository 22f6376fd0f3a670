/*
 * Lists the saved vehicles as cards, each of which can be deleted or used to request a parking
 * ticket by SMS. resetList reads every vehicle from VehicleDataSource and switches between an
 * empty-state prompt and the card list. It runs at start, after AddVehicleActivity returns
 * RESULT_OK, and after a delete is confirmed. A card's buy button opens the messaging app
 * addressed to the sms_number resource, with the emirate code and plate as the body. SmsReceiver
 * watches for messages from that same number.
 */
package com.norvovia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvovia.app.db.ParkingHistoryDataSource;
import com.norvovia.app.db.VehicleDataSource;
import com.norvovia.app.model.ParkingVehicle;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.List;

public class BuyTicketActivity extends Activity {

	Activity activity;
	private VehicleDataSource datasource;
	private ParkingHistoryDataSource parkingHistoryDataSource;	
	/**
	 * Request code used by onActivityResult to recognise the add-vehicle result.
	 */
	private final int ADD_VEHICLE = 1111;
	private List<ParkingVehicle> parkingVehicles;
	private ParkingVehicle currentParkingVehicle = null;
	private final int SEND_SMS = 2222;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_ticket_page);
		AppDelegate.loadLocale(this);
		activity = this;
		datasource = new VehicleDataSource(this);
		datasource.open();
		
		parkingHistoryDataSource = new ParkingHistoryDataSource(this);
		parkingHistoryDataSource.open();
		
		resetList();
		
		findViewById(R.id.addVehicleBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addVehicleIntent = new Intent(BuyTicketActivity.this, AddVehicleActivity.class);
				startActivityForResult(addVehicleIntent, ADD_VEHICLE);
				activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
	}

	@Override
	protected void onDestroy() {
		datasource.close();
		parkingHistoryDataSource.close();
		super.onDestroy();
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled add, or any other request, leaves the list as it is.
		if (requestCode == ADD_VEHICLE && resultCode == RESULT_OK) {
			resetList();
		}
	}
	
	public void resetList() {
		parkingVehicles = datasource.getAllParkingVehicle();
		
		// With no vehicles, the list area is hidden and a prompt to add one is shown instead.
		if (parkingVehicles.size() > 0) {
			findViewById(R.id.addVehicleMsg).setVisibility(View.GONE);
			findViewById(R.id.plateSourceView).setVisibility(View.VISIBLE);
			ArrayList<Card> cards = new ArrayList<Card>();
			for (ParkingVehicle pv : parkingVehicles) {
				cards.add(initCard(pv));
			}
			// A fresh adapter is built on every call, so the cards always match the rows just read
			// from the store.
			CardArrayAdapter mCardArrayAdapter  = new CardArrayAdapter(this,cards);

			CardListView listView = (CardListView) this.findViewById(R.id.vehiclelistview);
			if (listView!=null){
			    listView.setAdapter(mCardArrayAdapter);
			    mCardArrayAdapter.notifyDataSetChanged();
			}
		}else {
			findViewById(R.id.addVehicleMsg).setVisibility(View.VISIBLE);
			findViewById(R.id.plateSourceView).setVisibility(View.GONE);
		}
	}
	
	private Card initCard(ParkingVehicle vehicle){
        
        //Create a Card
        ParkingVehicleCard card = new ParkingVehicleCard(this, vehicle);
        card.setSwipeable(false);

        return card;
    }
	
	 public class ParkingVehicleCard extends Card {

	        ParkingVehicle parkingVehicle;

	        public ParkingVehicleCard(Context context,ParkingVehicle vehicle) {
	            super(context, R.layout.vehicle_list_item);
	            this.parkingVehicle = vehicle;
	        }

	        @Override
	        public void setupInnerViewElements(ViewGroup parent, View view) {

	            if (view == null)
	                return;
	            
	            view.setMinimumHeight(0);
	            TextView textView = (TextView) view.findViewById(R.id.plateNumberCard);
	            // The source becomes a resource name by turning spaces and hyphens into
	            // underscores and adding "Code". For example, "Ab Cd-Ef" looks up "Ab_Cd_EfCode",
	            // and that string is shown before the plate, separated by a space. A name with no
	            // matching string resolves to id 0, which getString cannot load.
	            textView.setText(getString(AppDelegate.getStringResourceByName(BuyTicketActivity.this, parkingVehicle.getSource().replaceAll(" ", "_").replaceAll("-", "_") + "Code")) + " " +parkingVehicle.getPlateNumber());
	            
	            textView = (TextView) view.findViewById(R.id.plateSourceCard);
	            // The same derived name without the "Code" suffix gives the emirate's display
	            // label.
	            textView.setText(getString(AppDelegate.getStringResourceByName(BuyTicketActivity.this, parkingVehicle.getSource().replaceAll(" ", "_").replaceAll("-", "_"))));
	            
	            view.findViewById(R.id.btn_delete).setOnClickListener(
	            		new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deletePlate(parkingVehicle);
							}
	            		}
	            );
	            
	            view.findViewById(R.id.buyTktBtn).setOnClickListener(
	            		new View.OnClickListener() {
							@Override
							public void onClick(View v) {
									// Records which vehicle this ticket request belongs to.
									currentParkingVehicle = parkingVehicle;
									
				                    // Open the SMS app with the ticket request for this plate
				                    Intent sendIntent = 
				                    		new Intent(android.content.Intent.ACTION_SENDTO);
				                    // The number comes from an integer resource, the same value
				                    // SmsReceiver compares incoming senders against.
				                    sendIntent.setData(Uri.parse("sms:" + activity.getResources().getInteger(R.integer.sms_number)));
				                    // The body repeats the card's plate text: the emirate code
				                    // string, a space, then the plate number.
				                    sendIntent.putExtra("sms_body", getString(AppDelegate.getStringResourceByName(BuyTicketActivity.this, parkingVehicle.getSource().replaceAll(" ", "_").replaceAll("-", "_") + "Code")) + " " +parkingVehicle.getPlateNumber());
				                    sendIntent.putExtra("exit_on_sent", true);
				                    activity.startActivity(sendIntent);
							}
	            		}
	            );
	            
	            
	        }

	    }
	 
	/**
	 * Asks for confirmation before deleting. On yes, the row is removed by id and a toast reports
	 * whether deleteParkingVehicle returned true. The list is then rebuilt in both cases so it
	 * matches the store. On no, nothing changes.
	 */
	private void deletePlate(final ParkingVehicle parkingVehicle) {
		new AlertDialog.Builder(this)
				.setTitle(activity.getResources().getString(R.string.deletePlate))
				.setMessage(
						activity.getResources().getString(R.string.deletePlateMsg))
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (datasource
										.deleteParkingVehicle(parkingVehicle.getId())) {
									Toast.makeText(getApplicationContext(), activity.getResources().getString(R.string.tktDelMsg),
											Toast.LENGTH_SHORT).show();
								} else {	
									Toast.makeText(getApplicationContext(), activity.getResources().getString(R.string.techProb),
											Toast.LENGTH_SHORT).show();
								}
								resetList();
							}
						})
				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// do nothing
							}
						})
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}
}
