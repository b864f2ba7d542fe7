/*
 * Stand-in for the vendor's Optimus base of the same name (no registry serves it): a service that
 * the Optimus loader starts with init and asks for its version. Only the members the app calls.
 */
package com.tuya.smart.optimus.sdk;

import android.content.Context;

public abstract class AbstractOptimusManager {
    public abstract void init(Context context);

    public abstract String version();
}
