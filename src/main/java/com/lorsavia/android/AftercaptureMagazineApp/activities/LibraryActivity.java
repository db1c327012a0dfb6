/*
 * Shows the issues of a magazine collection and offers preview, buy and subscribe actions for the
 * issue in focus. Once the service connects, registerServices sends the collection request, the
 * message request and, with billing on, the product list request. onServiceResult handles each
 * reply by its request id, and populateIssues binds the collection to a gallery in portrait or to
 * a list in landscape. The selected document and index are kept on the application object, where
 * updateButtons, the click handlers and onResume read them. The collection field acts as a loaded
 * flag: while it is null, connecting or resuming starts a load, and onDestroy clears it. Purchases
 * go to the Amazon observer, to the billing service or to InAppPurchaseActivity.
 */
package com.lorsavia.android.AftercaptureMagazineApp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.lorsavia.android.AftercaptureMagazineApp.R;
import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.adapters.IssueAdapter;
import com.lorsavia.android.AftercaptureMagazineApp.auth.AuthenticationHelper;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.AmazonPurchaseObserver;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.BillingService;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.PurchaseHelper;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.CollectionLoader;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.InAppProductListOperation;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.MessageLoader;
import com.lorsavia.android.AftercaptureMagazineApp.util.AnalyticsTracker;
import com.lorsavia.android.AftercaptureMagazineApp.util.TextHelper;
import com.lorsavia.android.AftercaptureMagazineApp.widgets.ImageGallery;
import com.lorsavia.android.AftercaptureMagazineApp.widgets.ImageListView;
import com.lorsavia.android.AftercaptureMagazineApp.widgets.IssueView;
import com.lorsavia.webreader.view.data.DocumentDetails;
import com.lorsavia.webreader.view.data.response.CollectionMetadata;
import com.lorsavia.webreader.view.data.response.InAppProductsMetadata;
import com.lorsavia.webreader.view.data.response.MessageData;
import com.lorsavia.webreader.view.data.response.MessageMetadata;
import com.lorsavia.webreader.view.data.response.WSBase;

import java.util.List;

/**
 * This activity shows the documents in a collection.
 */
public class LibraryActivity extends LorsaviaActivity implements ServiceListener, ImageGallery.GalleryListener {
    private static final String TAG = "LibraryActivity";

    /**
     * Shared purchase state. onServiceResult fills in the product list and nonce here, and the
     * button updates and startPurchase read product ids from it.
     */
    private final PurchaseHelper purchaseManager = PurchaseHelper.getInstance();

    /**
     * Null until request 2 returns a CollectionMetadata. While it is null, onServiceConnected and
     * onResume may start a load, and onDestroy sets it back to null.
     */
    private CollectionMetadata collection;

