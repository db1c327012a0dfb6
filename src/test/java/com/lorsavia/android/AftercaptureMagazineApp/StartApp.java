package com.lorsavia.android.AftercaptureMagazineApp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorsavia.android.AftercaptureMagazineApp.activities.LibraryActivity;
import com.lorsavia.android.AftercaptureMagazineApp.activities.LorsaviaTabActivity;
import com.lorsavia.android.AftercaptureMagazineApp.widgets.ImageGallery;
import com.lorsavia.android.AftercaptureMagazineApp.widgets.IssueView;
import com.lorsavia.webreader.view.data.DocumentDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.MarketStandIn;
import stubs.WebServiceStandIn;

/**
 * Starts the app as its users do, with Robolectric as the host (the web service and the Market
 * are stand-ins): the launcher's tabs, then the library (Robolectric does not start a tab's
 * children). Prints what the screen shows and writes target/library.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // startWebService binds the port taken from service_url, so it has to run before any
        // activity that fetches from that address.
        final WebServiceStandIn webService = AppHost.startWebService();
        try {
            // The binders are registered before any activity exists, so that the shadow
            // application can answer the activities' bindService calls with them.
            AppHost.registerServices(new MarketStandIn(RuntimeEnvironment.getApplication()));
            final LorsaviaTabActivity tabs = Robolectric.setupActivity(LorsaviaTabActivity.class);
            System.out.println("Tab shown: " + tabs.getTabHost().getCurrentTabTag());

            final LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class)
                    .setup().get();
            final ImageGallery gallery = (ImageGallery) library.findViewById(R.id.library_issues);
            // The checks short-circuit in order, so the selected view is only cast and read once
            // at least one child exists. If the cover never becomes a BitmapDrawable, idleUntil
            // fails with an AssertionError after ten seconds.
            AppHost.idleUntil(() -> gallery.getAdapter() != null && gallery.getChildCount() > 0
                    && ((IssueView) gallery.getSelectedView()).getDrawable() instanceof
                    android.graphics.drawable.BitmapDrawable);

            for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
                System.out.println("Issue: " + ((DocumentDetails) gallery.getAdapter().getItem(i))
                        .getTitle());
            }
            System.out.println("Title strip: "
                    + ((TextView) library.findViewById(R.id.issue_view_text)).getText());
            // Both INVISIBLE and GONE print as "(hidden)", because only VISIBLE counts as shown.
            for (int id : new int[] {R.id.preview_button, R.id.buy_button, R.id.subscribe_button}) {
                final Button button = (Button) library.findViewById(id);
                System.out.println("Button: " + button.getText()
                        + (button.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
            }

            final View root = library.getWindow().getDecorView();
            // The size comes from the decor view's last layout, and createBitmap throws if either
            // side is zero. NATIVE graphics mode is what makes draw put real pixels into the
            // bitmap.
            final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream does not create the target directory, so the test fails with
            // FileNotFoundException if it is missing.
            try (FileOutputStream out = new FileOutputStream("target/library.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/library.png");
        } finally {
            webService.stop();
        }
    }
}
