/*
 * Static wrapper that reports app usage events to Flurry Analytics and mirrors each report to the
 * debug log. startSession reads the API key from a string resource and opens a Flurry session on
 * the given context, and endSession closes the session on a context. Each track method builds a
 * fresh HashMap of string parameters keyed by the constants below, then passes it with a fixed
 * event name to FlurryAgent.logEvent. A few events carry no parameters at all. The methods driven
 * by a boolean turn the flag into a fixed word and store it twice: under a key, and under the same
 * key with an "_android" suffix. No state is kept between calls.
 */
package com.lorsavia.android.AftercaptureMagazineApp.util;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.lorsavia.android.AftercaptureMagazineApp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Facade for Flurry analytics tracking.
 */
public class AnalyticsTracker {

    // Event parameters
    public static final String PAGE_PARAM = "page";

    /**
     * These strings are the exact parameter keys sent with events. Renaming one makes later
     * reports carry a different key from earlier ones, so the values stop lining up.
     */
    public static final String ISSUE_PARAM = "issue";

    /**
     * trackOpenedModule joins two values under this key as "name/id". For example, name "cover"
     * and id "12" give "cover/12".
     */
    public static final String DOCUMENT_AND_PAGE_PARAM = "document_and_page";

    /**
     * trackSignInAttempt stores "success" or "failed" under this key, not the raw boolean.
     */
    public static final String SUCCEEDED_PARAM = "succeeded";

    /**
     * trackArticleAdvance uses this key as is and with "_android" appended, so one event carries
     * two keys with the same value.
     */
    public static final String ARTICLE_ADVANCE_KEY = "article_advance_key";

    /**
     * This is the log tag for every debug line written here.
     */
    private static final String TAG = "Tracker";

    // Event names
    private static final String EVENT_TEXT_SIZE = "Click Text Size larger/smaller";

    /**
     * Each event name string is passed unchanged to logEvent as the event's name. These four are
     * private, so only the boolean helpers in this class log them.
     */
    private static final String EVENT_LINKS_BUTTON = "Links Button show/hide";

    private static final String EVENT_VIEWED_NAVIGATOR = "Viewed Navigator";

    private static final String EVENT_TEXT_PAGE_BUTTON = "Clicked Text/Page Button";

    // Event Keys
    private static final String TEXT_SIZE_KEY = "text_size_key";

    /**
     * These private keys pair with the private event names above. Each helper writes both the key
     * itself and the key with "_android" appended.
     */
    private static final String LINKS_BUTTON_KEY = "links_button_key";

    private static final String TEXT_PAGE_KEY = "text_page_key";

    private static final String NAVIGATOR_TYPE_KEY = "navigator_type_key";

    /**
     * The public event names and parameter keys from here down are the ones the track methods pass
     * to logEvent.
     */
    public static final String EVENT_ARTICLE_VIEW = "Article View";

    public static final String EVENT_FEED_ARTICLE_VIEW = "Feed Article View";

    public static final String EVENT_BOOKMARKED_ARTICLE = "Bookmarked Article";

    public static final String EVENT_CLICKED_LINK = "Clicked link";

    public static final String EVENT_ISSUE_PAGE_VIEW = "Issue Page View";

    public static final String EVENT_ISSUE_REPLICA_VIEW = "Issue Replica View";

    public static final String EVENT_ISSUE_DETAILS_VIEW = "Issue Details View";

    public static final String EVENT_ISSUES_VIEW = "Issues View";

    public static final String EVENT_SEARCH_PERFORMED = "Search performed";

    public static final String EVENT_OPENED_MODULE = "Opened module";

    public static final String EVENT_CLICKED_AD_FOR_MODULE = "Clicked Ad for Module";

    public static final String EVENT_OPENED_AD = "Opened Ad";

    public static final String EVENT_VIEWED_AD = "Viewed ad";

    public static final String EVENT_FEED_VIEW = "Feed View";

    public static final String EVENT_PLAYED_VIDEO = "Played Video";

    public static final String EVENT_SHARE = "Share";

    public static final String EVENT_SIGN_IN_ATTEMPTS = "Sign In Attempts";

    public static final String EVENT_SUBSCRIBE_PAGE_OPENED = "Subscribe Page Opened";

    public static final String EVENT_NO_ACCESS_TO_ISSUE = "No Access To Issue";

    public static final String EVENT_CLICKED_NEXT_PREVIOUS = "Clicked Next/Previous";

    // Parameters
    public static final String LINK_PARAM = "link";

