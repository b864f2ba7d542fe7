/*
 * Lazily created singleton that builds bottom-sheet pickers for panel items. showValueDialog opens
 * a numeric range picker, and showEnumDialog opens a choice list. Both titles come from the item's
 * translated name, both pickers are shown under the fragment tag "bottom_dialog", and the user's
 * choice goes to the caller's listener; no command is sent from here.
 */
package com.tuya.smart.androidstandardpanelaircondition;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelItemBean;
import com.tuya.smart.androiddefaultpanelbase.bean.property.PanelValueBean;
import com.tuya.smart.androiddefaultpanelbase.common.dialog.BottomDialogListener;
import com.tuya.smart.androiddefaultpanelbase.common.dialog.DefaultPanelBottomDialog;
import com.tuya.smart.androiddefaultpanelbase.common.utils.DefaultPanelI18NUtil;
import com.tuya.smart.androiddefaultpanelbase.util.PropertyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框工具类
 *
 */
public class PanelDialogHelper {

    public static final String TAG = "DefaultPanelCommendUtil";
    /**
     * volatile is what lets the double-checked lock in getInstance hand other threads a fully
     * constructed instance.
     */
    public static volatile PanelDialogHelper instance;

    public static PanelDialogHelper getInstance() {
        if (instance == null) {
            synchronized (PanelDialogHelper.class) {
                if (instance == null) {
                    instance = new PanelDialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 展示有值区间底部弹窗
     */
    public void showValueDialog(final FragmentActivity activity, DefaultPanelItemBean item, BottomDialogListener listener) {
        if (activity == null) {
            return;
        }
        List<Object> data = PropertyUtils.getValueObjectList(item.getProperty());
        PanelValueBean propertyBean = PropertyUtils.toPanelValue(item.getProperty());
        // pos carries the current value itself, or the range minimum when the device has not
        // reported one, not a list index; the dialog also receives min and max.
        int pos = 0;
        if (item.getDps() == null) {
            pos = propertyBean.min;
        } else {
            pos = (Integer) item.getDps();
        }
        // The unit label is looked up under the item code plus "_unit" (e.g. "temp_set_unit"),
        // with the property's own unit as the default.
        String unitI18n = DefaultPanelI18NUtil.getInstance().getI18nValue(item.getCode() + "_unit", propertyBean.unit);
        String titleI18n = DefaultPanelI18NUtil.getInstance().getI18nValue(item.getCode(), item.getName());
        DefaultPanelBottomDialog dialog = new DefaultPanelBottomDialog(data, pos, titleI18n, listener, true,
                propertyBean.min, propertyBean.max, unitI18n);
        if (!dialog.isAdded()) {
            dialog.show(activity.getSupportFragmentManager(), "bottom_dialog");
        }
    }

    /**
     * 展示无值区间底部弹窗
     */
    public void showEnumDialog(final FragmentActivity activity, DefaultPanelItemBean item, BottomDialogListener listener) {
        if (activity == null) {
            return;
        }
        List<Object> enumObjectList = PropertyUtils.getEnumObjectList(item.getProperty());
        List<Object> i18nList = new ArrayList<>();
        int pos = 0;
        // With a null value the first enum entry is preselected; an empty enum list then throws
        // IndexOutOfBoundsException.
        String currentValue = item.getDps() == null ? enumObjectList.get(0).toString() : item.getDps().toString();
        for (int i = 0; i < enumObjectList.size(); i++) {
            // Example: enum [auto, low, high] with value "high" gives pos 2; a value absent from
            // the list leaves pos at 0, and a duplicated entry selects its last occurrence.
            if (enumObjectList.get(i).toString().equals(currentValue)) {
                pos = i;
            }
            String i18nValue = DefaultPanelI18NUtil.getInstance().getI18nValue(item.getCode(), enumObjectList.get(i).toString(), enumObjectList.get(i).toString());
            // i18nList keeps the order of enumObjectList, so row i of the dialog is enum value i.
            i18nList.add(i18nValue);
        }
        String titleI18n = DefaultPanelI18NUtil.getInstance().getI18nValue(item.getCode(), item.getName());
        DefaultPanelBottomDialog dialog = new DefaultPanelBottomDialog(i18nList, pos, titleI18n, listener);
        if (!dialog.isAdded()) {
            dialog.show(activity.getSupportFragmentManager(), "bottom_dialog");
        }
    }
}
