/*
 * Static string helpers with no shared state beyond compiled patterns and a hex table. They cover
 * HTML tag stripping and entity decoding, escaping characters from 127 up as numeric entities, and
 * turning a space-separated date into localized weekday and month names. The rest are MD5 hashing
 * to lowercase hex, inserting an encoded query parameter ahead of a URI fragment, email pattern
 * checks, empty-string tests, and substring replacement with a limit. replaceFirst and replaceAll
 * both delegate to replaceCount, and buildAccountUrl delegates to firstNonEmpty.
 */
package com.lorsavia.android.AftercaptureMagazineApp.util;

import android.content.Context;
import android.net.Uri;
import android.text.Html;

import com.lorsavia.android.AftercaptureMagazineApp.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {

    /**
     * The pattern matches from "<" to the next ">" or to the end of the input, so an unclosed tag
     * is removed too. For example, "a<b>c" becomes "ac", and "x < y" becomes "x ".
     */
    static final Pattern HTML_TAG_PATTERN = Pattern.compile("<[^>]*(>|$)");

    /**
     * The local part allows word characters and the listed symbols. After "@" come one or more
     * labels each ending in a dot, then a final part of 2 to 6 letters. A final part of 7 letters
     * makes the whole match fail.
     */
    static final Pattern EMAIL_PATTERN = Pattern.compile("[\\w\\-\\.\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\|\\}\\~]+@([a-z0-9A-Z\\-]+\\.)+[a-zA-Z]{2,6}");

    /**
     * Null input returns "", and text without "<" skips the regex and only goes through entity
     * decoding.
     */
    public static String stripHtml(String value) {
        if (null != value && value.indexOf('<') >= 0) {
            // Create a matcher for a given input string
            Matcher m = HTML_TAG_PATTERN.matcher(value);

            // Remove each occurrence of a matching pattern
            value = m.replaceAll("");
        } else if (null == value) {
            // Null becomes an empty string so that fromHtml below always gets a non-null value.
            value = "";
        }

        // Tags are already gone at this point, so fromHtml mainly decodes entities, e.g. "&amp;"
        // to "&".
        return Html.fromHtml(value).toString();
    }

    /**
     * Given a unicode string, escape all chars from 127 up using HTML entities of the form '&#1;'.
     */
    public static String escapeNonAscii(String s) {
        StringBuffer sb = new StringBuffer();
        for (char c : s.toCharArray()) {
            // 127 itself is escaped as well. The test is per char, so 'é' becomes "&#233;". A null
            // s throws.
            if (c >= 127) {
                sb.append("&#" + (int) c + ";");
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * The input needs at least four space-separated tokens in the order weekday, day, month, year.
     * Fewer tokens throw ArrayIndexOutOfBoundsException, and extra tokens are ignored.
     */
    public static String formatDate(String magazineDate, Context context) {
        // Each single space splits the text, so a double space creates an empty token and shifts
        // the fields out of place.
        String[] dateTokens = magazineDate.split(" ");

        // Weekday, day, month, year
        StringBuilder formattedDate = new StringBuilder();
        String weekday = getWeekdayName(dateTokens[0], context);
        String day = dateTokens[1];
        String month = getMonthName(dateTokens[2], context);
        String year = dateTokens[3];
        // The tokens are reordered into "weekday, month day, year". For example, "Mon 5 Jan" plus
        // a year gives "Mon, Jan 5, " plus the year, with the names taken from resources.
        formattedDate.append(weekday).append(", ").append(month).append(" ").append(day).append(", ").append(year);
        return formattedDate.toString();
    }

    /**
     * The match is exact and case-sensitive on English three-letter abbreviations. A null weekday
     * throws.
     */
    public static String getWeekdayName(String weekday, Context context) {
        if (weekday.equals("Mon")) {
            return context.getString(R.string.Mon);
        } else if (weekday.equals("Tue")) {
            return context.getString(R.string.Tue);
        } else if (weekday.equals("Wed")) {
            return context.getString(R.string.Wed);
        } else if (weekday.equals("Thu")) {
            return context.getString(R.string.Thu);
        } else if (weekday.equals("Fri")) {
            return context.getString(R.string.Fri);
        } else if (weekday.equals("Sat")) {
            return context.getString(R.string.Sat);
        } else if (weekday.equals("Sun")) {
            return context.getString(R.string.Sun);
        } else {
            // This fallback is a fixed English literal, not a resource, so it is never localized.
            return "Unknown Weekday";
        }
    }

    public static String getMonthName(String month, Context context) {
        if (month.equals("Jan")) {
            return context.getString(R.string.Jan);
        } else if (month.equals("Feb")) {
            return context.getString(R.string.Feb);
        } else if (month.equals("Mar")) {
            return context.getString(R.string.Mar);
        } else if (month.equals("Apr")) {
            return context.getString(R.string.Apr);
        } else if (month.equals("May")) {
            return context.getString(R.string.May);
        } else if (month.equals("Jun")) {
            return context.getString(R.string.Jun);
        } else if (month.equals("Jul")) {
            return context.getString(R.string.Jul);
        } else if (month.equals("Aug")) {
            return context.getString(R.string.Aug);
        } else if (month.equals("Sep")) {
            return context.getString(R.string.Sep);
        } else if (month.equals("Oct")) {
            return context.getString(R.string.Oct);
        } else if (month.equals("Nov")) {
            return context.getString(R.string.Nov);
        } else if (month.equals("Dec")) {
            return context.getString(R.string.Dec);
        } else {
            return "Unknown Month";
        }
    }

    /**
     * Returns 32 lowercase hex characters, or null if the MD5 algorithm is unavailable.
     */
    public static String md5(String string) {
        String hashed = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() with no argument uses the platform default charset, so non-ASCII input
            // can hash differently where that charset differs.
            messageDigest.update(string.getBytes());
            hashed = new String(toHex(messageDigest.digest()));
        } catch (NoSuchAlgorithmException ignore) {
        }

        return hashed;
    }

    private static final char[] HEX_DIGITS = new char[]{
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * The output is twice the input length, with the high nibble of each byte first.
     */
    public static char[] toHex(byte[] digest) {
        int len = digest.length;
        char[] result = new char[len << 1];

        int i = 0;
        int j = 0;
        while (i < len) {
            // The mask works on the int-promoted byte, so negative bytes still index correctly.
            // For byte 0xAB (-85), 0xf0 & -85 is 0xA0, and shifting right by 4 gives 10, which is
            // 'a'. Then 0x0f & -85 is 11, which is 'b'.
            result[j++] = HEX_DIGITS[(0xf0 & digest[i]) >>> 4];
            result[j++] = HEX_DIGITS[(0x0f & digest[i])];
            i++;
        }

        return result;
    }

    /**
     * The separator is "?" when the URI has no "?" and "&" otherwise. The new pair is placed
     * before the first "#". For example, "page#top" with "a" and "b c" gives "page?a=b%20c#top".
     */
    public static String appendQueryParam(String uri, String param, String value) {
        int queryPos = uri.indexOf('?');
        int fragmentPos = uri.indexOf('#');
        // Uri.encode escapes both the name and the value, so "&", "=" or spaces in them cannot
        // break the query.
        String query = (queryPos == -1 ? '?' : '&') + Uri.encode(param) + "=" + Uri.encode(value);
        String result = null;
        if (fragmentPos != -1) {
            // Insert the parameter before the fragment
            result = uri.substring(0, fragmentPos) + query + uri.substring(fragmentPos);
        } else {
            result = uri + query;
        }

        return result;
    }

    /**
     * Null, empty and all-whitespace input return false. Otherwise the trimmed text must match the
     * whole pattern.
     */
    public static boolean isValidEmail(String email) {
        if (email == null) {
            return false;
        }

        // Trimming first means surrounding spaces alone never cause a rejection.
        email = email.trim();
        if (email.equals("")) {
            return false;
        }

        // Create a matcher for a given input string
        Matcher m = EMAIL_PATTERN.matcher(email);

        return null != m && m.matches();
    }

    /**
     * Returns the first argument that is non-null and non-empty, or null when there is none,
     * including the case of no arguments. A string of only spaces counts as non-empty.
     */
    public static String firstNonEmpty(String... args) {
        String result = null;
        for (String arg : args) {
            if (arg != null && arg.length() > 0) {
                result = arg;
                break;
            }
        }

        return result;
    }

    /**
     * The account page: the manage-account URL, or the contact-us URL when that is empty.
     */
    public static String buildAccountUrl(String manageAccountUrl, String contactUs) {
        return firstNonEmpty(manageAccountUrl, contactUs);
    }

    /**
     * Only null and zero length count as empty here. A string of only whitespace does not.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Replaces 'count' occurrences of 'find' in 's' with 'replace'. count=>0: number of replacements, count=<0: replace all
     */
    public static String replaceCount(String s, String find, String replace, int count) {
        if (s == null || isEmpty(find) || replace == null || count == 0) {
            return s;
        }

        // When there is no match, the original string object is returned without building a copy.
        if (s.indexOf(find) >= 0) {
            StringBuilder sb = new StringBuilder(s.length());
            int pos, start = 0;
            while ((pos = s.indexOf(find, start)) != -1) {
                sb.append(s.substring(start, pos)).append(replace);
                // The scan resumes after the replaced text, so the replacement is never searched
                // again and overlapping matches are skipped. For example, "aaa" with "aa" replaced
                // by "b" gives "ba".
                start = pos + find.length();
                // A negative count only moves further from zero here, so every match is replaced.
                if (--count == 0) {
                    break;
                }
            }
            sb.append(s.substring(start));
            return sb.toString();
        } else {
            return s;
        }
    }

    /**
     * Replaces the first occurrence of 'find' in 's' with 'replace'.
     */
    public static String replaceFirst(String s, String find, String replace) {
        return replaceCount(s, find, replace, 1);
    }

    /**
     * Replaces each occurrence of 'find' in 's' with 'replace'.
     */
    public static String replaceAll(String s, String find, String replace) {
        return replaceCount(s, find, replace, -1);
    }


}
