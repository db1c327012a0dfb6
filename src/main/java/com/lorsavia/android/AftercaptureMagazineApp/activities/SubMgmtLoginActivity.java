package com.lorsavia.android.AftercaptureMagazineApp.activities;

/**
 * The subscriber login screen for documents with subscriber login: the sign-in by email of
 * {@link InAppPurchaseActivity}, with the same layout and login request, under its own name so
 * the access routing can tell the two apart.
 */
public class SubMgmtLoginActivity extends InAppPurchaseActivity {
}
