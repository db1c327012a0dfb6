package com.lorsavia.android.AftercaptureMagazineApp.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.R;

/**
 * The launcher screen: an "Issue" tab (index 0, a {@link BrowserActivity} showing the selected
 * document) and a "Library" tab (index 1, {@link LibraryActivity}), which is shown first. It
 * registers itself on the application so other screens can switch or disable the tabs.
 */
public class LorsaviaTabActivity extends TabActivity {
    private static final String TAG = "LorsaviaTabActivity";

    /**
     * Index of the library tab, the one shown first.
     */
    public static final int TAB_LIBRARY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((LorsaviaApplication) getApplication()).setTabActivity(this);

        final TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("issue")
                .setIndicator(getString(R.string.tab_issue))
                .setContent(new Intent(this, BrowserActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("library")
                .setIndicator(getString(R.string.tab_library))
                .setContent(new Intent(this, LibraryActivity.class)));

        tabHost.setCurrentTab(TAB_LIBRARY);
    }

    /**
     * Disables the tab strip so the user cannot switch tabs, e.g. while offline.
     */
    public void disableTabs() {
        Log.d(TAG, "disableTabs");
        setTabsEnabled(false);
    }

    /**
     * Enables the tab strip again.
     */
    public void enableTabs() {
        Log.d(TAG, "enableTabs");
        setTabsEnabled(true);
    }

    private void setTabsEnabled(boolean enabled) {
        final TabWidget tabWidget = getTabWidget();
        tabWidget.setEnabled(enabled);
        for (int i = 0; i < tabWidget.getTabCount(); i++) {
            tabWidget.getChildTabViewAt(i).setEnabled(enabled);
        }
    }

    @Override
    protected void onDestroy() {
        final LorsaviaApplication application = (LorsaviaApplication) getApplication();
        if (application.getTabActivity() == this) {
            application.setTabActivity(null);
        }
        super.onDestroy();
    }
}
