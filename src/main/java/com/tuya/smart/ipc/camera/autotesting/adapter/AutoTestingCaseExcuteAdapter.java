/*
 * Tracks and shows the execution state of a list of test cases. Each TestCase is turned into an
 * ExecuteCaseBean that starts in WAIT, and each row's text and colour follow that bean's status.
 * Status changes arrive as partial-bind payloads: a caller notifies an item with a string payload,
 * and the payload overload sets the bean's status and then redraws. Because the status lives in
 * the beans held here, it survives rebinds when rows scroll out and back.
 */
package com.tuya.smart.ipc.camera.autotesting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.bean.ExecuteCaseBean;
import com.tuya.smart.ipc.camera.autotesting.bean.ExecuteStatus;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;

import java.util.ArrayList;
import java.util.List;

public class AutoTestingCaseExcuteAdapter extends RecyclerView.Adapter<AutoTestingCaseExcuteAdapter.ViewHolder> {

    /**
     * Only each case's name is kept, together with a status for that position. Positions must
     * match the order of the list given to updateTestCaseList.
     */
    private List<ExecuteCaseBean> mTestCaseList = new ArrayList<>();
    private LayoutInflater mInflater;

    public AutoTestingCaseExcuteAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Rebuilding sets every row back to WAIT, so any progress already shown is discarded.
     */
    public void updateTestCaseList(List<TestCase> testCaseList) {
        mTestCaseList.clear();
        for (TestCase testCase : testCaseList) {
            mTestCaseList.add(new ExecuteCaseBean(testCase.getName(), ExecuteStatus.WAIT));
        }
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.auto_test_case_excute_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(mTestCaseList.get(position),position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind from the stored bean, with no status change.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            // Only the first payload is read, and it must be a String, or the cast throws. A
            // string that matches none of the three checks leaves the status unchanged, but the
            // row is still redrawn.
            String msg = (String) payloads.get(0);
            ExecuteCaseBean bean = mTestCaseList.get(position);
            // "testcase_start" maps to BEGIN, "testcase_failure" to FAILED, and "testcase_finish"
            // to SUCCEED. The bean is changed before the redraw so that a later full bind shows
            // the same state.
            if(msg.equals("testcase_start")){
                bean.setStatus(ExecuteStatus.BEGIN);
            }else if (msg.equals("testcase_failure")){
                bean.setStatus(ExecuteStatus.FAILED);
            }else if(msg.equals("testcase_finish")){
                bean.setStatus(ExecuteStatus.SUCCEED);
            }
            holder.update(bean,position);
        }

    }

    @Override
    public int getItemCount() {
        return mTestCaseList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTestCaseName;
        private TextView mTestCaseOperationType;

        public ViewHolder(View itemView) {
            super(itemView);
            mTestCaseName = itemView.findViewById(R.id.auto_test_case_name_txt);
            mTestCaseOperationType = itemView.findViewById(R.id.auto_test_excute_txt);
        }

        public void update(ExecuteCaseBean executeCaseBean, int position) {
            mTestCaseName.setText(executeCaseBean.getName());
            // Every status sets both text and colour, because a recycled holder would otherwise
            // keep the previous row's colour. For example, a WAIT row reused after a FAILED row
            // would stay red.
            switch (executeCaseBean.getStatus()){
                case WAIT:
                    mTestCaseOperationType.setText(mTestCaseOperationType.
                            getContext().getResources().getString(R.string.camera_auto_execution_wait));
                    mTestCaseOperationType.setTextColor(Color.BLACK);
                    break;
                case BEGIN:
                    mTestCaseOperationType.setText(mTestCaseOperationType.
                            getContext().getResources().getString(R.string.camera_auto_execution_begin));
                    mTestCaseOperationType.setTextColor(Color.BLUE);
                    break;
                case FAILED:
                    mTestCaseOperationType.setText(mTestCaseOperationType.
                            getContext().getResources().getString(R.string.camera_auto_execution_failed));
                    mTestCaseOperationType.setTextColor(Color.RED);
                    break;
                case SUCCEED:
                    mTestCaseOperationType.setText(mTestCaseOperationType.
                            getContext().getResources().getString(R.string.camera_auto_execution_succeed));
                    mTestCaseOperationType.setTextColor(Color.GREEN);
                    break;
                default:
                    break;
            }
        }
    }

}
