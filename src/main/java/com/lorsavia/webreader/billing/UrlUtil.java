package com.lorsavia.webreader.billing;

public class UrlUtil {

    public static final String PAGE_PARAM = "page";
    public static final String HIDE_MARKUP_PARAM = "hideMarkup";
    public static final String HIDE_LINKS_PARAM = "hideLinks";

    private UrlUtil() {
    }

    /**
     * True when the query of url (the part between '?' and any '#') names param, with or without
     * a value. A null url has no parameters.
     */
    public static boolean hasParam(String param, String url) {
        if (url == null) {
            return false;
        }
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        int question = base.indexOf('?');
        if (question < 0) {
            return false;
        }
        for (String pair : base.substring(question + 1).split("&")) {
            int equals = pair.indexOf('=');
            String name = equals >= 0 ? pair.substring(0, equals) : pair;
            if (name.equals(param)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds param=value to the query of url, before any '#' fragment, starting the query with '?'
     * or continuing it with '&'. A null url, or an empty value, gives url back unchanged. The value
     * is not encoded. For example ("page", "a.html#top", "3") gives "a.html?page=3#top".
     */
    public static String addParam(String param, String url, String value) {
        if (url == null || !StringUtil.isNotEmpty(value)) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String separator;
        if (base.indexOf('?') < 0) {
            separator = "?";
        } else if (base.endsWith("?") || base.endsWith("&")) {
            separator = "";
        } else {
            separator = "&";
        }
        return base + separator + param + "=" + value + fragment;
    }
}
