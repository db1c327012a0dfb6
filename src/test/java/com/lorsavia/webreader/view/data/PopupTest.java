/*
 * Builds Popup from a PopupCard on a 100 by 100 page shown at 600 by 800, a factor of 6 across and
 * 8 down. Checks how scaleToPage and anchorToPage change the popup's box and its links' boxes.
 * Also covers how a link to Close becomes a script href, how the hide value reaches external
 * links, and the fallbacks for null input.
 */
package com.lorsavia.webreader.view.data;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.lorsavia.webreader.billing.Size;
import com.lorsavia.webreader.model.PageData;
import com.lorsavia.webreader.model.PopupCard;
import org.junit.Test;

/** Popup and its PopupLink (scaling, anchoring, close links, fallbacks). */
public class PopupTest {

    /**
     * A 100 by 100 page displayed at 600 by 800 gives scale factors 6 and 8.
     */
    private static Page page() {
        return new Page(new Gson().fromJson("{w:100,h:100}", PageData.class), new Size(600, 800));
    }

    private static Popup popup(String s, String hide) {
        // The card sits at 10,20 with size 50 by 50 and holds two links: one whose url is Close,
        // and one external link with alt text.
        return new Popup(new Gson().fromJson("{x:10,y:20,w:50,h:50,links:[{link:{url:Close},x:10,y:10,w:20,h:20},"
                + "{alt:go,link:{url:'http://h/a'},x:50,y:50,w:10,h:10}]," + s + "}", PopupCard.class), page(), hide);
    }

    private static float[] box(Popup.PopupLink l) {
        return new float[] {l.getX(), l.getY(), l.getW(), l.getH()};
    }

    @Test
    public void scaledPopupPlacesLinksInsideIt() {
        Popup p = popup("scaleToPage:y,popupName:pop,src:'../include/a.swf',moduleType:m", "3");
        // With scaleToPage, x is 10*6 = 60, y is 20*8 = 160, w is 50*6 = 300 and h is 50*8 = 400.
        assertArrayEquals(new float[] {60, 160, 300, 400}, new float[] {p.getX(), p.getY(), p.getW(), p.getH()}, 0f);
        // The leading "../" is stripped from src.
        assertEquals("/include/a.swf", p.getSrc());
        assertEquals("m", p.getModuleType());
        assertTrue(p.isClosable());
        Popup.PopupLink close = p.getLinks().get(0);
        // The close href calls closePopup with the popup name in HTML-escaped quotes; target and
        // alt are empty.
        assertEquals("javascript:closePopup(&quot;pop&quot;)", close.getHref());
        assertEquals("", close.getTarget());
        assertEquals("", close.getAlt());
        // Link values are percentages of the scaled popup: 10% of 300 is 30, 10% of 400 is 40, 20%
        // of 300 is 60 and 20% of 400 is 80.
        assertArrayEquals(new float[] {30, 40, 60, 80}, box(close), 0f);
        Popup.PopupLink go = p.getLinks().get(1);
        // The hide value "3" is added as hideMarkup and hideLinks, and the link opens in _blank.
        assertEquals("http://h/a?hideMarkup=3&hideLinks=3", go.getHref());
        assertEquals("_blank", go.getTarget());
        assertEquals("go", go.getAlt());
    }

    @Test
    public void anchoredOrPlainPopupKeepsAbsoluteSize() {
        Popup p = popup("anchorToPage:y", null);
        // With anchorToPage, the position is scaled but the size stays 50 by 50, and the links
        // keep their raw values.
        assertArrayEquals(new float[] {60, 160, 50, 50}, new float[] {p.getX(), p.getY(), p.getW(), p.getH()}, 0f);
        assertArrayEquals(new float[] {10, 10, 20, 20}, box(p.getLinks().get(0)), 0f);
        // Without a popupName, the close call uses a fixed name.
        assertEquals("javascript:closePopup(&quot;brc_w&quot;)", p.getLinks().get(0).getHref());
        // A null hide value adds no parameters.
        assertEquals("http://h/a", p.getLinks().get(1).getHref());
        p = popup("src:'x/../include/a'", "");
        // With neither flag, x stays 10, and a "../" inside the path is left alone.
        assertEquals(10f, p.getX(), 0f);
        assertEquals("x/../include/a", p.getSrc());
        assertEquals("", p.getPopupType());
    }

    @Test
    public void nullCardAndNullUrlFallBack() {
        // A null card and page give no links, an empty module type and no close-button position.
        Popup p = new Popup(null, null, "3");
        assertTrue(p.getLinks().isEmpty());
        assertEquals("", p.getModuleType());
        assertNull(p.getCloseButtonPosition());
        p = new Popup(new Gson().fromJson("{links:[{link:{}}]}", PopupCard.class), page(), "3");
        // A link with no url gives an empty href, and the popup is not closable.
        assertEquals("", p.getLinks().get(0).getHref());
        assertFalse(p.isClosable());
    }
}
