/*
 * Base for the auto-test activities. It fixes the screen to portrait, paints a black status bar,
 * and inflates the content layout while keeping its root in mPanelTopView. It also offers helpers
 * for the shared toolbar. initToolbar must run after setContentView, because it looks the toolbar
 * up by id in the content. setMenu and setDisplayHomeAsUpEnabled do nothing until that lookup has
 * found a toolbar.
 */
package com.tuya.smart.ipc.camera.autotesting.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.tuya.smart.ipc.camera.autotest.R;

/**
 * 基础 Activity
 * <p>
 * 自动测试基础 activity 基础类型，包括获取统一的标题栏
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "AutoBaseActivity";
    /**
     * Root view inflated by setContentView. It stays null if the inflater service was unavailable.
     */
    protected View mPanelTopView;

    /**
     * 页面名称
     *
     * @return 页面名称
     */
    public abstract String getPageName();

    /**
     * 标题栏
     */
    protected Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks orientation before any content exists, so layouts are only ever inflated for
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarColor(this, Color.parseColor("#000000"));

    }

    /**
     * Works on any activity passed in, not only this one. Below API 21 only the translucent flag
     * is cleared and the colour argument is not used.
     */
    public void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(statusColor);
        }
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears any earlier system UI visibility flags,
        // such as fullscreen.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        // If no content has been set yet, for example when called from onCreate before a subclass
        // calls setContentView, the content frame has no child and the insets step is skipped.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是设置 ContentView 的 FitsSystemWindows, 而是 子View
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }


    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, so any layout_* attributes on its root are
        // ignored. If the inflater service is null, no content is set at all.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            mPanelTopView = layoutInflater.inflate(layoutResID, null);
            super.setContentView(mPanelTopView);
        }

    }

    protected void initToolbar() {
        // The lookup happens only once. mToolBar stays null if the layout has no view with this
        // id.
        if (mToolBar == null) {
            mToolBar = findViewById(R.id.toolbar_top_view);
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public void setToolBarTitle(int resId) {
        setToolBarTitle(getString(resId));
    }

    public void setToolBarTitle(String title) {
        // Looks the title view up on every call, independently of mToolBar. If the layout has no
        // such view, the call does nothing.
        TextView titleView = findViewById(R.id.toolbar_title_view);
        if (titleView != null) {
            titleView.setText(title);
        }

    }

    protected void setMenu(int menuResource, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        if (mToolBar != null) {
            // Inflates into the toolbar's existing menu, so calling this again adds the items a
            // second time.
            mToolBar.inflateMenu(menuResource);
            mToolBar.setOnMenuItemClickListener(onMenuItemClickListener);
        }
    }

    protected void setDisplayHomeAsUpEnabled(int homeAsUpIndicatorRes, View.OnClickListener homeOnClickListener) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(homeAsUpIndicatorRes);
            if (homeOnClickListener != null) {
                mToolBar.setNavigationOnClickListener(homeOnClickListener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    protected boolean isDefaultTheme() {
        return true;
    }
}
