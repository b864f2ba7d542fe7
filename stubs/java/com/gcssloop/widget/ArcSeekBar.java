/*
 * Stand-in for the third-party arc seek bar widget of the same name (no registry serves it): the
 * device pages only declare fields of this type and call none of its members.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.view.View;

public class ArcSeekBar extends View {
    public ArcSeekBar(Context context) {
        super(context);
    }
}
