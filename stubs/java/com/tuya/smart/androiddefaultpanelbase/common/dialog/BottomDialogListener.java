/*
 * Stand-in for the vendor panel SDK's type of the same name (no registry serves it): the entry
 * picked in a DefaultPanelBottomDialog.
 */
package com.tuya.smart.androiddefaultpanelbase.common.dialog;

public interface BottomDialogListener {
    void onClick(int position, Object selected);
}
