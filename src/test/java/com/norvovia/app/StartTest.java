/*
 * Resolves the launcher entry from the manifest and checks that it starts the tab screen. All four
 * tabs must show the right label, icon and screen intent, and the language toggle shows on Home,
 * hides when History is chosen and shows again on returning to Home.
 */
package com.norvovia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsFourTabsAndTheToggleOnHomeOnly() throws Exception {
		// setPackage limits the lookup to this app, so exactly one launcher activity must be
		// found.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.norvovia.app");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		assertEquals(1, found.size());
		// The class comes from the manifest, so moving the launcher to another activity fails the
		// cast below.
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name)
				.asSubclass(Activity.class);
		MparkingTabActivity activity = (MparkingTabActivity) Robolectric.buildActivity(launcher).setup().get();

		TabHost tabHost = activity.getTabHost();
		ShadowTabHost tabs = shadowOf(tabHost);
		String[] labels = { "Home", "Buy ticket", "History", "Help" };
		int[] icons = { R.drawable.tab_home, R.drawable.tab_buy_tkt, R.drawable.tab_history, R.drawable.tab_help };
		Class<?>[] screens = { HomeActivity.class, BuyTicketActivity.class, HistoryActivity.class, HelpActivity.class };
		for (int i = 0; i < 4; i++) {
			// Tags join "tab", the 1-based tab number and the English label.
			TabHost.TabSpec spec = tabs.getSpecByTag("tab" + (i + 1) + labels[i]);
			View indicator = shadowOf(spec).getIndicatorAsView();
			assertEquals(labels[i], ((TextView) indicator.findViewById(R.id.title)).getText().toString());
			ImageView icon = indicator.findViewById(R.id.icon);
			// The shadow reports which drawable resource the icon was created from.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			// Each tab's content is an intent naming its screen's class.
			assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}

		View toggle = activity.findViewById(R.id.changeLang);
		assertEquals(View.VISIBLE, toggle.getVisibility());
		// Index 2 is the History tab; choosing it must hide the toggle, and Home at index 0 must
		// show it again.
		tabHost.setCurrentTab(2);
		assertEquals(View.GONE, toggle.getVisibility());
		tabHost.setCurrentTab(0);
		assertEquals(View.VISIBLE, toggle.getVisibility());
	}
}
