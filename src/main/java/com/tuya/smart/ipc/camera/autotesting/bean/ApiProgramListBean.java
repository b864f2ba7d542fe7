/*
 * Holds the parsed answer to the program list request: datas carries one Program summary per
 * listed program, with getters and setters that a JSON parser can fill.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

/**
 * The platform's answer to the program list request.
 */
public class ApiProgramListBean {
    /**
     * Null until set, since the field has no initializer.
     */
    private List<Program> datas;

    public List<Program> getDatas() {
        return datas;
    }

    public void setDatas(List<Program> datas) {
        this.datas = datas;
    }

    /**
     * A program summary without its cases. Here caseCount and repeatLinkCount arrive as plain
     * numbers, whereas BeanMapper counts them from the case list when it builds a TestProgram.
     */
    public static class Program {
        private long identifier;
        private String name;
        private int repeatCount;
        private int caseCount;
        private int repeatLinkCount;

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

        public int getRepeatCount() {
            return repeatCount;
        }

        public void setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
        }

        public int getCaseCount() {
            return caseCount;
        }

        public void setCaseCount(int caseCount) {
            this.caseCount = caseCount;
        }

        public int getRepeatLinkCount() {
            return repeatLinkCount;
        }

        public void setRepeatLinkCount(int repeatLinkCount) {
            this.repeatLinkCount = repeatLinkCount;
        }
    }
}
