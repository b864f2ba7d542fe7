/*
 * Stand-in for the vendor panel SDK's base of the same name (no registry serves it): a panel
 * fragment that inflates getLayoutId(), makes its presenter and hands it this view, then runs
 * initView(root) and, once the view exists, initData().
 */
package com.tuya.smart.androiddefaultpanelbase.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class AbsFragment<V, P extends AbsPresenter<V>> extends Fragment {
    public P presenter;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(View v);

    public abstract void initData();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initPresenter();
        presenter.view = (V) this;
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }
}
