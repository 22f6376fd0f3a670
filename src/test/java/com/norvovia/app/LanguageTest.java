/*
 * Checks the language toggle on the tab screen. A click stores "ar" or "en" under Language in the
 * CommonPrefs preferences and relabels the tabs; a tab screen started afterwards reads the stored
 * choice for its toggle and labels, as do the screens under it. The help tab loads HTML written in
 * the current language.
 */
package com.norvovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

	private static String tabLabel(MparkingTabActivity activity, int index, String label) {
		// Tags join "tab", the 1-based tab number and the label in the current language, so the
		// lookup must already use the translated label; the text returned is the indicator's title
		// view.
		TabHost.TabSpec spec = shadowOf(activity.getTabHost()).getSpecByTag("tab" + index + label);
		return ((TextView) shadowOf(spec).getIndicatorAsView().findViewById(R.id.title)).getText().toString();
	}

	private static String savedLanguage() {
		// Empty when no language has been stored yet.
		return RuntimeEnvironment.getApplication().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE)
				.getString("Language", "");
	}

	@Test
	public void toggleSwitchesToArabicAndBackAndTheChoiceIsKept() {
		MparkingTabActivity activity = Screens.app();
		ToggleButton toggle = activity.findViewById(R.id.changeLangBtn);
		// Unchecked at start stands for English.
		assertFalse(toggle.isChecked());
		toggle.performClick();
		assertEquals("ar", savedLanguage());
		assertEquals("شراء تذكرة", tabLabel(activity, 2, "شراء تذكرة"));

		// A new tab screen: its checked toggle and Arabic labels come only from the preference the
		// first click stored.
		MparkingTabActivity again = Screens.app();
		toggle = again.findViewById(R.id.changeLangBtn);
		assertTrue(toggle.isChecked());
		assertEquals("الرئيسية", tabLabel(again, 1, "الرئيسية"));
		// Screens.tab starts yet another tab screen, which must also pick up Arabic.
		BuyTicketActivity buy = Screens.tab(1, BuyTicketActivity.class);
		assertEquals("إضافة مركبة", ((TextView) buy.findViewById(R.id.addVehicleBtn)).getText().toString());

		// The second click, on the newer screen's toggle, switches back to English.
		toggle.performClick();
		assertEquals("en", savedLanguage());
		assertEquals("Help", tabLabel(again, 4, "Help"));
	}

	private static String help() {
		WebView page = Screens.tab(3, HelpActivity.class).findViewById(R.id.webView);
		// The help page's HTML as handed to loadDataWithBaseURL, not a URL.
		return shadowOf(page).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void helpShowsItsHtmlInTheCurrentLanguage() {
		assertTrue(help().startsWith("<h3>How to park</h3>"));
		// The click is on a new tab screen; help() then opens one more, which must read Arabic.
		Screens.app().findViewById(R.id.changeLangBtn).performClick();
		assertTrue(help().contains("<h3>طريقة الوقوف</h3>"));
	}
}
