/*
 * Maps mode and fan-speed enum strings to drawable resource ids. Each check is written as
 * literal.equals(value), so a null value is handled, and null or unknown strings return the
 * default icon.
 */
package com.tuya.smart.androidstandardpanelaircondition;

public class PanelIconMapper {

    /**
     * Several modes share one icon: hot, floor_heat and floor_heat_and_heat use the heat icon, and
     * auto and eco both use the auto icon. Example: "eco" returns the auto icon, while an unlisted
     * mode returns the default icon.
     */
    public static int getModeIcon(String value) {
        int resId = R.drawable.tuya_standard_panel_default_icon;

        // 制热 (Heat)
        if ("hot".equals(value) ||
                "floor_heat".equals(value) ||
                "floor_heat_and_heat".equals(value)) {
            resId = R.drawable.tuya_standard_panel_mode_hot_icon;
        }
        // 制冷 (Cool)
        else if ("cold".equals(value)) {
            resId = R.drawable.tuya_standard_panel_mode_cool_icon;
        }
        // 除湿 (Dry)
        else if ("wet".equals(value)) {
            resId = R.drawable.tuya_standard_panel_mode_wet_icon;
        }
        // 自动/节能 (Auto/Eco)
        else if ("auto".equals(value) ||
                "eco".equals(value)) {
            resId = R.drawable.tuya_standard_panel_mode_auto_icon;
        }
        // 送风 (Wind)
        else if ("wind".equals(value)) {
            resId = R.drawable.tuya_standard_panel_mode_wind_icon;
        }
        return resId;
    }

    /**
     * The numbered levels are spread across three icons: level_1 and level_2 are low, level_3 is
     * middle, and level_4 and level_5 are high. Example: "level_3" returns the middle icon. Here
     * "auto" returns the fan's auto icon, not the mode auto icon.
     */
    public static int getFanSpeedIcon(String value) {
        int resId = R.drawable.tuya_standard_panel_default_icon;

        // 低挡
        if ("low".equals(value)
                || "sleep".equals(value)
                || "mute".equals(value)
                || "level_1".equals(value)
                || "level_2".equals(value)) {
            resId = R.drawable.tuya_standard_panel_wind_low_icon;
        }
        // 中挡
        else if ("middle".equals(value)
                || "natural".equals(value)
                || "health".equals(value)
                || "level_3".equals(value)) {
            resId = R.drawable.tuya_standard_panel_wind_mid_icon;
        }
        // 高挡
        else if ("high".equals(value)
                || "strong".equals(value)
                || "level_4".equals(value)
                || "level_5".equals(value)) {
            resId = R.drawable.tuya_standard_panel_wind_high_icon;
        }
        // 自动
        else if ("auto".equals(value)) {
            resId = R.drawable.tuya_standard_panel_wind_auto_icon;
        }
        return resId;
    }
}
