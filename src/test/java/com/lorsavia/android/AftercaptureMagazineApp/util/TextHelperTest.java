/*
 * Tests TextHelper's string utilities under Robolectric, so formatDate gets a real application
 * Context. One test covers choosing an account URL, appending query parameters, checking emails
 * and reformatting dates. The other covers substring replacement, HTML stripping and MD5 hex
 * output.
 */
package com.lorsavia.android.AftercaptureMagazineApp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text helpers. */
@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {
    @Test
    public void urlsEmailsAndDates() {
        // buildAccountUrl returns the first argument as is; an empty string or null there makes it
        // fall back to the second.
        assertEquals("http://m", TextHelper.buildAccountUrl("http://m", "http://c"));
        assertEquals("http://c", TextHelper.buildAccountUrl("", "http://c"));
        assertEquals("http://c", TextHelper.buildAccountUrl(null, "http://c"));
        // The new pair goes before the #fragment and is joined with & because a query already
        // exists; the space in the value is encoded as %20, not +.
        assertEquals("a?x=1&k=v%20w#f", TextHelper.appendQueryParam("a?x=1#f", "k", "v w"));
        // With no existing query the pair is joined with ?.
        assertEquals("a?k=v", TextHelper.appendQueryParam("a", "k", "v"));
        // Leading and trailing spaces are accepted, as are an apostrophe and a plus in the local
        // part and a domain with several dots.
        assertTrue(TextHelper.isValidEmail(" o'neil+x@mail.example.co.uk "));
        // A domain without a dot is rejected, and so is a seven-letter last label (next line);
        // blank and null input give false rather than throwing.
        assertFalse(TextHelper.isValidEmail("reader@example"));
        assertFalse(TextHelper.isValidEmail("reader@example.abcdefg"));
        assertFalse(TextHelper.isValidEmail("  "));
        assertFalse(TextHelper.isValidEmail(null));
        // The day-name, day, month-name and year input comes back as "Wed, Oct 3, 2012".
        assertEquals("Wed, Oct 3, 2012", TextHelper.formatDate("Wed 3 Oct 2012", RuntimeEnvironment.getApplication()));
        // Lowercase day and month names are not matched, so placeholder words replace them while
        // the day number and year still come through.
        assertEquals("Unknown Weekday, Unknown Month 3, 2012",
                TextHelper.formatDate("wed 3 oct 2012", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void replaceStripAndHash() {
        assertEquals("a+b-c", TextHelper.replaceFirst("a-b-c", "-", "+"));
        assertEquals("a+b+c", TextHelper.replaceAll("a-b-c", "-", "+"));
        assertEquals("a+b+c-d", TextHelper.replaceCount("a-b-c-d", "-", "+", 2));
        // Matching scans left to right without overlap: "aaa" gives "aa" then a leftover "a", so
        // the result is "ba".
        assertEquals("ba", TextHelper.replaceAll("aaa", "aa", "b"));
        // An empty target leaves the input unchanged instead of matching everywhere.
        assertEquals("abc", TextHelper.replaceAll("abc", "", "x"));
        assertEquals("a-b", TextHelper.replaceCount("a-b", "-", "+", 0));
        // Tags are removed, and an unclosed "<d" is dropped to the end of the string, which leaves
        // the trailing space.
        assertEquals("a c ", TextHelper.stripHtml("a <b>c <d"));
        // The &amp; entity is decoded to & once the tags are gone.
        assertEquals("x & y", TextHelper.stripHtml("<p>x &amp; y</p>"));
        assertEquals("", TextHelper.stripHtml(null));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", TextHelper.md5("abc"));
    }
}
