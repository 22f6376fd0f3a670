/*
 * Builds raw SMS PDUs by hand, sends them to the app as an SMS_RECEIVED broadcast and reads back
 * the saved history. The tests check that a confirmation or extension from the service number is
 * saved with its plate, ticket, emirate and receive time, that a message in two parts is joined
 * and saved once, and that another sender or another opening word adds nothing.
 */
package com.norvovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.norvovia.app.db.ParkingHistoryDataSource;
import com.norvovia.app.model.ParkingHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

	/**
	 * The action both sent and used to find the app's receiver.
	 */
	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * A GSM SMS-DELIVER PDU: no service centre, the sender as an unknown-type number, 7-bit text.
	 */
	private static byte[] pdu(String from, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00);
		out.write(0x04);
		// The address length counts digits, not bytes.
		out.write(from.length());
		out.write(0x81);
		// Digits go two to a byte, swapped, with F padding an odd count: "123" becomes "123F",
		// giving the bytes 0x21 and 0xF3.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		out.write(0x00);
		out.write(0x00);
		out.write(new byte[] { 0x62, 0x21, (byte) 0x81, 0x21, 0x00, 0x00, 0x00 }, 0, 7);
		// For 7-bit text this length counts characters, not bytes.
		out.write(text.length());
		int septets = 0;
		int bits = 0;
		for (char c : text.toCharArray()) {
			// Each character keeps its low seven bits and is packed straight after the previous
			// one. "Ab": 'A' (0x41) fills bits 0 to 6, 'b' (0x62) shifted by 7 makes 0x3141, so
			// 0x41 is written with 6 bits left over; the final 0x31 is written after the loop.
			septets |= (c & 0x7f) << bits;
			bits += 7;
			while (bits >= 8) {
				out.write(septets & 0xff);
				septets >>= 8;
				bits -= 8;
			}
		}
		// Leftover bits make one last byte.
		if (bits > 0)
			out.write(septets);
		return out.toByteArray();
	}

	private List<ParkingHistory> deliver(String from, String... parts) {
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(new Intent(SMS_RECEIVED), 0);
		// The receiver the manifest resolves first must be SmsReceiver, or the broadcast below
		// would test something else.
		assertEquals(SmsReceiver.class.getName(), receivers.get(0).activityInfo.name);
		byte[][] pdus = new byte[parts.length][];
		for (int i = 0; i < parts.length; i++) {
			pdus[i] = pdu(from, parts[i]);
		}
		// Each part becomes its own PDU in one "pdus" array, as a multipart message arrives;
		// "3gpp" names the GSM PDU format that pdu() builds.
		Intent sms = new Intent(SMS_RECEIVED).putExtra("pdus", pdus).putExtra("format", "3gpp");
		app.sendBroadcast(sms);
		// Running the main looper lets the receiver handle the broadcast before the table is read.
		shadowOf(Looper.getMainLooper()).idle();
		ParkingHistoryDataSource history = new ParkingHistoryDataSource(app);
		history.open();
		return history.getAllParkingHistory();
	}

	private String service() {
		// Read as an int resource, so the sender compared has no plus sign or leading zero.
		return String.valueOf(app.getResources().getInteger(R.integer.sms_number));
	}

	@Test
	public void aConfirmationFromTheServiceIsRecordedAndShownInHistory() {
		// A space after "PlateNo-" must still yield the plate 48213.
		List<ParkingHistory> rows = deliver(service(),
				"Confirmation: parking for PlateNo- 48213 Dubai, TicketNo-7730021 valid for 1 hour.");
		assertEquals(1, rows.size());
		assertEquals("48213", rows.get(0).getPlateNumber());
		assertEquals("7730021", rows.get(0).getTicket());
		assertEquals("Dubai", rows.get(0).getSource());
		// Only the shape dd/dd/dddd dd:dd:dd is checked, since the time is taken when the message
		// arrives.
		assertTrue(rows.get(0).getTime().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));

		HistoryActivity screen = Screens.tab(2, HistoryActivity.class);
		assertEquals("7730021", Screens.text(Screens.row(screen, R.id.historylistView, 0), R.id.textTicket));
	}

	@Test
	public void aConfirmationInTwoPartsIsRecordedOnceWhole() {
		// The ticket number is split across the parts ("77" and "30021"), so it only comes out
		// whole if the parts are joined before parsing.
		List<ParkingHistory> rows = deliver(service(), "Confirmation: PlateNo-48213 Dubai, TicketNo-77", "30021 valid");
		assertEquals(1, rows.size());
		assertEquals("7730021", rows.get(0).getTicket());
	}

	@Test
	public void otherSendersAndOtherTextsAddNothing() {
		// A matching text from another number, then the service number with a text that does not
		// open with Confirmation or Extension.
		assertEquals(0, deliver("5551234", "Confirmation: PlateNo-48213 Dubai TicketNo-7730021").size());
		assertEquals(0, deliver(service(), "Reminder: PlateNo-48213 Dubai TicketNo-7730021").size());
	}

	@Test
	public void anExtensionIsRecordedWithTheEmirateNamedInIt() {
		// An emirate of several words with a hyphen is kept whole, and a two-digit ticket is
		// accepted.
		List<ParkingHistory> rows = deliver(service(), "Extension: PlateNo-5120 Ras Al-Khaimah TicketNo-66");
		assertEquals(1, rows.size());
		assertEquals("Ras Al-Khaimah", rows.get(0).getSource());
		assertEquals("66", rows.get(0).getTicket());
	}
}
