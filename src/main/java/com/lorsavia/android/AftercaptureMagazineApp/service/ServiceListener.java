package com.lorsavia.android.AftercaptureMagazineApp.service;

import com.lorsavia.webreader.view.data.response.WSBase;

/**
 * Receives the answers of web-service requests sent through {@link LorsaviaService} and the
 * binding state of that service. Every call arrives on the main thread.
 */
public interface ServiceListener {

    /**
     * A request was answered. The answer may still carry a "failure" status.
     *
     * @param base the parsed answer, of the request's response type
     * @param requestId the id of the request that was answered
     */
    void onServiceResult(WSBase base, int requestId);

    /**
     * A request could not be answered (network failure, bad HTTP status, unreadable answer).
     *
     * @param base a WSBase with status "error" and the failure text as its message
     * @param requestId the id of the failed request
     */
    void onServiceError(WSBase base, int requestId);

    /**
     * The LorsaviaService is bound and ready for requests.
     */
    void onServiceConnected();

    /**
     * The LorsaviaService went away.
     */
    void onServiceDisconnected();
}
