/*
 * Reports the initialization outcome through two argument-free callbacks, success or failure.
 */
package com.solritix.sdk.callback;

public interface InitListener {
    void onSucceed();

    void onFailed();
}
