/*
 * Wraps the programs read from a project_list asset; entries share the platform's program-detail
 * shape, so BeanMapper.map handles both sources alike.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

/**
 * Content of the project_list_*.json assets.
 */
public class AssetsProjectBean {
    private List<ApiProgramDetailBean> projList;

    public List<ApiProgramDetailBean> getProjList() {
        return projList;
    }

    public void setProjList(List<ApiProgramDetailBean> projList) {
        this.projList = projList;
    }
}
