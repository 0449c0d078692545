/*
 * Holds the UTF-8 body text of a finished POST, whatever its status code; only Call creates one.
 */
package com.solritix.sdk.http;

public class Response {

    private final String body;

    Response(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
