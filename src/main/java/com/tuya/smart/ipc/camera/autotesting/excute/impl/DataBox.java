/*
 * A single shared store, reached through getInstance(), that holds test programs keyed by program
 * id, the latest list of task results and a loop count, so different parts of the test flow can
 * hand them to each other.
 */
package com.tuya.smart.ipc.camera.autotesting.excute.impl;

import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBox {


    public static DataBox getInstance() {
        return DataBoxHolder.INSTANCE;
    }

    private DataBox() {
    }


    private Map<String, TestProgram> programMap;


    {
        programMap = new HashMap<>();
    }

    public void put(TestProgram program) {

        // A program whose id is already stored replaces the earlier entry.
        programMap.put(program.getProgramId(), program);
    }

    public TestProgram getProgram(String programId) {
        return programMap.get(programId);
    }


    List<TaskResult> logs = new ArrayList<>();

    public void saveLog(List<TaskResult> resultList) {
        this.logs = resultList;
    }

    public List<TaskResult> getLogs() {
        return logs;
    }


    int loopNum;

    public void clearLoopNum() {
        // Sets -1, which differs from the field's starting value of 0 before any save.
        loopNum = -1;
    }

    public void saveLoopNum(int num) {
        this.loopNum = num;
    }

    public int getLoopNum() {
        return loopNum;
    }


    /**
     * INSTANCE is built when this holder class is first loaded, which happens on the first
     * getInstance() call.
     */
    private static class DataBoxHolder {
        private static final DataBox INSTANCE = new DataBox();
    }
}
