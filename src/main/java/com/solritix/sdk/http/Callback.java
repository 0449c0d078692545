/*
 * For each enqueue, Call invokes exactly one of these methods, on the main thread.
 */
package com.solritix.sdk.http;

public interface Callback {

    void onFailure(Call call, Throwable e);

    void onResponse(Call call, Response response);
}
