/*
 * For both languages, listUaes and listUae must have the same length, and each listUaes value must
 * have a string resource for its name and one for its code.
 */
package com.norvovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everySavedEmirateHasItsNameAndCodeAndTheWheelListsThemAll() {
		Application app = RuntimeEnvironment.getApplication();
		for (String language : new String[] { "en", "ar" }) {
			AppDelegate.changeLang(language, app);
			Resources res = app.getResources();
			String[] saved = res.getStringArray(R.array.listUaes);
			assertEquals(saved.length, res.getStringArray(R.array.listUae).length);
			for (String emirate : saved) {
				// Spaces and hyphens become underscores: "Ras Al-Khaimah" gives "Ras_Al_Khaimah"
				// and "Ras_Al_KhaimahCode".
				String name = emirate.replaceAll(" ", "_").replaceAll("-", "_");
				// getIdentifier returns 0 when no such resource exists; the emirate is the failure
				// message.
				assertNotEquals(emirate, 0, res.getIdentifier(name, "string", app.getPackageName()));
				assertNotEquals(emirate, 0, res.getIdentifier(name + "Code", "string", app.getPackageName()));
			}
		}
	}
}
