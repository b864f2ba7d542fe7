/*
 * Stand-in for the vendor's component-framework base of the same name (no registry serves it): a
 * component service that the host application starts with init. Only the members the app calls.
 */
package com.tuya.sdk.core;

import android.app.Application;

public abstract class AbstractComponentService {
    public abstract void init(Application application);

    public abstract void dependencies();
}
