/*
 * Listens for incoming SMS broadcasts and records parking confirmations as ParkingHistory rows.
 * onReceive joins the bodies of parts sent from the sms_number resource. When the joined text
 * starts with "Confirmation" or "Exten", onReceive hands it to parseMessage. parseMessage extracts
 * plate and ticket digits, stamps the current time, picks an emirate and stores the row.
 */
package com.norvovia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.norvovia.app.db.ParkingHistoryDataSource;
import com.norvovia.app.model.ParkingHistory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// ---get the SMS message passed in---
		Bundle bundle = intent.getExtras();
		SmsMessage[] msgs = null;
		String str = "";

		if (bundle != null) {
			// ---retrieve the SMS message received---
			Object[] pdus = (Object[]) bundle.get("pdus");
			msgs = new SmsMessage[pdus.length];
			for (int i = 0; i < msgs.length; i++) {
				msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				
				// The sender is compared with the resource number written as a decimal string, so
				// a sender address in any other form is skipped.
				if (msgs[i].getOriginatingAddress().equalsIgnoreCase(String.valueOf(context.getResources().getInteger(R.integer.sms_number)))) {
					str += msgs[i].getMessageBody().toString();
					// The check runs once, after the last part, on the text of all the PDUs of this
					// broadcast joined.
					if (i == msgs.length - 1 && (str.startsWith("Confirmation") || str.startsWith("Exten"))) {
	                	parseMessage(context, str);
	                }
				}
			}
		}
	}
	
	public void parseMessage(Context context, String str) {
		ParkingHistoryDataSource datasource = new ParkingHistoryDataSource(context);
		datasource.open();
		try {
			ParkingHistory parkingHistory = new ParkingHistory();
			// Captures the digits after "PlateNo-" and any spaces, so "PlateNo- 12345" gives
			// "12345". With no digits the group is empty, and without the label the plate stays
			// unset.
			Pattern pattern = Pattern.compile("PlateNo-\\s*(\\d*)", Pattern.MULTILINE);
			Matcher m = pattern.matcher(str);
			if (m.find()) {
				parkingHistory.setPlateNumber(m.group(1));
			}
			
			pattern = Pattern.compile("TicketNo-\\s*(\\d*)", Pattern.MULTILINE);
			m = pattern.matcher(str);
			if (m.find()) {
				parkingHistory.setTicket(m.group(1));
			}
			
			// Locale.US keeps the stamp in ASCII digits whatever language the app uses. The time
			// recorded is when the message is parsed, not any time in its text.
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
			Calendar cal = Calendar.getInstance();
			parkingHistory.setTime(dateFormat.format(cal.getTime()));
			// Every entry is checked, so when several names appear in the text, the last match in
			// the array wins. The stored value is the untrimmed entry.
			for (String emirate : context.getResources().getStringArray(R.array.listUaes)) {
				if (str.contains(emirate.trim())) {
					parkingHistory.setSource(emirate);
				}
			}
			
			datasource.createParkingHistory(parkingHistory);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			datasource.close();
		}
	}
}
