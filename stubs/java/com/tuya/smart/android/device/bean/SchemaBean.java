/*
 * Stand-in for the vendor SDK type of the same name (no registry serves it): only the members that
 * the app calls.
 */
package com.tuya.smart.android.device.bean;

/** One data point of a device: its id, code, name, type (bool, value, enum, string), mode (rw, ro, wr) and property JSON. */
public class SchemaBean {
    public String id;
    public String code;
    public String name;
    public String type;
    public String mode;
    public String property;
    public String iconname;
}
