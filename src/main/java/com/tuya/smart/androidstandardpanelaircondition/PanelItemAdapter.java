/*
 * RecyclerView adapter for the panel's function items. The view type is the layout id itself: the
 * switch layout for boolean schemas and the value layout for everything else. Binding shows the
 * icon, the translated name, and either the switch state or the translated value. Switch taps go
 * to onItemValueChanged. Rows of writable value items, those whose mode contains W, get an arrow
 * and forward taps to onItemClicked. The enabled flag dims and locks every row; it is applied only
 * at bind time.
 */
package com.tuya.smart.androidstandardpanelaircondition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelItemBean;
import com.tuya.smart.androiddefaultpanelbase.common.utils.DefaultPanelI18NUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.SchemaTypeUtil;
import com.tuya.smart.androiddefaultpanelbase.common.widget.IconFontTextView;

import java.util.List;

public class PanelItemAdapter extends RecyclerView.Adapter<PanelItemAdapter.ItemViewHolder> {
    /**
     * Null until setItems is called; getItemCount treats null as zero rows.
     */
    public List<DefaultPanelItemBean> items;
    public Context context;

    /*
     * 是否可用
     * */
    public boolean enabled;

    public PanelItemAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int layoutId;
        // Returning the layout resource id lets onCreateViewHolder inflate viewType directly with
        // no lookup table.
        if (SchemaTypeUtil.isBooleanType(items.get(position).getSchemaType())) {
            layoutId = R.layout.tuya_standard_panel_layout_item_switch;
        } else {
            layoutId = R.layout.tuya_standard_panel_layout_item_value;
        }
        return layoutId;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        DefaultPanelItemBean item = items.get(position);
        holder.iconView.setIcon(item.getIcon());
        holder.contentView.setText(DefaultPanelI18NUtil.getInstance().getI18nValue(item.getCode(), item.getName()));
        if (SchemaTypeUtil.isBooleanType(item.getSchemaType())) {
            // A null or non-Boolean value shows as unchecked rather than throwing.
            if (item.getDps() instanceof Boolean) {
                holder.switchView.setChecked((Boolean) item.getDps());
            } else {
                holder.switchView.setChecked(false);
            }
            // The listener is reattached on every bind, so a recycled holder reports its current
            // item. SwitchCompat flips its checked state before calling onClick, so isChecked
            // already holds the new value.
            holder.switchView.setOnClickListener(view -> onSwitchClicked(item, holder, view));
        } else {
            if (item.getDps() instanceof String) {
                // A string value is shown through the item's enum translation, falling back to the
                // raw value as the default.
                holder.valueView.setText(DefaultPanelI18NUtil.getInstance().getI18nValue(item.getCode(), (String)item.getDps(), (String)item.getDps()));
            } else {
                // A value not reported yet (null) shows as empty.
                holder.valueView.setText(item.getDps() == null ? "" : item.getDps().toString());
            }
            // Both branches set the click listener, so a recycled row never keeps a handler from a
            // writable item it showed earlier.
            if (SchemaTypeUtil.isContainsW(item.getMode())) {
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so one set after binding still
                        // receives the click.
                        if (PanelItemAdapter.this.listener != null) {
                            PanelItemAdapter.this.listener.onItemClicked(item);
                        }
                    }
                });
            } else {
                holder.arrowView.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
            }
        }

        // 禁用逻辑处理
        if (enabled) {
            holder.itemView.setEnabled(true);
            holder.itemView.setAlpha(1.0f);
            // Value rows inflate a layout whose switch lookup can return null, hence this check.
            // Disabling itemView does not stop the child switch from taking taps, which is why its
            // clickable flag is also set.
            if (holder.switchView != null) {
                holder.switchView.setClickable(true);
            }
        } else {
            holder.itemView.setEnabled(false);
            holder.itemView.setAlpha(0.3f);
            if (holder.switchView != null) {
                holder.switchView.setClickable(false);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<DefaultPanelItemBean> items) {
        this.items = items;
        // This rebinds every row, which is also how a change made by setEnabled becomes visible.
        notifyDataSetChanged();
    }

    /**
     * No notify happens here; the new state shows only after the next bind, e.g. from setItems.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public IconFontTextView iconView;
        public TextView contentView;
        public SwitchCompat switchView;
        public TextView valueView;
        public ImageView arrowView;

        /**
         * Views missing from the inflated layout are left null, e.g. the value text in the switch
         * layout.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.tvIcon);
            contentView = itemView.findViewById(R.id.tvContent);
            switchView = itemView.findViewById(R.id.switchCompat);
            valueView = itemView.findViewById(R.id.tvValue);
            arrowView = itemView.findViewById(R.id.ivArrowRight);
        }
    }

    private void onSwitchClicked(DefaultPanelItemBean item, ItemViewHolder holder, View view) {
        if (listener != null) {
            // The new checked state is sent as a Boolean under the item's code.
            listener.onItemValueChanged(item.getCode(), holder.switchView.isChecked());
        }
    }

    public interface PanelItemListener {
        void onItemClicked(DefaultPanelItemBean item);

        void onItemValueChanged(String code, Object value);
    }

    public PanelItemListener listener;

    public void setListener(PanelItemListener listener) {
        this.listener = listener;
    }
}
