/*
 * Stand-in for the vendor panel SDK's base of the same name (no registry serves it): a presenter
 * and the view it draws on, set by AbsFragment.
 */
package com.tuya.smart.androiddefaultpanelbase.mvp;

public abstract class AbsPresenter<V> {
    public V view;
}