    public static final String AD_PARAM = "ad";

    public static final String ARTICLE_PARAM = "article";

    public static final String TITLE_PARAM = "title";

    public static final String SEARCH_PARAM = "search";

    public static final String URL_PARAM = "url";

    /*
     * APIs
     */

    public static void startSession(Context activity) {
        // The API key comes from the string resource, so any Context that can resolve app
        // resources works here.
        String flurryCode = activity.getString(R.string.flurryAPIKey);
        Log.d(TAG, "Starting Tracking Session");
        // The context passed here and the one later given to endSession identify the session to
        // Flurry.
        FlurryAgent.onStartSession(activity, flurryCode);
    }

    public static void endSession(Context activity) {
        FlurryAgent.onEndSession(activity);
    }

    /**
     * The id is sent as the only parameter, under "article".
     */
    public static void trackArticleView(String id, boolean openedFromArticleId) {
        Log.d(TAG, "trackArticleView " + id);
        // A new map is built on every call, so events never share or leak parameters.
        Map<String, String> params = new HashMap<String, String>();
        params.put(ARTICLE_PARAM, id);
        FlurryAgent.logEvent(EVENT_ARTICLE_VIEW, params);
    }

    public static void trackBookmarkedArticle(String articleId) {
        Log.d(TAG, "trackBookmarkedArticle");
        Map<String, String> params = new HashMap<String, String>();
        params.put(ARTICLE_PARAM, articleId);
        FlurryAgent.logEvent(EVENT_BOOKMARKED_ARTICLE, params);
    }

    public static void trackClickedLink(String url) {
        Log.d(TAG, "trackClickedLink " + url);
        Map<String, String> params = new HashMap<String, String>();
        params.put(LINK_PARAM, url);
        FlurryAgent.logEvent(EVENT_CLICKED_LINK, params);
    }

    public static void trackIssuePageView() {
        Log.d(TAG, "trackIssuePageView");
        // This event is logged by name only, with no parameter map.
        FlurryAgent.logEvent(EVENT_ISSUE_PAGE_VIEW);
    }

    public static void trackIssueReplicaView(String title) {
        Log.d(TAG, "trackIssueReplicaView " + title);
        Map<String, String> params = new HashMap<String, String>();
        params.put(TITLE_PARAM, title);
        FlurryAgent.logEvent(EVENT_ISSUE_REPLICA_VIEW, params);
    }

    public static void trackIssueDetailsView(String title) {
        Log.d(TAG, "trackIssueDetailsView " + title);
        Map<String, String> params = new HashMap<String, String>();
        params.put(TITLE_PARAM, title);
        FlurryAgent.logEvent(EVENT_ISSUE_DETAILS_VIEW, params);
    }

    public static void trackIssuesView() {
        Log.d(TAG, "trackIssuesView");
        FlurryAgent.logEvent(EVENT_ISSUES_VIEW);
        
    }

    public static void trackSearchPerformed(String title) {
        Log.d(TAG, "trackSearchPerformed " + title);
        Map<String, String> params = new HashMap<String, String>();
        params.put(TITLE_PARAM, title);
        FlurryAgent.logEvent(EVENT_SEARCH_PERFORMED, params);
    }

    public static void trackOpenedModule(String name, String id) {
        Log.d(TAG, "trackOpenedModule " + name + " " + id);
        Map<String, String> params = new HashMap<String, String>();
        // String concatenation turns a null name or id into the text "null" instead of throwing,
        // so the value is always sent.
        params.put(AnalyticsTracker.DOCUMENT_AND_PAGE_PARAM, name + "/" + id);
        FlurryAgent.logEvent(EVENT_OPENED_MODULE, params);
    }

