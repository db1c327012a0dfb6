/*
 * Shows the signed-in email, a sign-out button and a contact link. Sign-out opens
 * InAppPurchaseActivity in account mode when the inherited document uses in-app login, and
 * SubMgmtLoginActivity otherwise; either way this screen then closes.
 */
package com.lorsavia.android.AftercaptureMagazineApp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorsavia.android.AftercaptureMagazineApp.R;
import com.lorsavia.android.AftercaptureMagazineApp.auth.AuthenticationHelper;
import com.lorsavia.android.AftercaptureMagazineApp.auth.LoginActivity;

public class ManageAccountActivity extends LoginActivity {
    private static final String TAG = "ManageAccountActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.manage_account);

        // update current email
        final TextView emailView = (TextView) findViewById(R.id.current_email);
        // The email is wrapped in u tags and parsed by Html.fromHtml, so it appears underlined.
        emailView.setText(Html.fromHtml("<u>" + getLorsaviaApplication().getEmail() + "</u>"));

        final Button signout_button = (Button) findViewById(R.id.sign_out_button);
        signout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick");
                final Intent intent;
                // document is not declared in this class and comes from LoginActivity; its login
                // type decides which screen opens next.
                if (AuthenticationHelper.isInAppLogin(document)) {
                    intent = new Intent(ManageAccountActivity.this, InAppPurchaseActivity.class);
                    // The account extra is set to true for InAppPurchaseActivity to read.
                    intent.putExtra("account", true);
                } else {
                    intent =
                    new Intent(ManageAccountActivity.this, SubMgmtLoginActivity.class);
                }
                startActivity(intent);
                // finish removes this screen, so pressing Back from the next screen does not
                // return here.
                finish();
            }
        });

       // set up the contact us link
        final String contactUsURL = getLorsaviaApplication().getCollectionMetadata().getContactUs();
        // The string from buildLink is appended after the questions label, and the result is
        // parsed as HTML below.
        String link = BrowserActivity.buildLink(contactUsURL, getString(R.string.contact_us));
        String text = getString(R.string.questions) + " " + link;
        TextView view = (TextView) findViewById(R.id.contact_us_view);
        // LinkMovementMethod makes the link spans in the text respond to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
    }
}
