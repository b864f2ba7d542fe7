/*
 * Stand-in for the vendor panel SDK's dialog of the same name (no registry serves it): a list at
 * the bottom of the screen to pick one of the given entries, starting at pos; reports the picked
 * position and entry. With valueMode, pos is a value between min and max and the entries are
 * shown with the unit.
 */
package com.tuya.smart.androiddefaultpanelbase.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.DialogFragment;

import java.util.List;

public class DefaultPanelBottomDialog extends DialogFragment {
    private final List<Object> data;
    private final int pos;
    private final String title;
    private final BottomDialogListener listener;
    private final boolean valueMode;
    private final String unit;

    public DefaultPanelBottomDialog(List<Object> data, int pos, String title, BottomDialogListener listener) {
        this(data, pos, title, listener, false, 0, 0, "");
    }

    public DefaultPanelBottomDialog(List<Object> data, int pos, String title, BottomDialogListener listener,
                                    boolean valueMode, int min, int max, String unit) {
        this.data = data;
        this.pos = valueMode ? data.indexOf(pos) : pos;
        this.title = title;
        this.listener = listener;
        this.valueMode = valueMode;
        this.unit = unit == null ? "" : unit;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] labels = new String[data.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = valueMode ? data.get(i) + " " + unit : String.valueOf(data.get(i));
        }
        Dialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setSingleChoiceItems(labels, pos, (d, which) -> {
                    dismiss();
                    listener.onClick(which, data.get(which));
                })
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
