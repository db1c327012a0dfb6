/*
 * Plain JUnit checks with no Android runtime. They cover ScaleUtil's percentage arithmetic,
 * ResponseCode and PurchaseState lookups by position with their fallback values, and the exact
 * text of PurchaseInfo.describe.
 */
package com.lorsavia.webreader.billing;

import static org.junit.Assert.*;

import com.lorsavia.webreader.billing.BillingConstants.PurchaseState;
import com.lorsavia.webreader.billing.BillingConstants.ResponseCode;
import com.lorsavia.webreader.billing.purchase.PurchaseInfo;
import org.junit.Test;

/** ScaleUtil, BillingConstants ordinal mapping and PurchaseInfo. */
public class BillingTest {

    @Test
    public void scaleUtilScalesOnlyWhenAsked() {
        // With scaling on, the percent is applied to the base: 25% of 800 is 200.
        assertEquals(200, ScaleUtil.scaledPercentRounded(25, 800, true));
        // With scaling off, the base is ignored and only the percent is rounded: 25.4 gives 25.
        assertEquals(25, ScaleUtil.scaledPercentRounded(25.4f, 800, false));
        // 0.5% of 500 is 2.5, which rounds up to 3.
        assertEquals(3, ScaleUtil.scaledPercentRounded(0.5f, 500, true));
        // 12.5% of 333 is 41.625, which rounds to 42; the float variant on the next line keeps
        // 41.625.
        assertEquals(42, ScaleUtil.percentOfIntRounded(12.5f, 333));
        assertEquals(41.625f, ScaleUtil.percentOfFloat(12.5f, 333), 1e-4f);
    }

    @Test
    public void fromOrdinalMapsPositionAndFallsBack() {
        assertEquals(ResponseCode.RESULT_OK, ResponseCode.fromOrdinal(0));
        assertEquals(ResponseCode.RESULT_USER_CANCELED, ResponseCode.fromOrdinal(1));
        // Position 5 maps to RESULT_DEVELOPER_ERROR. Both 7 and -1 yield RESULT_ERROR instead of
        // throwing.
        assertEquals(ResponseCode.RESULT_DEVELOPER_ERROR, ResponseCode.fromOrdinal(5));
        assertEquals(ResponseCode.RESULT_ERROR, ResponseCode.fromOrdinal(7));
        assertEquals(ResponseCode.RESULT_ERROR, ResponseCode.fromOrdinal(-1));
        assertEquals(PurchaseState.PURCHASED, PurchaseState.fromOrdinal(0));
        assertEquals(PurchaseState.EXPIRED, PurchaseState.fromOrdinal(3));
        // Both 4 and -1 yield CANCELED, so CANCELED is also what a negative position gets.
        assertEquals(PurchaseState.CANCELED, PurchaseState.fromOrdinal(4));
        assertEquals(PurchaseState.CANCELED, PurchaseState.fromOrdinal(-1));
    }

    @Test
    public void purchaseInfoDescribesFieldsInOrder() {
        PurchaseInfo p = new PurchaseInfo(PurchaseState.REFUNDED, "n", "p", "pk", "o", 5L, "tok", "pay");
        // The fields appear in constructor order after a leading space, and the spacing around
        // each colon varies, so the expected text must match character for character.
        assertEquals(" purchaseState: REFUNDED notificationId : n productId : p packageName: pk orderId : o"
                + " purchaseTime : 5 purchaseToken : tok developerPayload : pay", p.describe());
        // The no-arg constructor leaves the fields null, and describe prints them as "null".
        assertTrue(new PurchaseInfo().describe().startsWith(" purchaseState: null notificationId : null"));
    }
}
