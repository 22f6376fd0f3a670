/*
 * Shows the static home page after applying the saved language.
 */
package com.norvovia.app;

import android.app.Activity;
import android.os.Bundle;

public class HomeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);
		AppDelegate.loadLocale(this);
	}
}
