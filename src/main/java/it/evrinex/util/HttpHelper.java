package it.evrinex.util;

/**
 * Helper class for http
 */

public class HttpHelper {

    /**
     * Util class
     */
    private HttpHelper() {

    }

    /**
     * @param url the url
     * @return the url prefixed with http:// if needed
     */
    public static String normalizeUrl(String url) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        return url;
    }

}
