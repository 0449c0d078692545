/*
 * Immutable pair of URL and form body, both null unless set on the Builder; Call.post opens the
 * URL and serialises the body, so both must be set.
 */
package com.solritix.sdk.http;

public class Request {

    final String url;
    final RequestBody body;

    private Request(Builder builder) {
        url = builder.url;
        body = builder.body;
    }

    public static class Builder {

        private String url;
        private RequestBody body;

        public Builder setHttpUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Only stores the body; the HTTP method is always POST, set in Call.
         */
        public Builder post(RequestBody body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
