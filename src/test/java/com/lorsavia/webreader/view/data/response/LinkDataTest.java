/*
 * Tests the response LinkData, which maps a model link's percent coordinates into page pixels. The
 * width and height arguments scale the coordinates, a horizontal offset is added to x, and the
 * destination page is chosen from the target pages whose document matches. Also checks that the
 * metadata response classes read from Gson keep their field defaults for absent keys.
 */
package com.lorsavia.webreader.view.data.response;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.lorsavia.webreader.billing.BillingConstants.PurchaseState;
import com.lorsavia.webreader.model.Document;
import com.lorsavia.webreader.view.data.DocumentDetails.LOGIN_TYPE;
import org.junit.Test;

/** Response LinkData (page-space mapping, destination page) and the metadata responses. */
public class LinkDataTest {

    private static <T> T json(String s, Class<T> c) {
        return new Gson().fromJson(s, c);
    }

    private static com.lorsavia.webreader.model.LinkData model(String s) {
        // The base model link has id 5 and spans 10,20 to 30.4,40.7 percent.
        return json("{linkId:5,link:l,alt:a,x:10,y:20,x2:30.4,y2:40.7," + s + "}",
                com.lorsavia.webreader.model.LinkData.class);
    }

    private static int[] box(LinkData l) {
        return new int[] {l.getX(), l.getY(), l.getX2(), l.getY2()};
    }

    @Test
    public void linkMapsIntoPageSpaceWithOffset() {
        LinkData l = new LinkData(model("target:{pages:[{pageNumber:7}]}"), 500, 1000, 100, null);
        // x is 10% of 500 plus 100 = 150, y is 20% of 1000 = 200, x2 is 152 + 100 = 252 and y2 is
        // 407; the offset is added to x only.
        assertArrayEquals(new int[] {150, 200, 252, 407}, box(l));
        assertEquals("5 l a", l.getLinkId() + " " + l.getLink() + " " + l.getAlt());
        // With a null document, the destination is the first target page, 7.
        assertEquals(7, (int) l.getDestPageNumber());
    }

    @Test
    public void floatScalesTruncateOrWidenTheBox() {
        // 10% of 99 is 9.9, shifted by -10.4 gives -0.5: truncated to 0 but floored to -1
        assertArrayEquals(new int[] {0, 19, 19, 40}, box(new LinkData(model("x1:0"), 99f, 99f, -10.4f, null)));
        // The sixth argument adds 1 to y, start edges are floored and end edges ceiled: y 20.8
        // gives 20, x2 19.696 gives 20 and y2 41.293 gives 42.
        assertArrayEquals(new int[] {-1, 20, 20, 42}, box(new LinkData(model("x1:0"), 99f, 99f, -10.4f, 1f, null)));
    }

    @Test
    public void destinationPageFollowsTheDocument() {
        String pages = "target:{pages:[{pageNumber:3,document:{documentId:1}},{pageNumber:8,document:{documentId:2}},"
                + "{pageNumber:9,document:{documentId:2}}]}";
        Document two = json("{documentId:2}", Document.class);
        // Only pages of document 2 match, and the first of them, page 8, is chosen over page 9.
        assertEquals(8, (int) new LinkData(model(pages), 1f, 1f, 0f, 0f, two).getDestPageNumber());
        // A document matching no target page, an empty page list or no target at all all give a
        // null destination.
        assertNull(new LinkData(model(pages), 1, 1, 0, json("{documentId:9}", Document.class)).getDestPageNumber());
        assertNull(new LinkData(model("target:{pages:[]}"), 1, 1, 0, two).getDestPageNumber());
        assertNull(new LinkData(model("x1:0"), 1, 1, 0, null).getDestPageNumber());
        try {
            // A null model throws IllegalArgumentException.
            new LinkData(null, 1f, 1f, 0f, 0f, two);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void metadataReadFromJsonKeepsDefaults() {
        Html5NavigatorMetadata nav = json("{status:success,pages:[{pageNumber:2,hasLinks:true,spread:[2,3],"
                + "links:[{linkId:5,destPageNumber:4}],imageSize:{w:10,h:20}}]}", Html5NavigatorMetadata.class);
        PageMetadata page = nav.getPages().get(0);
        assertEquals(4, (int) page.getLinks().get(0).getDestPageNumber());
        assertTrue(page.getHasLinks());
        assertEquals(3, (int) page.getSpread()[1]);
        assertEquals(20, page.getImageSize().getH());
        // supportOffline stays true and preview stays false when the JSON omits them.
        assertTrue(nav.isSupportOffline());
        assertFalse(nav.isPreview());
        CollectionMetadata c = json("{authenticationType:REFERRER_LOGIN}", CollectionMetadata.class);
        // The login type is read by enum name, and the validation frequency defaults to 3600 when
        // absent.
        assertEquals(LOGIN_TYPE.REFERRER_LOGIN, c.getAuthenticationType());
        assertEquals(3600L, (long) c.getSubscriptionValidationFrequency());
        // The authentication type has no default, so it stays null.
        assertNull(json("{}", CollectionMetadata.class).getAuthenticationType());
        PurchaseMetadata p = json("{subscriberId:S-1,existingSubscriber:true,"
                + "verifiedPurchases:[{purchaseState:EXPIRED}]}", PurchaseMetadata.class);
        assertEquals("S-1", p.getSubscriberId());
        // foundExistingSubscriber reflects the existingSubscriber field, and the purchase state is
        // read by enum name.
        assertTrue(p.foundExistingSubscriber());
        assertEquals(PurchaseState.EXPIRED, p.getVerifiedPurchases().get(0).purchaseState);
        DocumentMetadata d = json("{documentId:3}", DocumentMetadata.class);
        // authorized defaults to false and the login type to null.
        assertFalse(d.isAuthorized());
        assertNull(d.getLoginType());
        assertEquals(2, json("{articles:[{},{}]}", ArticlesMetadata.class).getArticles().size());
        assertNotNull(json("{article:{},collection:{}}", ArticleMetadata.class).getCollection());
    }
}
