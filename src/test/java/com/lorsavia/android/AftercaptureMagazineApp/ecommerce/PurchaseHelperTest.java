/*
 * Unit tests for PurchaseHelper's catalog, with a fresh singleton for each test. They cover
 * product lookup by document and product type from a Gson-built list, removal of one product, and
 * nonce bookkeeping. They also cover the mapping from an Amazon purchase request id to the product
 * id passed to registerProductId.
 */
package com.lorsavia.android.AftercaptureMagazineApp.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorsavia.android.AftercaptureMagazineApp.AppHost;
import com.lorsavia.webreader.view.data.DocumentDetails;
import com.lorsavia.webreader.view.data.response.DocumentProductData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The catalog (product ids per document and type, removal, nonce) and buying on Amazon. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHelperTest {
    private PurchaseHelper catalog;

    @Before
    public void setUp() throws Exception {
        GooglePlayBillingTest.set(PurchaseHelper.class, "instance", null);
        catalog = PurchaseHelper.getInstance();
    }

    @Test
    public void productIdPerDocumentAndTypeUntilRemoved() {
        // One entry for URL u4 lists a single issue tied to document 104 and a subscription with
        // no document id.
        catalog.setProductList(new Gson().<List<DocumentProductData>>fromJson("[{documentUrl:'u4',"
                + "products:[{productId:'issue',productType:'single_issue',documentId:104,"
                + "documentUrl:'u4'},{productId:'monthly',productType:'subscription',"
                + "documentUrl:'u4'}]}]",
                new TypeToken<List<DocumentProductData>>() { }.getType()));
        // A single issue needs both the URL and the document id to match, so document 105 gets
        // null. The subscription matches on URL alone and is found for 105. URL u5 matches
        // nothing.
        final DocumentDetails issue = document("u4", 104);
        final DocumentDetails other = document("u4", 105);
        assertEquals("issue", catalog.getProductId(issue, "single_issue"));
        assertNull(catalog.getProductId(other, "single_issue"));
        assertEquals("monthly", catalog.getProductId(other, "subscription"));
        assertNull(catalog.getProductId(document("u5", 104), "single_issue"));

        // A null list keeps the ids learned earlier, since "issue" is still found afterwards;
        // removeProduct drops only "monthly".
        catalog.setProductList(null);
        catalog.removeProduct("monthly");
        assertNull(catalog.getProductId(issue, "subscription"));
        assertEquals("issue", catalog.getProductId(issue, "single_issue"));
    }

    @Test
    public void getNonceRecordsTheUsedNonce() {
        // getNonce marks the value it returns as used. So after 8 is set, the used nonce is still
        // 7.
        catalog.setNonce(7);
        assertEquals(7, catalog.getNonce());
        catalog.setNonce(8);
        assertEquals(7, catalog.getUsedNonce());
    }

    @Test
    public void registerProductIdMapsTheAmazonRequestIdToTheProduct() throws Exception {
        final String[] requestId = new String[1];
        // Captures the request id carried by the Amazon purchase response.
        PurchasingManager.registerObserver(new BasePurchasingObserver(
                RuntimeEnvironment.getApplication()) {
            @Override
            public void onPurchaseResponse(PurchaseResponse response) {
                requestId[0] = response.getRequestId();
            }
        });
        // A null product id adds no mapping, so the map ends with exactly one entry, keyed by the
        // captured request id.
        catalog.registerProductId("issue");
        catalog.registerProductId(null);
        AppHost.idleUntil(() -> requestId[0] != null);
        assertEquals("issue", catalog.basenameToProductId.get(requestId[0]));
        assertEquals(1, catalog.basenameToProductId.size());
    }

    /**
     * Builds a document with only a URL and a document id, which is all the catalog lookups read.
     */
    private static DocumentDetails document(String url, int documentId) {
        final DocumentDetails document = new DocumentDetails();
        document.setUrl(url);
        document.setDocumentId(documentId);
        return document;
    }
}
