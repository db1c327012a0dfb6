/*
 * Shows either a subscribe/buy screen or, in account mode, a restore and create-account screen,
 * and sends login and purchase requests through the bound web service and whichever store's
 * billing is active. onCreate reads the intent's account extra and the selected document to decide
 * which layouts to show. It wires the buttons to login or to PurchaseHelper, which either requests
 * a Google Play purchase or registers an Amazon product id. Service replies come back through
 * onServiceResult and onServiceError, keyed by request id; a successful subscriber reply starts a
 * collection reload, and the collection reply stores metadata, checks document access and may
 * close the screen. The loginPending and finishAfterLoad flags carry state from a button click to
 * those later replies, and the Amazon observer is registered in onStart before its user id is
 * requested in onResume.
 */
package com.lorsavia.android.AftercaptureMagazineApp.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.lorsavia.android.AftercaptureMagazineApp.R;
import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.util.AnalyticsTracker;
import com.lorsavia.android.AftercaptureMagazineApp.util.TextHelper;
import com.lorsavia.android.AftercaptureMagazineApp.auth.AuthenticationHelper;
import com.lorsavia.android.AftercaptureMagazineApp.auth.LoginActivity;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.AmazonPurchaseObserver;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.GooglePlayPurchaseObserver;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.PurchaseHelper;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.PurchaseObserver;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.ResponseHandler;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.CollectionLoader;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.LoginRequest;
import com.lorsavia.webreader.view.data.DocumentDetails;
import com.lorsavia.webreader.view.data.response.CollectionMetadata;
import com.lorsavia.webreader.view.data.response.InAppProductsMetadata;
import com.lorsavia.webreader.view.data.response.SubscriberMetadata;
import com.lorsavia.webreader.view.data.response.WSBase;

/**
 * Fields and helpers such as lorsaviaService, document, setLoading, loadDocument and isLoggedIn
 * come from LoginActivity. Requests sent with this activity as listener report back through the
 * ServiceListener callbacks below.
 */
public class InAppPurchaseActivity extends LoginActivity implements ServiceListener
{
   private static final String TAG = "InAppPurchaseActivity";
   /**
    * Boolean intent extra; when true, onCreate hides subscribe/buy and shows restore and
    * create-account, while missing extras or false give the purchase screen.
    */
   public static final String ACCOUNT_EXTRA = "account";

   EditText emailField;
   /**
    * Set only by loadCollection and never cleared here, so once a reload has started, the next
    * accessible collection reply closes the activity.
    */
   boolean finishAfterLoad = false;
   /**
    * True from a login with a valid address until the collection reply or any error; purchase
    * clicks clear it, so the login toast appears only after an actual login.
    */
   boolean loginPending = false;

   /**
    * Address from the last login attempt, inserted into the login-failed dialog text.
    */
   private String email;
   /**
    * Created in onCreate only for Google Play builds, and passed to every getBillingService call
    * made from the buttons.
    */
   private PurchaseObserver purchaseObserver;
   private AmazonPurchaseObserver amazonObserver;
   /**
    * Shared singleton; product lists and the nonce from service replies are stored here for later
    * purchase calls.
    */
   private PurchaseHelper purchaseHelper = PurchaseHelper.getInstance();
   /**
    * Created in onCreate only when collection metadata exists; button listeners read this field at
    * click time, so they see the value assigned later in onCreate.
    */
   private Handler handler;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      Log.i(TAG, "onCreate");

      boolean isAccountScreen = false;

      // Extras are null when the activity is started without any, which is treated like the
      // purchase screen.
      Bundle extras = getIntent().getExtras();

      if (extras != null && extras.getBoolean(ACCOUNT_EXTRA))
      {
         Log.d(TAG, "account screen");
         isAccountScreen = true;
      }

      setContentView(R.layout.submgmt_buy);
      progressMessage = R.string.loading_wait_message;

