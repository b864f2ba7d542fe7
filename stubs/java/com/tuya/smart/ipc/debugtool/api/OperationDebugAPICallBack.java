/*
 * Stand-in for the vendor debug tool's type of the same name (no registry serves it): only the
 * members that the app calls.
 */
package com.tuya.smart.ipc.debugtool.api;

public interface OperationDebugAPICallBack {
    void onSuccess(int sessionId, int requestId, String data);

    void onFailure(int sessionId, int requestId, int errCode);
}
