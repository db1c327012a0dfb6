/*
 * Checks how Link's factories turn Gson-parsed LinkData into an href, a target, a pixel box, a
 * color and a style. Link coordinates are percentages of the size argument: getX and getY are the
 * scaled start, getW and getH the scaled end, and getAdjW and getAdjH the scaled extent. The folio
 * check and PageLink's reference and link values are covered too.
 */
package com.lorsavia.webreader.view.data;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.lorsavia.webreader.model.LinkData;
import com.lorsavia.webreader.model.PageData;
import org.junit.Test;

/** Link (internal and external links, coordinates, folio check) and PageLink. */
public class LinkTest {

    /**
     * Destination page 12, folio "xii", used by every internal link here.
     */
    private static final PageData PAGE = new Gson().fromJson("{pageNumber:12,folio:xii}", PageData.class);

    private static LinkData link(String s) {
        // Every test link spans 10,20 to 30,50 and is typed internal unless the extra JSON
        // overrides it; Gson accepts the unquoted keys and values.
        return new Gson().fromJson("{x1:10,y1:20,x2:30,y2:50,linkType:{name:internal}," + s + "}", LinkData.class);
    }

    @Test
    public void internalLinkRunsScriptToDestinationPage() {
        // A null fourth argument makes the href a script call that quotes page number 12, and an
        // empty last argument yields target _self.
        Link l = Link.createInternalLink(PAGE, link("alt:'a.html?page=1'"), "1", null, 500, "");
        assertEquals("javascript:internalLinkToPage('12');", l.getHref());
        assertEquals("_self", l.getTarget());
        assertEquals(12, l.getTargetPageNumber());
        assertEquals("xii", l.getTargetFolio());
        // A non-empty last argument is used as the target.
        assertEquals("_top", Link.createInternalLink(PAGE, link("a:1"), null, null, 500, "_top").getTarget());
        // With a non-null fourth argument, the href becomes the alt URL with page=12 added instead
        // of the script call.
        assertEquals("a.html?page=12", Link.createInternalLink(PAGE, link("alt:'a.html'"), null, "p", 500, "").getHref());
    }

    @Test
    public void externalLinkAddsHideParamsAndPicksTarget() {
        Link l = Link.createExternalLink(link("url:'http://h/a.html#top'"), "3,4", null, 100, "");
        // The hide value is added as both hideMarkup and hideLinks before the #top fragment, and
        // an http URL with an empty target argument opens in _blank.
        assertEquals("http://h/a.html?hideMarkup=3,4&hideLinks=3,4#top", l.getHref());
        assertEquals("_blank", l.getTarget());
        l = Link.createExternalLink(link("url:'javascript:go()'"), "", null, 100, null);
        // A javascript: URL is left untouched, and with a null target argument it runs in _self.
        assertEquals("javascript:go()", l.getHref());
        assertEquals("_self", l.getTarget());
        assertEquals("app", Link.createExternalLink(link("url:'javascript:go()'"), null, null, 100, "app").getTarget());
    }

    @Test
    public void coordinatesScaleFromPercentages() {
        Link l = Link.createExternalLink(link("url:u"), null, null, 500, null);
        // At size 500 each percent is 5 pixels: 10 gives 50, 20 gives 100, 30 gives 150 and 50
        // gives 250.
        assertArrayEquals(new int[] {50, 100, 150, 250}, new int[] {l.getX(), l.getY(), l.getW(), l.getH()});
        // The extents are (30-10)*5 = 100 and (50-20)*5 = 150.
        assertEquals(100f, l.getAdjW(), 0f);
        assertEquals(150f, l.getAdjH(), 0f);
        // the extent is rounded from the difference (1.2 gives 1), not taken as w - x (2 - 0)
        l = Link.createExternalLink(new Gson().fromJson("{x1:0.4,x2:1.6,url:u}", LinkData.class), null, null, 100, null);
        assertEquals(2, l.getW() - l.getX());
        assertEquals(1f, l.getAdjW(), 0f);
    }

    @Test
    public void folioCheckFallbacksAndNullLink() {
        // The internal type matches regardless of case, and page=3 is found even after another
        // parameter.
        assertTrue(Link.needCustomizeFolio(link("linkType:{name:INTERNAL},alt:'a.html?x=1&page=3'")));
        // "pages=3" does not count as a page parameter.
        assertFalse(Link.needCustomizeFolio(link("alt:'a.html?pages=3'")));
        // An external link fails the check even when its alt carries page=3.
        assertFalse(Link.needCustomizeFolio(link("linkType:{name:external},alt:'a.html?page=3'")));
        Link l = Link.createExternalLink(link("url:u,color:red"), null, null, 1, null);
        assertEquals("red", l.getColor());
        // The color is passed through, and the style is "0" when none is given.
        assertEquals("0", l.getStyle());
        try {
            // A null link throws IllegalArgumentException rather than producing an empty Link.
            Link.createExternalLink(null, null, null, 1, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void pageLinkReferencesPageNumberOrUrl() {
        PageLink in = PageLink.createInternalPageLink(PAGE, link("url:u"), 500);
        // An internal page link's reference is the destination page number as text.
        assertEquals("12", in.getReference());
        // Its width is the scaled end 30% of 500, not the extent.
        assertEquals(150, in.getW());
        assertEquals("http://h/a", PageLink.createExternalPageLink(link("url:'http://h/a'"), 1).getLink());
    }
}
