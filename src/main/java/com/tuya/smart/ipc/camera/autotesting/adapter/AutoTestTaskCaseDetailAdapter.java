/*
 * Shows task links in a RecyclerView, one row per link, with a name prefixed by a localized label,
 * a text built from the link's tasks, and whether the link repeats. updateTaskLinksList replaces
 * the whole list and redraws every row. Each bound row is told whether it is the final one, so
 * that its divider can be hidden.
 */
package com.tuya.smart.ipc.camera.autotesting.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskLink;
import com.tuya.smart.ipc.camera.autotesting.utils.AutoTestUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoTestTaskCaseDetailAdapter extends RecyclerView.Adapter<AutoTestTaskCaseDetailAdapter.ViewHolder> {

    /**
     * Holds references copied out of the caller's list, so later changes to that list reach the
     * rows only after the next update.
     */
    private List<TaskLink> mTaskLinks = new ArrayList<>();
    private LayoutInflater mInflater;

    public AutoTestTaskCaseDetailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears the list and then copies in every entry. notifyDataSetChanged is used because the row
     * count and any row's content may both change.
     */
    public void updateTaskLinksList(List<TaskLink> testCaseList) {
        mTaskLinks.clear();
        mTaskLinks.addAll(testCaseList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.auto_test_tasklink_intestcase_recycleview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // isLast holds only for the final position. With 3 items, position 2 gives 2 + 1 == 3, so
        // only that row hides its divider.
        holder.update(mTaskLinks.get(position),position + 1 == getItemCount());
    }

    @Override
    public int getItemCount() {
        return mTaskLinks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTaskLinkName;
        private TextView mTaskLinkTasksName;
        private TextView mTaskLinkRepeatCount;
        private View line;

        public ViewHolder(View itemView) {
            super(itemView);
            mTaskLinkName = itemView.findViewById(R.id.auto_test_task_link_name);
            mTaskLinkTasksName = itemView.findViewById(R.id.auto_test_task_link_tasks_description);
            mTaskLinkRepeatCount = itemView.findViewById(R.id.auto_test_task_link_repeat_count);
            line = itemView.findViewById(R.id.program_list_line);

        }

        public void update(TaskLink taskLink,boolean isLast) {
            Resources resources = mTaskLinkName.getContext().getResources();
            mTaskLinkName.setText(resources.getString(R.string.camera_auto_task_link) +": "+taskLink.getName());
            String taskLinksTasksTxt = AutoTestUtils.buildTaskLinksTxt(taskLink.getTasks());
            mTaskLinkTasksName.setText(taskLinksTasksTxt);
            // Any repeat count above zero shows the recyclable text. Zero or a negative count
            // shows the not-recyclable text.
            mTaskLinkRepeatCount.setText(taskLink.getRepeatCount() > 0 ?
                    resources.getString(R.string.camera_auto_recyclable) : resources.getString(R.string.camera_auto_not_recyclable));
            // Both branches set visibility because holders are recycled. A holder that once bound
            // the last row would otherwise keep its divider hidden. INVISIBLE keeps the divider's
            // space in the layout, so the last row keeps the same height.
            line.setVisibility(isLast ? View.INVISIBLE:View.VISIBLE);
        }
    }

}
