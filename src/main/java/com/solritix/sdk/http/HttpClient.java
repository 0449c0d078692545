/*
 * Holds the retry count that every Call it creates reads; Builder starts the count at 0, so a
 * client built without setRetryTimes tries each request once.
 */
package com.solritix.sdk.http;

public class HttpClient {

    /**
     * Package-private so that Call, in the same package, reads it directly.
     */
    final int retryTimes;

    private HttpClient(Builder builder) {
        retryTimes = builder.retryTimes;
    }

    public Call newCall(Request request) {
        return new Call(this, request);
    }

    public static class Builder {

        private int retryTimes;

        /**
         * How many times a failed request is tried again before the call fails.
         */
        public Builder setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