    public static void trackClickedAdForModule(String key) {
        Log.d(TAG, "trackClickedAdForModule " + key);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AD_PARAM, key);
        FlurryAgent.logEvent(EVENT_CLICKED_AD_FOR_MODULE, params);
    }

    public static void trackOpenedAd(String key) {
        Log.d(TAG, "trackOpenedAd " + key);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AD_PARAM, key);
        FlurryAgent.logEvent(EVENT_OPENED_AD, params);
    }

    public static void trackViewedAd(String key) {
        Log.d(TAG, "trackViewedAd " + key);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AD_PARAM, key);
        FlurryAgent.logEvent(EVENT_VIEWED_AD, params);
    }

    public static void trackFeedView() {
        Log.d(TAG, "trackFeedView");
        FlurryAgent.logEvent(EVENT_FEED_VIEW);
    }

    /**
     * Four parameters go out with one event. HashMap accepts null values, so a null argument is
     * still placed in the map.
     */
    public static void trackVideoPlay(String url, String page, String title, String issueTitle) {
        Log.d(TAG, "trackVideoPlay " + url);
        Map<String, String> params = new HashMap<String, String>();
        params.put(URL_PARAM, url);
        params.put(PAGE_PARAM, page);
        params.put(TITLE_PARAM, title);
        params.put(ISSUE_PARAM, issueTitle);
        FlurryAgent.logEvent(EVENT_PLAYED_VIDEO, params);
    }

    public static void trackSharedUrl(String url) {
        Log.d(TAG, "trackSharedUrl " + url);
        Map<String, String> params = new HashMap<String, String>();
        params.put(URL_PARAM, url);
        FlurryAgent.logEvent(EVENT_SHARE, params);
    }

    public static void trackSignInAttempt(boolean succeeded) {
        Map<String, String> params = new HashMap<String, String>();
        Log.d(TAG, "trackSignInAttempt " + succeeded);
        // The boolean is mapped to a word: true gives "success" and false gives "failed".
        params.put(SUCCEEDED_PARAM, succeeded ? "success" : "failed");
        FlurryAgent.logEvent(EVENT_SIGN_IN_ATTEMPTS, params);
    }

    public static void trackSubscribePageOpened() {
        Log.d(TAG, "trackSubscribePageOpened");
        FlurryAgent.logEvent(EVENT_SUBSCRIBE_PAGE_OPENED);
       
    }

    public static void trackNoAccessToIssue() {
        Log.d(TAG, "trackNoAccessToIssue");
        FlurryAgent.logEvent(EVENT_NO_ACCESS_TO_ISSUE);
    }

    public static void trackArticleAdvance(boolean next) {
        Map<String, String> params = new HashMap<String, String>();
        Log.d(TAG, "trackArticleAdvance next: " + next);
        // The same word, "next" or "previous", is stored under two keys that differ only by the
        // "_android" suffix.
        params.put(ARTICLE_ADVANCE_KEY, next ? "next" : "previous");
        params.put(ARTICLE_ADVANCE_KEY + "_android", next ? "next" : "previous");
        FlurryAgent.logEvent(EVENT_CLICKED_NEXT_PREVIOUS, params);
    }

    public static void trackTextSize(boolean larger) {
        Map<String, String> params = new HashMap<String, String>();
        Log.d(TAG, "trackTextSize larger: " + larger);
        // This follows the same two-key pattern: "larger" or "smaller" under the key and under the
        // key plus "_android".
        params.put(TEXT_SIZE_KEY, larger ? "larger" : "smaller");
        params.put(TEXT_SIZE_KEY + "_android", larger ? "larger" : "smaller");
        FlurryAgent.logEvent(EVENT_TEXT_SIZE, params);
    }

    public static void trackLinksButton(boolean show) {
        Map<String, String> params = new HashMap<String, String>();
        Log.d(TAG, "trackLinksButton show: " + show);
        // The flag maps to "show" when true and "hide" when false.
        params.put(LINKS_BUTTON_KEY, show ? "show" : "hide");
        params.put(LINKS_BUTTON_KEY + "_android", show ? "show" : "hide");
        FlurryAgent.logEvent(EVENT_LINKS_BUTTON, params);
    }

    public static void trackTextPageButton(boolean text) {
        Log.d(TAG, "trackTextPageButton");
        Map<String, String> params = new HashMap<String, String>();
        // The flag maps to "text" when true and "page" when false.
        params.put(TEXT_PAGE_KEY, text ? "text" : "page");
        params.put(TEXT_PAGE_KEY + "_android", text ? "text" : "page");
        FlurryAgent.logEvent(EVENT_TEXT_PAGE_BUTTON, params);
    }

    public static void trackViewedNavigator(boolean freePreview) {
        Log.d(TAG, "trackViewedNavigator " + freePreview);
        Map<String, String> params = new HashMap<String, String>();
        // The prefix is applied only for a free preview. true gives "preview navigator opened",
        // false gives "navigator opened".
        params.put(NAVIGATOR_TYPE_KEY, (freePreview ? "preview " : "") + "navigator opened");
        params.put(NAVIGATOR_TYPE_KEY + "_android", (freePreview ? "preview " : "") + "navigator opened");
        FlurryAgent.logEvent(EVENT_VIEWED_NAVIGATOR, params);
    }
}
