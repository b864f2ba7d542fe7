/*
 * Stand-in for the vendor panel SDK's type of the same name (no registry serves it): the answer to
 * a panel session's request, on the main thread.
 */
package com.tuya.smart.androiddefaultpanel.api;

public interface IPanelCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
