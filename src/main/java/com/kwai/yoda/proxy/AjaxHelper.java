package com.kwai.yoda.proxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds ajax request bodies sent from page JavaScript, keyed by id, until the intercepted request
 * carrying the MARKER header collects its body.
 */
public class AjaxHelper {
    public static final String MARKER = "AJAXINTERCEPT";
    public static final String INTERCEPT_INTERFACE_NAME = "interception";
    private Map<String, String> ajaxRequestContents = new HashMap<String, String>();
    private String mInjectLocalJavaScript;

    /**
     * One-shot read: the entry is removed, so a second lookup for the same id returns null and the
     * map does not keep finished requests.
     */
    private String getAjaxRequestBodyByID(String id) {
        String body = ajaxRequestContents.get(id);
        ajaxRequestContents.remove(id);
        return body;
    }

    void addAjaxRequest(String id, String body) {
        ajaxRequestContents.put(id, body);
    }

    /**
     * Only the presence of the exact, case-sensitive MARKER key counts; its value is ignored.
     */
    boolean isAjaxRequest(Map<String, String> headers) {
        if (headers == null) {
            return false;
        }
        Iterator<String> headersInter = headers.keySet().iterator();
        while (headersInter.hasNext()) {
            if (headersInter.next().equals(MARKER)) {
                return true;
            }
        }
        return false;
    }

    private String[] getUrlSegments(String url, String regex) {
        return url.split(regex);
    }

    /**
     * Gets request body.
     *
     * @param headers The header of the intercepted resource.
     * @return The stored request body as string.
     */
    String getRequestBody(Map<String, String> headers) {
        // Headers must be non-null. Without a MARKER header the id is null and the result is null
        // unless a body was stored under a null id.
        return getAjaxRequestBodyByID(getAjaxRequestID(headers));
    }

    /**
     * Gets original request uri, i.e. uri without ajax intercept marker.
     *
     * @param uri   The uri of the intercepted resource.
     * @param regex The marker used to remove from the original uri, it's used to split the uri.
     * @return Original request uri.
     */
    String getOriginalRequestUri(String uri, String regex) {
        return getUrlSegments(uri, regex)[0];
    }

    private String getAjaxRequestID(Map<String, String> headers) {
        return headers.get(MARKER);
    }

    private byte[] consumeInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            buf.write(buffer, 0, len);
        }
        return buf.toByteArray();
    }
}
