/*
 * Shows the localized help_text HTML string in a WebView with a transparent background, after
 * applying the saved language.
 */
package com.norvovia.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

public class HelpActivity extends Activity {

	Activity activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helppage);
		AppDelegate.loadLocale(this);
		activity = this;
		WebView webview =  (WebView) findViewById(R.id.webView);
		webview.loadDataWithBaseURL(null, getString(R.string.help_text), "text/html", "utf-8", null);
		webview.setBackgroundColor(Color.TRANSPARENT);
	}
}
