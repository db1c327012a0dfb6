/*
 * Tests the view wrappers built from Gson-parsed models. Page reports rounded display dimensions
 * taken from a Size or a PageSize, falling back to the PageData's own rounded size when either is
 * null, while getW keeps the raw data width. Zoom rounds its page size, DocumentBase forwards each
 * field, and NavBarButton and DrawerTab expose their templates and parts.
 */
package com.lorsavia.webreader.view.data;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.lorsavia.webreader.billing.Size;
import com.lorsavia.webreader.model.CustomButtonData;
import com.lorsavia.webreader.model.Document;
import com.lorsavia.webreader.model.PageData;
import com.lorsavia.webreader.model.PageSize;
import com.lorsavia.webreader.model.ZoomData;
import org.junit.Test;

/** Page and PageBase, Zoom, DocumentBase, DrawerTab and NavBarButton. */
public class PageTest {

    /**
     * Gson here accepts unquoted keys and values, which keeps the JSON fixtures short.
     */
    private static <T> T json(String s, Class<T> c) {
        return new Gson().fromJson(s, c);
    }

    /**
     * Width 612.4 rounds down to 612 and height 792.5 rounds up to 793, so the fallbacks show
     * half-up rounding.
     */
    private static final PageData PD = json("{pageId:4,w:612.4,h:792.5,content:{popupcards:[{popupcardId:9}]}}",
            PageData.class);

    @Test
    public void pageTakesDisplaySizeAndRoundsIt() {
        // A Size is taken as is: 300 by 401.
        Page p = new Page(PD, new Size(300, 401));
        assertEquals(300, p.getRoundedW());
        assertEquals(401, p.getRoundedH());
        assertEquals(612.4f, p.getW(), 0f);
        // PageSize values are rounded: 10.5 gives 11 and 20.4 gives 20.
        p = new Page(PD, json("{w:10.5,h:20.4}", PageSize.class));
        assertEquals(11, p.getRoundedW());
        assertEquals(20, p.getRoundedH());
        // Popup cards come from the data's content block.
        assertEquals(9, p.getPopupcards().get(0).getPopupcardId());
    }

    @Test
    public void nullSizeOrPageFallsBack() {
        // A null Size or null PageSize falls back to the data size, 612 by 793.
        assertEquals(612, new Page(PD, (Size) null).getRoundedW());
        assertEquals(793, new Page(PD, (PageSize) null).getRoundedH());
        // An anonymous subclass is needed to instantiate PageBase, which also rounds the data
        // height to 793.
        PageBase base = new PageBase(PD) { };
        assertEquals(793, base.getRoundedH());
        assertEquals(4, base.getPageId());
        // Null page data gives page id -1 instead of throwing.
        assertEquals(-1, new PageBase(null) { }.getPageId());
    }

    @Test
    public void zoomRoundsPageSize() {
        Zoom z = new Zoom(json("{zoom:3}", ZoomData.class), json("{w:612.4,h:791.6}", PageSize.class));
        assertEquals(3, z.getZoom());
        assertEquals(612, z.getW());
        // 791.6 rounds to 792.
        assertEquals(792, z.getH());
        // The no-arg constructor and null arguments both leave the size at 0.
        assertEquals(0, new Zoom().getH());
        assertEquals(0, new Zoom(null, (Size) null).getW());
    }

    @Test
    public void documentBaseForwardsEachGetter() {
        DocumentBase d = new DocumentBase(json("{basename:b,collectionId:1,documentDescription:dd,documentId:2,"
                + "edition:e,editionType:et,location:l,referenceName:r,shortTitle:st,lorsaviaId:3,title:t,url:u}",
                Document.class));
        assertEquals("b dd e et l r st t u", String.join(" ", d.getBasename(), d.getDocumentDescription(),
                d.getEdition(), d.getEditionType(), d.getLocation(), d.getReferenceName(), d.getShortTitle(),
                d.getTitle(), d.getUrl()));
        assertEquals("123", "" + d.getCollectionId() + d.getDocumentId() + d.getLorsaviaId());
    }

    @Test
    public void navBarButtonTemplatesAndDrawerTab() {
        // A name alone yields the template path "./<name>Button.ftl".
        assertEquals("./searchButton.ftl", new NavBarButton("search").getTemplate());
        CustomButtonData data = new CustomButtonData();
        // Building from CustomButtonData sets the name to "custom" and keeps the same instance,
        // not a copy.
        NavBarButton custom = new NavBarButton(data);
        assertEquals("custom", custom.getName());
        assertEquals("./customButton.ftl", custom.getTemplate());
        assertSame(data, custom.getCustomButton());
        assertNull(new NavBarButton("a", "t.ftl").getCustomButton());
        // A "{}" payload leaves both the custom part and the buttons null.
        DrawerTab tab = new DrawerTab("news", "{}");
        assertEquals("news", tab.getName());
        assertNull(tab.getCustom());
        assertNull(tab.getButtons());
    }
}
