/*
 * Stand-in for the vendor SDK type of the same name (no registry serves it): only the members that
 * the app calls.
 */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A device as the cloud keeps it; read from the state file by fastjson. */
public class DeviceBean {
    private String devId;
    private String name;
    private Boolean isOnline;
    private String productId;
    private String mac;
    private String ip;
    private String meshId;
    private String parentId;
    private boolean infraredSubDev;
    private ProductBean productBean;
    private Map<String, Object> dps;
    private List<SchemaBean> schema;
    private Map<String, Object> skills;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isInfraredSubDev() {
        return infraredSubDev;
    }

    public void setInfraredSubDev(boolean infraredSubDev) {
        this.infraredSubDev = infraredSubDev;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public List<SchemaBean> getSchema() {
        return schema;
    }

    public void setSchema(List<SchemaBean> schema) {
        this.schema = schema;
    }

    /** The schema keyed by dp id. */
    public Map<String, SchemaBean> getSchemaMap() {
        Map<String, SchemaBean> map = new LinkedHashMap<>();
        if (schema != null) {
            for (SchemaBean bean : schema) {
                map.put(bean.id, bean);
            }
        }
        return map;
    }

    public Map<String, Object> getSkills() {
        return skills;
    }

    public void setSkills(Map<String, Object> skills) {
        this.skills = skills;
    }
}
