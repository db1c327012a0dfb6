package com.lorsavia.android.AftercaptureMagazineApp.activities;

import android.os.Bundle;
import android.view.View;

import com.lorsavia.android.AftercaptureMagazineApp.R;

/**
 * The subscriber login screen for documents with subscriber login: the sign-in by email of
 * {@link InAppPurchaseActivity}, with the same layout and login request, under its own name so
 * the access routing can tell the two apart. It shows only the sign-in, without the subscribe
 * and buy controls.
 */
public class SubMgmtLoginActivity extends InAppPurchaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.submgmt_subscribe_layout).setVisibility(View.GONE);
        findViewById(R.id.submgmt_buy_layout).setVisibility(View.GONE);
    }
}
