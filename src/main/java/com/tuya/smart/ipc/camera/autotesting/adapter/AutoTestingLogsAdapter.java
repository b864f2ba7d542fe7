/*
 * Lists log file names in a RecyclerView and reports a tap on a row's text to the listener given
 * at construction, passing the tapped view and that row's name. updateLogs replaces the whole
 * list.
 */
package com.tuya.smart.ipc.camera.autotesting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.callback.AutoTestOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AutoTestingLogsAdapter extends RecyclerView.Adapter<AutoTestingLogsAdapter.ViewHolder> {

    private List<String> mLogFilesList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * May be null; taps are then ignored. The assignment in the constructor is made while holding
     * this adapter's monitor.
     */
    AutoTestOnItemClickListener mOnItemClickListener;

    public AutoTestingLogsAdapter(Context context, AutoTestOnItemClickListener onItemClickListener) {
        mInflater = LayoutInflater.from(context);
        synchronized (this){
            mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * Clears the list and then copies in every entry, so the adapter keeps its own list. Every row
     * is redrawn.
     */
    public void updateLogs(List<String> logList){
        mLogFilesList.clear();
        mLogFilesList.addAll(logList);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.manba_recycleview_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(mLogFilesList.get(position));
    }

    @Override
    public int getItemCount() {
        return mLogFilesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mLogName;

        public ViewHolder(View itemView) {
            super(itemView);
            mLogName = itemView.findViewById(R.id.manba_recycle_item_text);
        }

        public void update(String name) {
            mLogName.setText(name);
            // A new listener is set on each bind so that it captures the name now bound. A
            // recycled holder therefore never reports the name of the row it showed before.
            mLogName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener){
                        mOnItemClickListener.onItemClick(v,name);
                    }
                }
            });
        }
    }
}