      emailField = (EditText) findViewById(R.id.email_field);
      emailField.setOnEditorActionListener(new TextView.OnEditorActionListener()
      {
         @Override
         public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
         {
            boolean entered = false;
            // Only a non-null Enter key event is consumed, after hiding the keyboard; IME actions
            // that arrive with a null event return false so default handling runs, and neither
            // case starts a login.
            if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
               // hide virtual keyboard
               InputMethodManager imm =
                  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                  InputMethodManager.HIDE_NOT_ALWAYS);
               entered = true;
            }
            return entered;
         }
      });

      // This local shadows the email field; it only prefills the input from the address the
      // application saved at the last login.
      String email = getLorsaviaApplication().getEmail();
      if (!TextHelper.isEmpty(email))
         emailField.setText(email);

      Button loginButton = (Button) findViewById(R.id.login_button);
      loginButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // A null action type means a plain login; the create-account button passes
            // "createAccount" instead.
            login(null);
         }
      });

      CollectionMetadata collectionMetadata = getLorsaviaApplication().getCollectionMetadata();

      // Without collection metadata the else branch is skipped entirely, so the handler, the
      // observer and the contact link are never set up before the activity closes.
      if (collectionMetadata == null)
      {
         // this shouldn't normally happen but if it does we can't show anything
         finish();
      }
      else
      {
         // Captured for the subscribe listener, while the buy listener re-reads the selected
         // document at click time.
         final DocumentDetails documentDetails = getLorsaviaApplication().getSelectedDocument();

         if (isAccountScreen)
         {
            View subscribe = findViewById(R.id.submgmt_subscribe_layout);
            View buy = findViewById(R.id.submgmt_buy_layout);
            subscribe.setVisibility(View.GONE);
            buy.setVisibility(View.GONE);
            View restore = findViewById(R.id.submgmt_restore_layout);
            Button restoreButton = null;
            if (restore != null)
               restoreButton = (Button) restore.findViewById(R.id.restore_button);
            if (restoreButton != null)
            {
               restoreButton.setOnClickListener(new View.OnClickListener()
               {
                  @Override
                  public void onClick(View v)
                  {
                     final InAppPurchaseActivity context = InAppPurchaseActivity.this;
                     Log.d(TAG, "restoring");

                     // getBillingService receives the observer and handler as they stand at click
                     // time, and restoreTransactions is called on the returned service.
                     purchaseHelper.getBillingService(purchaseObserver, handler,
                        context, getBaseContext(), lorsaviaService).restoreTransactions();
                  }
               });
            }
            Button createAccountButton = (Button) findViewById(R.id.create_account_button);
            if (createAccountButton != null)
            {
               createAccountButton.setOnClickListener(new View.OnClickListener()
               {
                  @Override
                  public void onClick(View v)
                  {
                     final InAppPurchaseActivity context = InAppPurchaseActivity.this;
                     Log.d(TAG, "creating account");
                     login("createAccount");
                  }
               });
            }
         }
         else
         {
            // handle subscribe and buy button display
            Button createAccountButton = (Button) findViewById(R.id.create_account_button);
            if (createAccountButton != null)
               createAccountButton.setVisibility(View.GONE);
            View restoreLayout = findViewById(R.id.submgmt_restore_layout);
            if (restoreLayout != null)
               restoreLayout.setVisibility(View.GONE);

            // handle in-app subscribe logic
            boolean subscriptionVisible = true;

            // The subscription row is hidden only when all three conditions hold: a known
            // document, in-app login, and no "subscription" product id. For example, an
            // in-app-login document offering only "single_issue" hides it, while a null document
            // leaves it shown.
            if ((documentDetails != null) && AuthenticationHelper.isInAppLogin(documentDetails) &&
               (purchaseHelper.getProductId(documentDetails, "subscription") ==
                  null))
            {
               subscriptionVisible = false;
            }
            if (subscriptionVisible)
            {
               Button subscribeButton = (Button) findViewById(R.id.subscribe_button);
               subscribeButton.setText(R.string.subscribe_button);
               subscribeButton.setOnClickListener(new View.OnClickListener()
               {
                  @Override
                  public void onClick(View v)
                  {
                     loginPending = false;
                     final InAppPurchaseActivity context = InAppPurchaseActivity.this;
                     Log.d(TAG, "Requesting purchase for subscription");
                     String productId =
                        purchaseHelper.getProductId(documentDetails, "subscription");
                     // On Amazon the click only registers the product id, skipping a null id;
                     // Google Play requests a purchase of type "subs".
                     if (LorsaviaApplication.isAmazonStore())
                     {
                        if (productId != null)
                           purchaseHelper.registerProductId(productId);
                     }
                     else
                     {
                        purchaseHelper.getBillingService(purchaseObserver, handler,
                           context, getBaseContext(), lorsaviaService).requestPurchase(productId, "subs", null);
                     }
                  }
               });
            }
            else
            {
               View subscribeLayout = findViewById(R.id.submgmt_subscribe_layout);
               if (subscribeLayout != null)
                  subscribeLayout.setVisibility(View.GONE);
            }

            Button buyButton = (Button) findViewById(R.id.buy_button);
            if (buyButton != null)
            {
               buyButton.setOnClickListener(new View.OnClickListener()
               {
                  @Override
                  public void onClick(View v)
                  {
                     loginPending = false;
                     final InAppPurchaseActivity context = InAppPurchaseActivity.this;
                     Log.d(TAG, "Requesting purchase for single_issue");
                     String productId =
                        purchaseHelper.getProductId(getLorsaviaApplication().getSelectedDocument(),
                           "single_issue");
                     // Same split as subscribe, with purchase type "inapp", but here the Amazon
                     // branch registers the id without a null check.
                     if (LorsaviaApplication.isAmazonStore())
                     {
                        purchaseHelper.registerProductId(productId);
                     }
                     else
                     {
                        purchaseHelper.getBillingService(purchaseObserver, handler,
                           context, getBaseContext(), lorsaviaService).requestPurchase(productId, "inapp", null);
                     }
                  }
               });
            }
         }

         loginButton.setEnabled(true);

         initViews();

         // Assigned after the listeners are built, which is fine because they read the field only
         // when clicked.
         handler = new Handler();

         Log.d(TAG, "creating InAppPurchaseObserver ");

         // contact us
         String contactLink = BrowserActivity.buildLink(
            collectionMetadata.getContactUs(), getString(R.string.contact_us));
         String questions = getString(R.string.questions) + " " + contactLink;
         TextView contactUsView = (TextView) findViewById(R.id.contact_us_view);
         contactUsView.setMovementMethod(LinkMovementMethod.getInstance());
         contactUsView.setText(Html.fromHtml(questions), TextView.BufferType.SPANNABLE);

         // Google Play billing is set up here; Amazon registers its observer in onStart
         if (!LorsaviaApplication.isAmazonStore())
         {
            ResponseHandler.register(purchaseObserver);
            // The Google Play observer gets this activity and the handler; getBillingService is
            // called once here, before any click, with its result discarded. onDestroy later
            // unbinds it.
            purchaseObserver =
               new GooglePlayPurchaseObserver(InAppPurchaseActivity.this, handler);
            purchaseHelper.getBillingService(purchaseObserver, handler,
               InAppPurchaseActivity.this, getBaseContext(), lorsaviaService);
         }
      }
   }

   @Override
   protected void onResume()
   {
      super.onResume();

      Log.d(TAG, "onResume");

      // Requested on every resume; onStart runs before onResume, so the Amazon observer is already
      // registered when the reply arrives.
      if (LorsaviaApplication.isAmazonStore())
         PurchasingManager.initiateGetUserIdRequest();
   }

   @Override
   public void onStart()
   {
      super.onStart();
      if (LorsaviaApplication.isAmazonStore())
      {
         // One observer is kept across restarts and registered again on each start.
         if (amazonObserver == null)
            amazonObserver = new AmazonPurchaseObserver(this, lorsaviaService);
         PurchasingManager.registerObserver(amazonObserver);
      }
      // else if google - see onCreate
   }

   /** this is called when we've received a result from the server. */
   /**
    * @see com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener#onServiceResult(com.lorsavia.webreader.view.data.response.WSBase,
    *      int)
    */
   @Override
   public void onServiceResult(WSBase payload, int requestId)
   {
      Log.d(TAG, "didFinishServiceOperation " + requestId);

      // Do we need to fetch collection metadata?
      boolean fetchCollection = false;

      // A null payload skips the switch, and the final setLoading turns loading off.
      if (payload != null)
      {
         switch (requestId)
         {
            // Request 12 starts a collection reload and marks fetchCollection so the progress
            // indicator stays on.
            case 12:
               loadCollection();
               fetchCollection = true;
               break;
            case 11: // in-app products
               if (payload instanceof InAppProductsMetadata)
               {
                  purchaseHelper.setProductList(((InAppProductsMetadata) payload)
                     .getDocumentData());
                  purchaseHelper.setNonce(((InAppProductsMetadata) payload).getAndroidNonce());
               }
               else
               {
                  Log.e(TAG, "Payload is not InAppProductsMetadata!");
               }
               break;
            case 2: // collection metadata
               handleCollectionResponse(payload);
               break;
            case 8: // subscriber metadata
               handleSubscriberResponse(payload);
               break;
            default:
               break;
         }
      }

      // Only request 12 leaves loading on at this point; every other id and a null payload end
      // with loading off.
      setLoading(fetchCollection); // If not fetching collection metadata, set loading false
   }

   private void handleCollectionResponse(WSBase payload)
   {
      setLoading(false);

      if (payload != null)
      {
         // The cast assumes request 2 always carries CollectionMetadata; anything else throws
         // ClassCastException.
         CollectionMetadata collectionMetadata = (CollectionMetadata) payload;
         LorsaviaApplication application = (LorsaviaApplication) getApplication();
         application.setCollectionMetadata(collectionMetadata);

         loadDocument();

         // make sure document is accessible
         if ((document == null) || AuthenticationHelper.isDocumentAccessible(document))
         {
            setLoading(false);
            // The success toast needs both an auth token and a login started from this screen.
            if (application.getAuthToken() != null && loginPending)
               showLoginToast();
            if (finishAfterLoad)
               finish();
         }
         else if (document != null)
         {
            NoAccessDialog.show(this, false, document);
            finish();
         }
         else
         {
            // this shouldn't happen but just in case
            showLoginFailed();
         }
      }

      // Cleared even when the payload is null, so a later reply cannot show the login toast.
      loginPending = false;
   }

   /**
    * @see com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener#onServiceError(com.lorsavia.webreader.view.data.response.WSBase,
    *      int)
    */
   @Override
   public void onServiceError(WSBase payload, int requestId)
   {
      Log.d(TAG, "didFailServiceOperation");
      // Cleared first so no later collection reply treats this as a successful login.
      loginPending = false;
      // A failed login gets the "login unavailable" answer; any other failure hides the progress.
      if (requestId == 8)
         handleSubscriberResponse(payload);
      else
         setLoading(false);
   }

   @Override
   public void onServiceConnected()
   {
      Log.d(TAG, "serviceConnected");
      // When already logged in, the session is handed to onSessionReady; otherwise the product
      // list is fetched so purchase buttons have product ids.
      if (isLoggedIn())
      {
         onSessionReady();
      }
      else
      {
         purchaseHelper.requestProductList(lorsaviaService, this, getBaseContext());
      }
      // On Amazon, once onStart has created the observer, the service goes to that observer; in
      // every other case it goes to the PurchaseHelper singleton.
      if (LorsaviaApplication.isAmazonStore() && amazonObserver != null)
         amazonObserver.setService(lorsaviaService);
      else
         PurchaseHelper.getInstance().setService(lorsaviaService);
   }

   @Override
   public void onServiceDisconnected()
   {
      Log.d(TAG, "serviceDisconnected");
   }

   private void login(String actionType)
   {
      Log.i(TAG, "login");
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(emailField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      // An invalid address shows a toast and sends nothing. A valid one turns loading on, saves
      // the address in the application and sends a LoginRequest carrying the action type.
      email = emailField.getText().toString();
      if (!TextHelper.isValidEmail(email))
      {
         Toast.makeText(this, R.string.email_error_text, Toast.LENGTH_SHORT).show();
         loginPending = false;
         return;
      }
      setLoading(true);
      loginPending = true;
      ((LorsaviaApplication) getApplication()).setEmail(email);
      if (lorsaviaService != null)
      {
         // This activity is passed as listener, so the reply returns through onServiceResult or
         // onServiceError.
         LoginRequest request = LoginRequest.create(this, lorsaviaService, this, email, actionType);
         lorsaviaService.sendRequest(request, this);
      }
   }

   private void handleSubscriberResponse(WSBase payload)
   {
      if (payload instanceof SubscriberMetadata)
      {
         SubscriberMetadata subscriberMetadata = (SubscriberMetadata) payload;
         // On any status other than "success", the device-limit message is checked first. So a
         // message containing "deviceLimitReached" shows that dialog even if a subscriber was
         // found; otherwise no subscriber gives login-failed and an existing one gives
         // login-unavailable.
         if (!subscriberMetadata.getStatus().equals("success"))
         {
            if (subscriberMetadata.getMessage().contains("deviceLimitReached"))
               showDeviceLimit();
            else if (!subscriberMetadata.foundExistingSubscriber())
               showLoginFailed();
            else
               showLoginUnavailable();
            setLoading(false);
         }
         else
         {
            LorsaviaApplication application = (LorsaviaApplication) getApplication();
            // A null subscriber id leaves the previously stored id in place.
            if (subscriberMetadata.getSubscriberId() != null)
               application.setSubscriberId(subscriberMetadata.getSubscriberId());
            application.onSubscribed();
            // On success the collection is reloaded, and because this sets finishAfterLoad, the
            // screen closes once the document passes the access check.
            loadCollection();
            AnalyticsTracker.trackSignInAttempt(true);
         }
      }
      else
      {
         // Any other payload, including the null passed from onServiceError, ends with the
         // unavailable dialog.
         showLoginUnavailable();
         setLoading(false);
      }
   }

   private void loadCollection()
   {
      // Set even when no service is bound and no request goes out.
      finishAfterLoad = true;

      if (lorsaviaService != null)
      {
         CollectionLoader request = CollectionLoader.create(this, lorsaviaService, this);
         lorsaviaService.sendRequest(request, this);
         setLoading(true);
      }
   }

   public void showLoginFailed()
   {
      AnalyticsTracker.trackSignInAttempt(false);
      // Dialog work is posted to the UI thread, so this method can be called from any thread.
      runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            setLoading(false);
            // The login_failed string is formatted with the last entered address.
            String message = String.format(getString(R.string.login_failed), email);

            new AlertDialog.Builder(InAppPurchaseActivity.this)
               .setPositiveButton(R.string.update, new DialogInterface.OnClickListener()
               {
                  @Override
                  public void onClick(DialogInterface dialog, int id)
                  {
                     // "Update" opens an account URL built from the collection's manage-account
                     // and contact-us URLs.
                     CollectionMetadata collectionMetadata = getLorsaviaApplication().getCollectionMetadata();
                     String url =
                        TextHelper.buildAccountUrl(
                           collectionMetadata.getManageAccountUrl(),
                           collectionMetadata.getContactUs());
                     openUrl(url);
                  }
               })
               .setNegativeButton(R.string.close, null)
               .setIcon(R.drawable.icon)
               .setMessage(Html.fromHtml(message))
               .create()
               .show();
         }
      });
   }

   public void showLoginUnavailable()
   {
      runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            setLoading(false);
            String message = getString(R.string.login_unavailable);

            new AlertDialog.Builder(InAppPurchaseActivity.this)
               .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
               {
                  @Override
                  public void onClick(DialogInterface dialog, int which)
                  {
                     // Dismissing with OK also closes the activity.
                     finish();
                  }
               })
               .setIcon(R.drawable.icon)
               .setMessage(message)
               .create()
               .show();
         }
      });
   }

   public void showDeviceLimit()
   {
      runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            setLoading(false);
            String message = getString(R.string.device_limit_reached);

            new AlertDialog.Builder(InAppPurchaseActivity.this)
               .setPositiveButton(android.R.string.ok, null)
               .setNegativeButton(R.string.help, new DialogInterface.OnClickListener()
               {
                  @Override
                  public void onClick(DialogInterface dialog, int id)
                  {
                     CollectionMetadata collectionMetadata = getLorsaviaApplication().getCollectionMetadata();
                     String url =
                        TextHelper.buildAccountUrl(
                           collectionMetadata.getManageAccountUrl(),
                           collectionMetadata.getContactUs());
                     openUrl(url);
                  }
               })
               .setIcon(R.drawable.icon)
               .setMessage(Html.fromHtml(message))
               .create()
               .show();
         }
      });
   }

   public void showLoginToast()
   {
      // A custom-view Toast shows the login_toast layout with its default texts, centred
      // vertically.
      View layout =
         getLayoutInflater().inflate(R.layout.login_toast, (ViewGroup) findViewById(R.id.login_toast_root));

      Toast toast = new Toast(getApplicationContext());
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
      toast.setDuration(Toast.LENGTH_LONG);
      toast.setView(layout);
      toast.show();
   }

   public void showPurchaseSuccessToast()
   {
      View layout =
         getLayoutInflater().inflate(R.layout.login_toast, (ViewGroup) findViewById(R.id.login_toast_root));

      TextView title = (TextView) layout.findViewById(R.id.toast_title);
      // Reuses the login toast layout with its title and message replaced by purchase texts.
      title.setText(R.string.login_refurl_successful);

      TextView toastMessage = (TextView) layout.findViewById(R.id.toast_message);
      toastMessage.setText(R.string.purchase_successful);

      Toast toast = new Toast(getApplicationContext());
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
      toast.setDuration(Toast.LENGTH_LONG);
      toast.setView(layout);
      toast.show();
   }

   @Override
   protected void onDestroy()
   {
      super.onDestroy();
      // The billing service is unbound whichever store is active.
      purchaseHelper.unbindBillingService();
   }
}
