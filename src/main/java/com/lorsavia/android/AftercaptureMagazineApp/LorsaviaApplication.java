package com.lorsavia.android.AftercaptureMagazineApp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorsavia.android.AftercaptureMagazineApp.activities.LorsaviaTabActivity;
import com.lorsavia.android.AftercaptureMagazineApp.util.CrashReporter;
import com.lorsavia.webreader.view.data.DocumentDetails;
import com.lorsavia.webreader.view.data.response.CollectionMetadata;
import com.lorsavia.webreader.view.data.response.MessageData;

import java.util.Date;

/**
 * The application: the session kept in preferences (email, subscriber, phone and user ids, salt,
 * auth token, referrer access expiry, message view counts) and the state the screens share in
 * memory (collection, selected and current document, pending message, tab host).
 */
public class LorsaviaApplication extends Application {
    private static final String PREFS_NAME = "lorsavia";
    private static final String EMAIL_KEY = "email";
    private static final String SUBSCRIBER_ID_KEY = "subscriberId";
    private static final String PHONE_ID_KEY = "phoneId";
    private static final String SALT_KEY = "salt";
    private static final String USER_ID_KEY = "userId";
    private static final String AUTH_TOKEN_KEY = "authToken";
    private static final String ACCESS_EXPIRY_KEY = "accessExpiryDate";
    private static final String MESSAGE_VIEWS_KEY = "messageViews";

    private static LorsaviaApplication instance;

    private String email;
    private String subscriberId;
    private String phoneId;
    private String salt;
    private String userId;
    private String authToken;
    private Date accessExpiryDate;

    private CollectionMetadata collectionMetadata;
    /** When the collection was stored, in milliseconds. */
    private long collectionTime;
    private DocumentDetails selectedDocument;
    private int selectedIndex;
    private DocumentDetails currentDocument;
    private MessageData pendingMessage;
    private LorsaviaTabActivity tabActivity;
    private boolean searching;
    private String bpaTimeout;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        final SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        email = prefs.getString(EMAIL_KEY, null);
        subscriberId = prefs.getString(SUBSCRIBER_ID_KEY, null);
        phoneId = prefs.getString(PHONE_ID_KEY, null);
        salt = prefs.getString(SALT_KEY, null);
        userId = prefs.getString(USER_ID_KEY, null);
        authToken = prefs.getString(AUTH_TOKEN_KEY, null);
        final long expiry = prefs.getLong(ACCESS_EXPIRY_KEY, 0);
        accessExpiryDate = expiry == 0 ? null : new Date(expiry);

        CrashReporter.register(this);
    }

    /**
     * @return the running application
     */
    public static LorsaviaApplication getInstance() {
        return instance;
    }

    /**
     * @return true when this build sells through the Amazon store rather than Google Play
     */
    public static boolean isAmazonStore() {
        return instance.getResources().getBoolean(R.bool.amazon_store);
    }

    /**
     * @return true when in-app billing is enabled in this build
     */
    public boolean isBillingEnabled() {
        return getResources().getBoolean(R.bool.billing_enabled);
    }

    /**
     * Writes the session to preferences.
     */
    public void save() {
        getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(EMAIL_KEY, email)
                .putString(SUBSCRIBER_ID_KEY, subscriberId)
                .putString(PHONE_ID_KEY, phoneId)
                .putString(SALT_KEY, salt)
                .putString(USER_ID_KEY, userId)
                .putString(AUTH_TOKEN_KEY, authToken)
                .putLong(ACCESS_EXPIRY_KEY, accessExpiryDate == null ? 0 : accessExpiryDate.getTime())
                .commit();
    }

    /**
     * Signs the session in with the subscriber id and saves it.
     */
    public void onSubscribed() {
        authToken = subscriberId;
        save();
    }

    /**
     * @return the token of a signed-in session, null until {@link #onSubscribed()}
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * @return how often the publisher's message with this id has been shown
     */
    public int getMessageViews(int messageId) {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(
                MESSAGE_VIEWS_KEY + messageId, 0);
    }

    /**
     * Counts one more view of the publisher's message with this id.
     */
    public void markMessageShown(int messageId) {
        getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(MESSAGE_VIEWS_KEY + messageId, getMessageViews(messageId) + 1).commit();
    }

    /**
     * @return an editor of the current user's preferences file
     */
    public SharedPreferences.Editor getPreferencesEditor() {
        return getSharedPreferences(getStoreUserId(), Context.MODE_PRIVATE).edit();
    }

    /**
     * @return the web service's collection URL
     */
    public String getCollectionUrl() {
        return getString(R.string.service_url) + "collection";
    }

    /**
     * @return when the collection was stored, in milliseconds
     */
    public long getCollectionTime() {
        return collectionTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    /**
     * @return the store's user id (Context already has a getUserId of its own)
     */
    public String getStoreUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getAccessExpiryDate() {
        return accessExpiryDate;
    }

    public void setAccessExpiryDate(Date accessExpiryDate) {
        this.accessExpiryDate = accessExpiryDate;
    }

    public CollectionMetadata getCollectionMetadata() {
        return collectionMetadata;
    }

    public void setCollectionMetadata(CollectionMetadata collectionMetadata) {
        this.collectionMetadata = collectionMetadata;
        collectionTime = System.currentTimeMillis();
    }

    public DocumentDetails getSelectedDocument() {
        return selectedDocument;
    }

    public void setSelectedDocument(DocumentDetails selectedDocument) {
        this.selectedDocument = selectedDocument;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public DocumentDetails getCurrentDocument() {
        return currentDocument;
    }

    public void setCurrentDocument(DocumentDetails currentDocument) {
        this.currentDocument = currentDocument;
    }

    public MessageData getPendingMessage() {
        return pendingMessage;
    }

    public void setPendingMessage(MessageData pendingMessage) {
        this.pendingMessage = pendingMessage;
    }

    public LorsaviaTabActivity getTabActivity() {
        return tabActivity;
    }

    public void setTabActivity(LorsaviaTabActivity tabActivity) {
        this.tabActivity = tabActivity;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public String getBpaTimeout() {
        return bpaTimeout;
    }

    public void setBpaTimeout(String bpaTimeout) {
        this.bpaTimeout = bpaTimeout;
    }
}
