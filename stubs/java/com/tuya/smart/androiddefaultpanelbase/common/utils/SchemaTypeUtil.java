/*
 * Stand-in for the vendor panel SDK's helper of the same name (no registry serves it): tells a
 * function's schema type (bool, value, enum, string) and whether its mode (rw, ro, wr) is writable.
 */
package com.tuya.smart.androiddefaultpanelbase.common.utils;

public final class SchemaTypeUtil {
    private SchemaTypeUtil() {
    }

    public static boolean isBooleanType(String type) {
        return "bool".equals(type);
    }

    public static boolean isIntegerType(String type) {
        return "value".equals(type);
    }

    public static boolean isEnumType(String type) {
        return "enum".equals(type);
    }

    public static boolean isContainsW(String mode) {
        return mode != null && mode.contains("w");
    }
}
