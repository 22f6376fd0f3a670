/*
 * Hosts the four screens as tabs (home, buy ticket, history and help) along with a language toggle
 * for Arabic and English. Toggling saves and applies the language through AppDelegate, then clears
 * and rebuilds the tabs so their labels are read again in that language. The toggle is visible
 * only while the home tab is selected.
 */
package com.norvovia.app;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Locale;

public class MparkingTabActivity extends TabActivity implements TabHost.OnTabChangeListener
{
	private Locale myLocale;

	Activity activity;

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        AppDelegate.loadLocale(this);
        setTabs();
        activity = this;
        getTabHost().setOnTabChangedListener(this);
        
        // The checked state is set before the listener is attached, so showing the current
        // language does not itself trigger a language change.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
			((ToggleButton)findViewById(R.id.changeLangBtn)).setChecked(true);
		} else {
			((ToggleButton)findViewById(R.id.changeLangBtn)).setChecked(false);
		}
        
        ((ToggleButton)findViewById(R.id.changeLangBtn)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if (isChecked) {
					AppDelegate.changeLang("ar", MparkingTabActivity.this);
				} else {
					AppDelegate.changeLang("en", MparkingTabActivity.this);
				}
            	 AppDelegate.loadLocale(MparkingTabActivity.this);
                 // Clearing and rebuilding the tabs re-reads every label through getResources,
                 // which changeLang has just updated.
                 getTabHost().clearAllTabs();
                 setTabs();
            }
        });
        
    }
	
	private void setTabs() {
		addTab(getResources().getString(R.string.homeHeader), R.drawable.tab_home, HomeActivity.class, 1);
		addTab(getResources().getString(R.string.buyTktHeader), R.drawable.tab_buy_tkt, BuyTicketActivity.class, 2);
		addTab(getResources().getString(R.string.historyHeader), R.drawable.tab_history, HistoryActivity.class, 3);
		addTab(getResources().getString(R.string.helpHeader), R.drawable.tab_help, HelpActivity.class, 4);
	}
    
    private void addTab(String label, int drawableId, Class<?> c, int index)
    {
    	TabHost tabHost = getTabHost();
    	Intent intent = new Intent(this, c);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tag joins the index and the label, such as "tab1" followed by the home label.
        // onTabChanged relies on that prefix to recognise the home tab.
        TabHost.TabSpec spec = tabHost.newTabSpec("tab" + index + label);
         
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
        TextView title = (TextView) tabIndicator.findViewById(R.id.title);
        title.setText(label);
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
        icon.setImageResource(drawableId);
        
        spec.setIndicator(tabIndicator);
        spec.setContent(intent);
        tabHost.addTab(spec);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            if (myLocale != null) {
                    newConfig.locale = myLocale;
                    Locale.setDefault(myLocale);
                    getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
            }
    }

	@Override
	public void onTabChanged(String tabId) {
		// Tags are built only with indexes 1 to 4, so "tab1" matches just the home tab.
		if (tabId.contains("tab1")) {
			findViewById(R.id.changeLang).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.changeLang).setVisibility(View.GONE);
		}
	}
}
