/*
 * String constants for the data-point codes that item codes are matched against, plus the two
 * temp_unit_convert values. The unit values are lowercase and compared with equals, so "C" would
 * match neither. Interface fields are implicitly public static final.
 */
package com.tuya.smart.androidstandardpanelaircondition;

public interface PanelDpCodes {
    /**
     * 开关
     */
    String SWITCH_CODE  = "switch";
    /**
     * 模式
     */
    String MODE_CODE    = "mode";
    /**
     * 风速
     */
    String FAN_SPEED_CODE    = "fan_speed_enum";
    /**
     * 上下扫风
     */
    String SWITCH_VERTICAL_CODE    = "switch_vertical";
    /**
     * 左右扫风
     */
    String SWITCH_HORIZONTAL_CODE    = "switch_horizontal";
    /**
     * 设置温度(℃)
     */
    String TEMP_SET_CODE  = "temp_set";
    /**
     * 当前温度(℃)
     */
    String TEMP_CURRENT_CODE  = "temp_current";
    /**
     * 设置温度(°F)
     */
    String TEMP_SET_F_CODE  = "temp_set_f";
    /**
     * 当前温度(°F)
     */
    String TEMP_CURRENT_F_CODE  = "temp_current_f";
    /**
     * 摄氏/华氏
     */
    String TEMP_UNIT_CONVERT_CODE    = "temp_unit_convert";

    // 温度单位
    String UNIT_CELSIUS    = "c";
    String UNIT_FAHRENHEIT    = "f";
}
