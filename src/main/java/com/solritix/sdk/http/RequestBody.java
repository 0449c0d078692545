/*
 * Accumulates URL-encoded name=value pairs in insertion order, and toString yields the finished
 * form. Example: add("a", "x y").add("b", null) gives "a=x+y&b=".
 */
package com.solritix.sdk.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Form fields, sent as application/x-www-form-urlencoded. A null value is sent empty.
 */
public class RequestBody {

    private final StringBuilder form = new StringBuilder();

    public RequestBody add(String name, String value) {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(encode(name)).append('=').append(encode(value == null ? "" : value));
        return this;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return form.toString();
    }
}
