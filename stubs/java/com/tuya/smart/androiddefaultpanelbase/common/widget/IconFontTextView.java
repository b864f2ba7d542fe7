/*
 * Stand-in for the vendor panel SDK's view of the same name (no registry serves it): a TextView that
 * shows a function's icon. The vendor's icon font is not here, so the icon name shows as text.
 */
package com.tuya.smart.androiddefaultpanelbase.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconFontTextView extends AppCompatTextView {
    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(String icon) {
        setText(icon);
    }
}