    /**
     * Holds whatever swapLayout returns, so the next swap starts from the layout that is on screen
     * now.
     */
    private View rootLayout;
    private DisplayMetrics displayMetrics;
    private int leftPadding;
    /**
     * Used only on the Amazon store. It is built in onStart and handed the service in
     * onServiceConnected, because lorsaviaService may still be null when onStart runs.
     */
    private AmazonPurchaseObserver purchaseObserver;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.library);

        rootLayout = findViewById(R.id.library_root_layout);

        displayMetrics = getResources().getDisplayMetrics();
        // The left inset for the issue title is 20% of the screen width. For example, a
        // 1080-pixel-wide screen gives (int)(1080 * 0.2) = 216 pixels.
        leftPadding = (int) (displayMetrics.widthPixels * 0.2);

        initViews();
    }

    @Override
    public void onServiceConnected() {
        // A load starts only when no collection is held, so reconnecting after the data has
        // arrived does not request it again.
        if (lorsaviaService != null && collection == null) {
            registerServices();
            // Busy shows only when a load starts, and stays on until a result or an error calls
            // setLoading again.
            setLoading(true);
        }

        // The product list request and the delegate setup run on every connection, whether or not
        // a load started above.
        purchaseManager.requestProductList(lorsaviaService, this, getBaseContext());
        purchaseManager.setBaseDelegate(this);

        // hand the service to the Amazon observer
        if (LorsaviaApplication.isAmazonStore() && purchaseObserver != null) {
            purchaseObserver.setService(lorsaviaService);
        }
    }

    private void registerServices() {
        final CollectionLoader loader = CollectionLoader.create(getBaseContext(), lorsaviaService,
                this);
        // The collection request always goes out. The product list request below goes out only
        // when billing is enabled.
        lorsaviaService.sendRequest(loader, this);
        // The publisher messages are asked for with every load.
        lorsaviaService.sendRequest(MessageLoader.create(getBaseContext(), lorsaviaService, this),
                this);

        if (getLorsaviaApplication().isBillingEnabled()) {
            lorsaviaService.sendRequest(InAppProductListOperation.create(getBaseContext(),
                    lorsaviaService, this), this);
        }
    }

    @Override
    public void onServiceError(WSBase base, int requestId) {
        Log.e(TAG, base.getMessage() + " : " + requestId);

        switch (requestId) {
        // Only request 2 gets special handling, and only while offline. Every error ends with the
        // busy indicator off.
        case 2:
            // When offline, the library layout is replaced by the offline layout and the tabs stay
            // locked until the connection returns.
            if (isOfflineMode()) {
                // display offline layout
                rootLayout = swapLayout(rootLayout, R.layout.offline);

                // disable tabs
                final LorsaviaTabActivity tabActivity = getLorsaviaApplication().getTabActivity();
                tabActivity.disableTabs();

                // ready to go online now
                runWhenOnline(new OnlineCallback() {
                    @Override
                    public void run() {
                        // swap back
                        rootLayout = swapLayout(rootLayout, R.layout.library);
                        // The callback puts the library layout back before reloading, so the issue
                        // views exist again when the new results come in.
                        setLoading(true);
                        registerServices();

                        // enable tabs
                        tabActivity.enableTabs();
                    }
                });
            }
        }
        setLoading(false);
    }

    @Override
    public void onServiceResult(WSBase base, int requestId) {
        // Only request 12 leaves the busy indicator on, because it starts a new load. Every other
        // result, including a null payload or an unknown id, turns it off.
        boolean showBusy = false;
        if (base != null) {
            switch (requestId) {
            case 2:
                // A payload of another type keeps the earlier collection, if there is one, and
                // that collection is populated again.
                if (base instanceof CollectionMetadata) {
                    collection = (CollectionMetadata) base;
                }
                if (collection != null) {
                    populateIssues();
                }

                // for Amazon only, initiate a purchase update
                if (LorsaviaApplication.isAmazonStore() && purchaseObserver != null && purchaseManager.hasProductList()) {
                    purchaseObserver.initiatePurchaseUpdate();
                }
                break;

            case 9:
                Log.d(TAG, "received messages");
                if (base instanceof MessageMetadata) {
                    final MessageMetadata mmd = (MessageMetadata) base;
                    final List<MessageData> messages = mmd.getMessages();

                    final LorsaviaApplication tapp = getLorsaviaApplication();
                    for (MessageData msg : messages) {
                        // only show the message if the user has seen it fewer times than
                        // numberViews
                        final int nviews = msg.getNumberViews();
                        final int msgId = msg.getMessageId();
                        final int mviews = tapp.getMessageViews(msgId);
                        // For example, with numberViews 3 and 3 recorded views the message is
                        // skipped; with 2 recorded views it is shown.
                        if (mviews >= nviews) {
                            continue; // skip this one
                        }

                        // A pending message that is already set is not replaced, and this message
                        // is then not counted as shown, but the dialog is still requested.
                        if (tapp.getPendingMessage() == null) {
                            tapp.setPendingMessage(msg);
                            tapp.markMessageShown(msgId);
                        }

                        showDialog(MESSAGE_DIALOG);
                        break; // we're done
                    }
                }
                break;

            case 11:
                if (base instanceof InAppProductsMetadata) {
                    purchaseManager.setProductList(((InAppProductsMetadata) base).getDocumentData());
                    purchaseManager.setNonce(((InAppProductsMetadata) base).getAndroidNonce());

                    // The buttons are refreshed here because the visibility of subscribe and buy
                    // depends on product ids that only exist from this point on.
                    updateButtons(getLorsaviaApplication().getSelectedDocument());
                    if (LorsaviaApplication.isAmazonStore() && purchaseObserver != null && collection != null) {
                        // initiate purchase update for Amazon
                        purchaseObserver.initiatePurchaseUpdate();
                    }

                } else {
                    Log.e(TAG, "Payload is not InAppProductsMetadata!");
                }
                break;

            case 12:
                // Request 12 restarts the whole load, including the product list request when
                // billing is enabled.
                registerServices();
                showBusy = true;
                break;

            default:
                break;
            }
        }

        setLoading(showBusy);
    }

    /**
     * Requires a non-null collection, which onServiceResult checks before calling. The collection
     * is also stored on the application, where onResume and onSubscribeClick read it.
     */
    private void populateIssues() {
        getLorsaviaApplication().setCollectionMetadata(collection);
        getLorsaviaApplication().setBpaTimeout(collection.getBpaAccessTimeout());

        AnalyticsTracker.trackIssuesView();

        final IssueAdapter issueAdapter = new IssueAdapter(collection.getDocuments(), this,
                lorsaviaService);

        // When offline with no offline layout showing, a reload is queued for when the connection
        // returns. The issues are still bound below in the meantime.
        if (isOfflineMode() && offlineLayout == null) {
            final LorsaviaTabActivity tabActivity = getLorsaviaApplication().getTabActivity();

            // ready to go online now
            runWhenOnline(new OnlineCallback() {
                @Override
                public void run() {
                    setLoading(true);
                    registerServices();

                    // enable tabs
                    tabActivity.enableTabs();
                }
            });
        }

        View view;
        final int orientation = getResources().getConfiguration().orientation;
        // Portrait uses the ImageGallery together with the three buttons; any other orientation
        // uses the ImageListView.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG, "Orientation is vertical");
            view = findViewById(R.id.library_issues);
            if (view == null) { // not ready yet, call setContentView to force this
                Log.d(TAG, "View is not ready, calling setContentView and trying again.");
                setContentView(R.layout.library);
                view = findViewById(R.id.library_issues);
            }
            Log.d(TAG, "library_issues View: " + view);

            if (view != null && view instanceof ImageGallery) {
                final ImageGallery gallery = (ImageGallery) view;
                gallery.setGalleryListener(this);

                // The gap between gallery items is 10% of the screen width, for example 108 pixels
                // on a 1080-pixel-wide screen.
                final int spacing = (int) (displayMetrics.widthPixels * 0.1);
                gallery.setSpacing(spacing);

                gallery.setAdapter(issueAdapter);

                final LorsaviaApplication tapp = getLorsaviaApplication();
                final int currentIssue = tapp.getSelectedIndex();
                // Restores the index kept on the application, so a rebuilt gallery starts at the
                // issue that was last selected.
                gallery.setSelection(currentIssue);

                gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                            long id) {
                        if (view != null) {
                            final IssueView issueView = (IssueView) view;
                            final DocumentDetails issue = issueView.getDocument();

                            // Each focus change writes the document and index to the application,
                            // and the buttons and onResume depend on those values.
                            tapp.setSelectedDocument(issue);
                            tapp.setSelectedIndex(position);

                            LinearLayout container = null;
                            // The title container is looked up through the gallery's parent
                            // layout. If either one is missing, the title and buttons are left
                            // unchanged.
                            final LinearLayout parentLayout = (LinearLayout) parent.getParent();
                            if (parentLayout != null) {
                                container = (LinearLayout) parentLayout
                                        .findViewById(R.id.issue_view_container);
                            }
                            if (container != null) {
                                container.setPadding(leftPadding, 6, 1, 4);

                                final DocumentDetails document = issueView.getDocument();
                                final TextView textView = (TextView) container
                                        .findViewById(R.id.issue_view_text);
                                if (textView != null) {
                                    textView.setText(document.getShortTitle());
                                    textView.setEllipsize(TextUtils.TruncateAt.END);
                                    // A long title is cut to a single line ending in an ellipsis.
                                    textView.setSingleLine();
                                }

                                updateButtons(document);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        final ImageGallery gallery = (ImageGallery) parent;
                        final IssueView selectedView = (IssueView) gallery.getFocusedChild();
                    }
                });

                final LinearLayout container = (LinearLayout) findViewById(R.id.issue_view_container);
                container.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.issue_title_background));

                final Button preview = (Button) findViewById(R.id.preview_button);
                preview.setText(R.string.preview_button);
                preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Preview reads the gallery's current item rather than the stored
                        // selection, stores it as selected, then switches to the first tab.
                        final ImageGallery gallery = (ImageGallery) findViewById(R.id.library_issues);
                        final DocumentDetails document = (DocumentDetails) gallery
                                .getSelectedItem();

                        final LorsaviaApplication tapp = getLorsaviaApplication();
                        tapp.setSelectedDocument(document);

                        // switch to the first tab
                        tapp.getTabActivity().getTabHost().setCurrentTab(0);
                    }
                });

                final Button buy = (Button) findViewById(R.id.buy_button);
                // These are only initial values; updateButtons later sets the visibility, text and
                // background for each document.
                buy.setText(R.string.buy_button_buy);
                buy.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.button_background_blue));
                buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ImageGallery gallery = (ImageGallery) findViewById(R.id.library_issues);
                        final DocumentDetails document = (DocumentDetails) gallery
                                .getSelectedItem();

                        onBuyClick(document);
                    }
                });

                final Button subscribe = (Button) findViewById(R.id.subscribe_button);
                subscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ImageGallery gallery = (ImageGallery) findViewById(R.id.library_issues);
                        final DocumentDetails document = (DocumentDetails) gallery
                                .getSelectedItem();

                        onSubscribeClick(document);
                    }
                });
            } else {
                Log.e(TAG, "library_issues view is not of type ImageGallery " + view);
            }
        } else {
            Log.d(TAG, "Orientation is horizontal");
            view = findViewById(R.id.library_issues_landscape);
            Log.d(TAG, "library_issues_landscape View: " + view);

            if (view != null && view instanceof ImageListView) {
                final ImageListView gridList = (ImageListView) view;
                if (gridList != null) {
                    gridList.setAdapter(issueAdapter);

                    final LorsaviaApplication tapp = getLorsaviaApplication();
                    // The stored issue is read only when its index lies within the adapter's
                    // range; otherwise the selected document is kept.
                    if (tapp.getSelectedIndex() >= 0 && tapp.getSelectedIndex() < issueAdapter.getCount()) {
                        final DocumentDetails issue = (DocumentDetails) issueAdapter.getItem(tapp
                                .getSelectedIndex());
                        tapp.setSelectedDocument(issue);
                    }

                    // Scrolls to the stored index whether or not the range check above passed.
                    gridList.scrollToPosition(tapp.getSelectedIndex());
                }
            } else {
                Log.e(TAG, "library_issues view is not of type ListView " + view);
            }
        }
    }

    /**
     * Updates the three action buttons for one document. Any button the current layout lacks is
     * skipped, and the update helpers below decide each button's visibility, text and background.
     */
    public void updateButtons(DocumentDetails document) {
        final Button previewButton = (Button) findViewById(R.id.preview_button);
        if (previewButton != null) {
            updatePreviewButton(this, previewButton, document);
        }

        final Button subscribeButton = (Button) findViewById(R.id.subscribe_button);
        if (subscribeButton != null) {
            updateSubscribeButton(this, subscribeButton, document);
        }

        final Button buyButton = (Button) findViewById(R.id.buy_button);
        if (buyButton != null) {
            updateBuyButton(this, buyButton, document);
        }
    }

    @Override
    protected void onDestroy() {
        // force the next activation of the library to reload all data
        collection = null;
        final View view = findViewById(R.id.library_issues);
        if (view != null) {
            // Releases the gallery's cached drawing before the activity goes away.
            view.destroyDrawingCache();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // unregister this listener from the service
        if (lorsaviaService != null) {
            // Results that arrive while the activity is paused are no longer delivered here.
            // onResume sends new requests with this activity as the listener when a reload is
            // needed.
            lorsaviaService.removeListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (LorsaviaApplication.isAmazonStore()) {
            // register Amazon callback
            if (purchaseObserver == null) {
                // Created once for each activity instance, but registered with PurchasingManager
                // on every start.
                purchaseObserver = new AmazonPurchaseObserver(this, lorsaviaService);
            }
            PurchasingManager.registerObserver(purchaseObserver);
        }
    }

    @Override
    public boolean resetSelection(MotionEvent event) {
        // GalleryListener callback. It stores -1 as the selected index and opens the selected
        // document; selectIssue and the landscape range check both ignore that -1 later.
        final LorsaviaApplication tapp = (LorsaviaApplication) getApplicationContext();
        if (tapp == null) {
            return false;
        }
        tapp.setSelectedIndex(-1);
        final DocumentDetails document = tapp.getSelectedDocument();
        // start replica
        openReplica(document);

        return true;
    }

    @Override
    public boolean onSearchRequested() {
        Log.d(TAG, "onSearchRequested");

        // When offline, the notice is shown and false is returned, so no search starts.
        boolean searching = false;
        if (!isOfflineMode()) {
            // this flags searching to be true
            final LorsaviaApplication tapp = (LorsaviaApplication) getApplicationContext();
            if (tapp != null) {
                tapp.setSearching(true);
            }

            searching = super.onSearchRequested();
        } else {
            // nothing to search for
            showOfflineNotice();
        }
        return searching;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A reload happens only when no collection is held and shouldReload also agrees.
        if (lorsaviaService != null && collection == null) {
            if (shouldReload()) {
                registerServices();
            }
        }

        final LorsaviaApplication tapp = getLorsaviaApplication();
        // This reads the application's copy, not the field, so it can hold a collection even after
        // onDestroy cleared the field, and the selection is restored before any reload finishes.
        final CollectionMetadata collection = tapp.getCollectionMetadata();
        if (collection != null) {
            selectIssue(collection, tapp.getSelectedIndex());
        }

        final DocumentDetails document = tapp.getSelectedDocument();
        if (document != null) {
            updateButtons(document);
        }

        // Only the landscape layout has this list; in portrait the lookup finds nothing and the
        // refresh is skipped.
        final View view = findViewById(R.id.library_issues_landscape);
        if (view instanceof ImageListView) {
            final ImageListView listView = (ImageListView) view;
            listView.refresh();
        }
    }

    /**
     * These four callbacks do nothing in this activity.
     */
    public void onBillingReady() {
    }

    public void onSyncComplete() {
    }

    public void onSyncFailed() {
    }

    public void onLoginRequired() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        final DocumentDetails document = getLorsaviaApplication().getSelectedDocument();
        // && binds tighter than ||, so the menu appears for a non-null document with subscriber
        // login, or whenever isInAppLogin(document) is true; that second check runs even when
        // document is null.
        if (document != null && AuthenticationHelper.isSubscriberLogin(document) ||
                AuthenticationHelper.isInAppLogin(document)) {
            getMenuInflater().inflate(R.menu.account_menu, menu);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == R.id.account) {
            AuthenticationHelper.openAccountManagement(this);
            result = true;
        }
        return result;
    }

    public void updateSubscribeButton(Context context, Button subscribeButton, DocumentDetails document) {
        // Subscribe shows only for a document that is not yet accessible, and for in-app login a
        // subscription product id must also exist. When hidden it uses GONE, so it takes no space,
        // unlike the buy button's INVISIBLE.
        boolean showButton = AuthenticationHelper.isDocumentAccessible(document) == false;
        
        if (showButton && AuthenticationHelper.isInAppLogin(document)) {
            String productId = purchaseManager.getProductId(document,
                    "subscription");
            if (productId == null) {
                showButton = false;
            }
        }

        if (showButton) {
            subscribeButton.setVisibility(View.VISIBLE);
            // For example, an inaccessible document with subscriber login shows the subscribe
            // label, while an inaccessible document with neither login type shows the sign-in
            // label.
            if ((AuthenticationHelper.isInAppLogin(document) || AuthenticationHelper.isSubscriberLogin(document)) == false) {
                subscribeButton.setText(R.string.sign_in_button);
            } else {
                subscribeButton.setText(R.string.subscribe_button);
            }
            subscribeButton.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.button_background_blue));
        } else {
            subscribeButton.setVisibility(View.GONE);
        }
    }

    public void updateBuyButton(Context context, Button buyButton, DocumentDetails document) {
        if (buyButton != null) {
            // Buy shows only when the document is not accessible, uses in-app login and has a
            // single_issue product id. An accessible document or a missing product id gives
            // INVISIBLE, which keeps the button's space in the layout.
            if (AuthenticationHelper.isDocumentAccessible(document) == false &&
                    AuthenticationHelper.isInAppLogin(document)) {
                String productId = purchaseManager.getProductId(document,
                        "single_issue");
                if (productId != null) {
                    buyButton.setVisibility(View.VISIBLE);
                    buyButton.setText(R.string.buy_button_buy);
                    buyButton.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.button_background_blue));
                } else {
                    Log.w(TAG, "no single issue product available for this document");
                    buyButton.setVisibility(View.INVISIBLE);
                }

            } else {
                buyButton.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    public void updatePreviewButton(Context context, Button previewButton, DocumentDetails document) {
      // Accessible documents get the read label on blue; all others keep the preview label on
      // grey.
      if (AuthenticationHelper.isDocumentAccessible(document)) {
          previewButton.setText(R.string.buy_button_read);
          previewButton.setBackgroundDrawable(context.getResources().getDrawable(
                  R.drawable.button_background_blue));
      } else {
          previewButton.setText(R.string.preview_button);
          previewButton.setBackgroundDrawable(context.getResources().getDrawable(
                  R.drawable.button_background_grey));
      }
    }

    public void onBuyClick(DocumentDetails document) {
        Log.d(TAG, "handleBuyClick");
        startPurchase(document, "single_issue");
    }

    public void startPurchase(DocumentDetails document, String productType) {
        // Any product type other than single_issue, including null, opens InAppPurchaseActivity
        // with the document stored as selected. For example, onSubscribeClick passes subscription,
        // so it takes this path.
        if (productType == null || productType != null && !productType.
                equals("single_issue")) {
            // other product types go to the in-app purchase activity
            final Intent i = new Intent(this, InAppPurchaseActivity.class);
            final LorsaviaApplication tapp = (LorsaviaApplication) getApplication();
            tapp.setSelectedDocument(document);
            startActivity(i);
            Log.i(TAG, "launched inapppurchase activity for productType " + productType);
        } else {
            // single issue purchases are handled here
            final String productId = purchaseManager.getProductId(document, "single_issue");
            // On Amazon the product id is handed to the purchase manager. Elsewhere a billing
            // service requests it as an inapp item, and nothing happens if no service is returned.
            if (LorsaviaApplication.isAmazonStore()) {
                // ask purchase manager to request this product
                purchaseManager.registerProductId(productId);
            } else {
                Log.d(TAG, "Requesting purchase for " + productType);
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the UI thread.
                final Handler handler = new Handler();
                Log.d(TAG, "creating InAppPurchaseObserver ");
                final BillingService billingService = purchaseManager.getBillingService(null, handler,
                        this, getApplicationContext(), lorsaviaService);
                if (billingService != null) {
                    billingService.requestPurchase(productId, "inapp", null);
                }
            }
        }
    }

    public void onSubscribeClick(DocumentDetails document) {
        Log.d(TAG, "handleJoinSubscribeClick");

        final LorsaviaApplication tapp = getLorsaviaApplication();

        // An accessible document is opened. Otherwise, a stored email with subscriber login opens
        // the subscribe page, in-app login starts a subscription purchase, and anything else asks
        // for access. A subscriber login with an empty email falls through to the later checks.
        if (AuthenticationHelper.isDocumentAccessible(document) == false) {
            if (TextHelper.isEmpty(tapp.getEmail()) == false && AuthenticationHelper.isSubscriberLogin(document)) {
                Log.d(TAG, "handleJoinSubscribeClick -> openBrowser");
                // The URL comes from the collection stored on the application by populateIssues.
                openUrl(tapp.getCollectionMetadata().getSubscribeUrl());

                AnalyticsTracker.trackSubscribePageOpened();
            } else if (AuthenticationHelper.isInAppLogin(document)) {
                // start the subscription purchase
                Log.d(TAG, "handleJoinSubscribeClick -> go to google play");
                startPurchase(document, "subscription");
            } else {
                // request access to the document
                Log.d(TAG, "handleJoinSubscribeClick -> openAuthIntent");
                AuthenticationHelper.requestDocumentAccess(this, document);
            }
        } else {
            Log.d(TAG, "handleJoinSubscribeClick -> openReplica");
            // start replica
            openReplica(document);
        }
    }

    /**
     * Sets the selected issue to the given issue.
     * 
     * @param index Index into the collection's documents.
     */
    public void selectIssue(CollectionMetadata collection, int index) {
        final List<DocumentDetails> documents = collection.getDocuments();
        // Indexes outside the list, such as the -1 that resetSelection stores, and null entries,
        // leave the selection unchanged.
        if (documents != null && index >= 0 && index < documents.size()) {
            final DocumentDetails document = documents.get(index);
            if (document != null) {
                final LorsaviaApplication tapp = getLorsaviaApplication();
                // The document and index are set together so that later reads of either one agree.
                tapp.setSelectedDocument(document);
                tapp.setSelectedIndex(index);

            }
        }
    }

}
