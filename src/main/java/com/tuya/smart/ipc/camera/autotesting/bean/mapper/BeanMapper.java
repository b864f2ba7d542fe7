/*
 * Builds the app's TestProgram and TestCase objects from the program and case detail beans that
 * both the platform and the asset files use. Mapping a program maps each case with the case
 * overload. In the same pass it counts the repeating task links, so the counts on the new program
 * match its case list.
 */
package com.tuya.smart.ipc.camera.autotesting.bean.mapper;

import com.tuya.smart.ipc.camera.autotesting.bean.ApiCaseDetailBean;
import com.tuya.smart.ipc.camera.autotesting.bean.ApiProgramDetailBean;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskLink;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns platform and asset beans into the programs and cases the app runs; null maps to null.
 */
public final class BeanMapper {
    private BeanMapper() {
    }

    public static TestProgram map(ApiProgramDetailBean bean) {
        if (bean == null) {
            return null;
        }
        TestProgram program = new TestProgram();
        // Ids become text, so identifier 7 gives programId "7".
        program.setProgramId(String.valueOf(bean.getIdentifier()));
        program.setName(bean.getName());
        program.setRepeatCount(bean.getRepeatCount());
        List<TestCase> cases = new ArrayList<>();
        int repeatLinks = 0;
        if (bean.getCaseList() != null) {
            for (ApiCaseDetailBean caseBean : bean.getCaseList()) {
                TestCase testCase = map(caseBean);
                cases.add(testCase);
                for (TaskLink link : testCase.getTaskLinks()) {
                    // Counts links, not cases. For example, a case with two links of repeat 3 and
                    // one link of repeat 0 adds 2.
                    if (link.getRepeatCount() > 0) {
                        repeatLinks++;
                    }
                }
            }
        }
        program.setTestCases(cases);
        // For example, three case beans give a caseCount of 3.
        program.setCaseCount(cases.size());
        program.setRepeatLinkCount(repeatLinks);
        return program;
    }

    public static TestCase map(ApiCaseDetailBean bean) {
        if (bean == null) {
            return null;
        }
        TestCase testCase = new TestCase();
        testCase.setCaseId(String.valueOf(bean.getIdentifier()));
        testCase.setName(bean.getName());
        testCase.setDescription(bean.getDescription());
        if (bean.getTaskLinks() != null) {
            // Without links, the case keeps the empty list TestCase starts with rather than null.
            testCase.setTaskLinks(bean.getTaskLinks());
        }
        return testCase;
    }
}
