package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

/**
 * The platform's answer to the case list request.
 */
public class ApiCaseListBean {
    private List<Case> datas;

    public List<Case> getDatas() {
        return datas;
    }

    public void setDatas(List<Case> datas) {
        this.datas = datas;
    }

    public static class Case {
        private long identifier;
        private String name;
        private String description;

        public long getIdentifier() {
            return identifier;
        }

        public void setIdentifier(long identifier) {
            this.identifier = identifier;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
