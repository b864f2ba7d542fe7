/*
 * Runs an air conditioner control panel: a collapsing header with a temperature dial, mode, fan,
 * swing and power buttons, and a list of other data points in PanelItemAdapter. Every user action
 * (dial, button clicks, list edits, dialog picks) goes through sendCommandDelay200, which hands
 * the code and value to AirConditionPresenter 200 ms later. The presenter reports device state
 * back through the public update methods, which set labels, icons, and enabled and visible state.
 * mIsOpen, mIsVerticalOpen and mIsHorizontalOpen flip at once on click and are overwritten
 * whenever the matching update method runs.
 */
package com.tuya.smart.androidstandardpanelaircondition;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelBean;
import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelItemBean;
import com.tuya.smart.androiddefaultpanelbase.bean.property.PanelValueBean;
import com.tuya.smart.androiddefaultpanelbase.common.dialog.BottomDialogListener;
import com.tuya.smart.androiddefaultpanelbase.common.utils.DefaultPanelI18NUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.SchemaTypeUtil;
import com.tuya.smart.androiddefaultpanelbase.common.widget.TempView;
import com.tuya.smart.androiddefaultpanelbase.mvp.AbsFragment;
import com.tuya.smart.androiddefaultpanelbase.util.PropertyUtils;

import java.util.List;

public class AirConditionFragment extends AbsFragment<AirConditionFragment,
        AirConditionPresenter>
        implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the panel bean and initData reads it back.
     */
    public static final String PANEL_BEAN = "panelBean";

    public RecyclerView mRvDpList;
    public AppBarLayout mAppBarLayout;
    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    public TempView mTempView;
    public ViewGroup mRlTop;
    public TextView mTvTemp;
    public TextView mTvRoomTemp;
    public TextView mTvRoomTempLabel;
    public TextView mTvTempUnit;
    public TextView mTvWind;
    public TextView mTvSchedule;
    public TextView mTvWindUpDown;
    public TextView mTvWindLeftRight;
    public TextView mTvSwitch;
    public TextView mTvWindUDLabel;
    public TextView mTvWindLRLabel;
    public TextView mTvSwitchLabel;

    public TextView mTvMode;
    public PanelItemAdapter mDpAdapter;
    /**
     * Power state, either toggled by the power button or reported by updateSwitch; it decides
     * which header layout shows and whether updateTemp does anything.
     */
    public boolean mIsOpen;
    /**
     * Swing flags are flipped on click before the command goes out, so the value sent is the new
     * state; the swing update methods later replace them with the reported state.
     */
    public boolean mIsVerticalOpen;
    public boolean mIsHorizontalOpen;
    public DefaultPanelBean mPanelBean;
    public ViewGroup mLlDeviceOn;
    public ViewGroup mLlDeviceOff;
    public ViewGroup mRlDeviceOn;
    public TextView mTvDeviceOff;

    /**
     * The bean travels in the fragment arguments, which Android restores when it recreates the
     * fragment; it must be Serializable for putSerializable.
     */
    public static AirConditionFragment newInstance(DefaultPanelBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(PANEL_BEAN, bean);
        AirConditionFragment fragment = new AirConditionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tuya_standard_panel_fragment_air_condition;
    }

    @Override
    public void initData() {
        // Needs the arguments set by newInstance, since getArguments is null otherwise. It also
        // needs mRvDpList, which initView binds.
        mPanelBean = (DefaultPanelBean) getArguments().getSerializable(PANEL_BEAN);
        mDpAdapter = new PanelItemAdapter(getActivity());
        mRvDpList.setAdapter(mDpAdapter);
        // Value changes in the list are sent as commands; a tap on an item opens a value or enum
        // picker instead.
        mDpAdapter.setListener(new PanelItemAdapter.PanelItemListener() {
            @Override
            public void onItemValueChanged(String dpCode, Object value) {
                sendCommandDelay200(dpCode, value);
            }

            @Override
            public void onItemClicked(DefaultPanelItemBean bean) {
                showCommandDialog(bean);
            }
        });
        // Hands the panel's function list to the presenter, which then drives the update methods
        // below.
        presenter.init(getActivity(), mPanelBean.getFunctions());
    }

    @Override
    public void initPresenter() {
        presenter = new AirConditionPresenter();
    }

    @Override
    public void initView(View v) {
        mTempView = v.findViewById(R.id.tempView);
        mTvTemp = v.findViewById(R.id.tvTemp);
        mTvRoomTemp = v.findViewById(R.id.tvRoomTemp);
        mTvRoomTempLabel = v.findViewById(R.id.tvRoomTempLabel);
        mTvTempUnit = v.findViewById(R.id.tvTempUnit);
        mTvMode = v.findViewById(R.id.tvMode);
        mTvWind = v.findViewById(R.id.tvWind);
        mTvSchedule = v.findViewById(R.id.tvSchedule);
        // Schedule starts dimmed and disabled, and updateSwitch never re-enables it.
        mTvSchedule.setEnabled(false);
        mTvSchedule.setAlpha(0.3f);
        mTvWindUpDown = v.findViewById(R.id.tvWindUD);
        mTvWindLeftRight = v.findViewById(R.id.tvWindLR);
        mTvSwitch = v.findViewById(R.id.tvSwitch);
        mTvWindUDLabel = v.findViewById(R.id.tvWindUDLabel);
        mTvWindLRLabel = v.findViewById(R.id.tvWindLRLabel);
        mTvSwitchLabel = v.findViewById(R.id.tvSwitchLabel);
        mRvDpList = v.findViewById(R.id.rvDpList);
        mAppBarLayout = v.findViewById(R.id.appBarLayout);
        mCollapsingToolbarLayout = v.findViewById(R.id.collapsingToolbar);
        mRlTop = v.findViewById(R.id.rlTop);
        mRlDeviceOn = v.findViewById(R.id.rlDeviceOn);
        mLlDeviceOn = v.findViewById(R.id.llDeviceOn);
        mLlDeviceOff = v.findViewById(R.id.llDeviceOff);
        mTvDeviceOff = v.findViewById(R.id.tvDeviceOff);

        // On API 21 and later the app bar's own outline, and with it its elevation shadow, is
        // removed; the collapsing toolbar casts one from its bounds instead.
        if (Build.VERSION.SDK_INT >= 21) {
            mAppBarLayout.setOutlineProvider(null);
            mCollapsingToolbarLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        initListener();
    }

    /**
     * Picks the setpoint code by unit: the Celsius code when the presenter reports Celsius,
     * otherwise the other code. The dial value is sent unchanged either way.
     */
    private void setTemperature(int temper) {
        String tempUnit = presenter.getTempUnit();
        if (PanelDpCodes.UNIT_CELSIUS.equals(tempUnit)) {
            sendCommandDelay200(PanelDpCodes.TEMP_SET_CODE, temper);
        } else {
            sendCommandDelay200(PanelDpCodes.TEMP_SET_F_CODE, temper);
        }
    }

    private void initListener() {
        mTempView.setOnTempListener(temper -> {
                    setTemperature(temper);
                }
        );

        mTvMode.setOnClickListener(this);
        mTvWind.setOnClickListener(this);
        mTvSchedule.setOnClickListener(this);
        mTvWindUpDown.setOnClickListener(this);
        mTvWindLeftRight.setOnClickListener(this);
        mTvSwitch.setOnClickListener(this);

        // Swaps the header between its collapsed and expanded looks as the app bar scrolls.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Offset 0 is skipped, so the layout at that point is whatever the last scroll
                // step or updateSwitch left.
                if (offset == 0) return;
                // Offsets are negative while collapsing. With a total scroll range of 300, -300
                // counts as collapsed and -150 as expanded.
                if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    mRlTop.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color
                            .tuya_default_panel_base_transparent));
                    mRlDeviceOn.setVisibility(View.GONE);
                    mLlDeviceOn.setVisibility(View.GONE);
                    mLlDeviceOff.setVisibility(View.GONE);
                    // Collapsed: when on, only the dial stays. When off, the dial keeps its space
                    // (INVISIBLE) and the off text shows.
                    if (mIsOpen) {
                        mTempView.setVisibility(View.VISIBLE);
                        mTvDeviceOff.setVisibility(View.GONE);
                    } else {
                        mTempView.setVisibility(View.INVISIBLE);
                        mTvDeviceOff.setVisibility(View.VISIBLE);
                    }
                } else {
                    mRlTop.setBackgroundResource(R.drawable.tuya_standard_panel_bg_air_condition);
                    mTvDeviceOff.setVisibility(View.GONE);
                    // Expanded: the same on/off layout that updateSwitch applies.
                    if (mIsOpen) {
                        mRlDeviceOn.setVisibility(View.VISIBLE);
                        mLlDeviceOn.setVisibility(View.VISIBLE);
                        mLlDeviceOff.setVisibility(View.GONE);
                        mTempView.setVisibility(View.VISIBLE);
                    } else {
                        mRlDeviceOn.setVisibility(View.GONE);
                        mLlDeviceOn.setVisibility(View.GONE);
                        mLlDeviceOff.setVisibility(View.VISIBLE);
                        mTempView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Posts to the list view's message queue, so the send runs on the UI thread 200 ms later. Each
     * call schedules its own send and none is cancelled, so quick repeated changes all go out.
     */
    private void sendCommandDelay200(String code, Object value) {
        mRvDpList.postDelayed(() -> {
            sendCommand(code, value);
        }, 200);
    }

    private void showCommandDialog(DefaultPanelItemBean item) {
        // A null item is ignored, so a button whose item the presenter returns as null does
        // nothing.
        if (item == null) return;
        // Integer items get a value picker and enum items a list picker; any other schema type
        // opens nothing.
        if (SchemaTypeUtil.isIntegerType(item.getSchemaType())) {
            PanelDialogHelper.getInstance().showValueDialog(getActivity(), item,
                    new BottomDialogListener() {
                        @Override
                        public void onClick(int position, Object selected) {
                            // The pick is parsed from its text, so it must be a whole number or
                            // parseInt throws NumberFormatException.
                            int value = Integer.parseInt(selected.toString());
                            sendCommandDelay200(item.getCode(), value);
                        }
                    });
        } else if (SchemaTypeUtil.isEnumType(item.getSchemaType())) {
            PanelDialogHelper.getInstance().showEnumDialog(getActivity(), item,
                    new BottomDialogListener() {
                        @Override
                        public void onClick(int position, Object selected) {
                            // Maps the picked row back by position, so the dialog rows must keep
                            // the order of this enum list.
                            List<String> enumList = PropertyUtils.getEnumList(item.getProperty());
                            sendCommandDelay200(item.getCode(), enumList.get(position));
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvMode) {
            showCommandDialog(presenter.getModeItem());
        } else if (view.getId() == R.id.tvWind) {
            showCommandDialog(presenter.getFanSpeedItem());
        } else if (view.getId() == R.id.tvSchedule) {
            // Schedule is disabled; clicks on it do nothing.
        } else if (view.getId() == R.id.tvWindUD) {
            // Flips the flag and sends the new value; the button's look only changes when
            // updateSwitchVertical reports back.
            mIsVerticalOpen = !mIsVerticalOpen;
            sendCommandDelay200(PanelDpCodes.SWITCH_VERTICAL_CODE, mIsVerticalOpen);
        } else if (view.getId() == R.id.tvWindLR) {
            mIsHorizontalOpen = !mIsHorizontalOpen;
            sendCommandDelay200(PanelDpCodes.SWITCH_HORIZONTAL_CODE, mIsHorizontalOpen);
        } else if (view.getId() == R.id.tvSwitch) {
            // Power toggles the same way, and the layout waits for updateSwitch.
            mIsOpen = !mIsOpen;
            sendCommandDelay200(PanelDpCodes.SWITCH_CODE, mIsOpen);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against a presenter that was never created before resetting its i18n state.
        if (presenter != null) {
            presenter.resetI18n();
        }
    }

    /**
     * Shows the speed's translated name, with its icon drawn above the text.
     */
    public void updateFanSpeed(String code, String fanSpeed) {
        mTvWind.setText(DefaultPanelI18NUtil.getInstance().getI18nValue(code, fanSpeed,
                fanSpeed));
        int icon = PanelIconMapper.getFanSpeedIcon(fanSpeed);
        mTvWind.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    public void updateFunctions(List<DefaultPanelItemBean> items) {
        // No-op if called before initData creates the adapter.
        if (mDpAdapter != null) {
            mDpAdapter.setItems(items);
        }
    }

    public void updateMode(String code, String mode) {
        mTvMode.setText(DefaultPanelI18NUtil.getInstance().getI18nValue(code, mode, mode));
        int icon = PanelIconMapper.getModeIcon(mode);
        mTvMode.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    /**
     * Unlike updateFunctions, this uses mDpAdapter with no null check, so it must not run before
     * initData. When off, the mode, fan and swing buttons are dimmed to 0.3 and disabled, while
     * the power button stays usable. The list adapter is enabled or disabled to match.
     */
    public void updateSwitch(String code, String name, boolean isOpen) {
        mTvSwitchLabel.setText(DefaultPanelI18NUtil.getInstance().getI18nValue(code, name));
        mIsOpen = isOpen;
        mDpAdapter.setEnabled(isOpen);
        if (isOpen) {
            mTvSwitch.setBackgroundResource(R.drawable.tuya_standard_panel_temp_operator_switch);
            mTvSwitch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tuya_standard_panel_switch_on, 0, 0);

            mRlDeviceOn.setVisibility(View.VISIBLE);
            mLlDeviceOn.setVisibility(View.VISIBLE);
            mLlDeviceOff.setVisibility(View.GONE);
            mTempView.setVisibility(View.VISIBLE);

            mTvMode.setAlpha(1);
            mTvWind.setAlpha(1);
            mTvWindUpDown.setAlpha(1);
            mTvWindLeftRight.setAlpha(1);

            mTvMode.setEnabled(true);
            mTvWind.setEnabled(true);
            mTvWindUpDown.setEnabled(true);
            mTvWindLeftRight.setEnabled(true);
        } else {
            mTvSwitch.setBackgroundResource(R.drawable.tuya_standard_panel_temp_operator_1);
            mTvSwitch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable
                    .tuya_standard_panel_switch_off, 0, 0);

            mRlDeviceOn.setVisibility(View.GONE);
            mLlDeviceOn.setVisibility(View.GONE);
            mLlDeviceOff.setVisibility(View.VISIBLE);
            mTempView.setVisibility(View.GONE);

            mTvMode.setAlpha(0.3f);
            mTvWind.setAlpha(0.3f);
            mTvWindUpDown.setAlpha(0.3f);
            mTvWindLeftRight.setAlpha(0.3f);

            mTvMode.setEnabled(false);
            mTvWind.setEnabled(false);
            mTvWindUpDown.setEnabled(false);
            mTvWindLeftRight.setEnabled(false);
        }
    }

    /**
     * Reads mIsOpen, so the result depends on updateSwitch having run for the current power state.
     * With power on, an open swing shows the normal background at full alpha and a closed one the
     * off background at 0.6. With power off, only the background is reset, and the 0.3 alpha from
     * updateSwitch is kept.
     */
    public void updateSwitchHorizontal(String code, String name, boolean isOpen) {
        mIsHorizontalOpen = isOpen;
        mTvWindLRLabel.setText(DefaultPanelI18NUtil.getInstance().getI18nValue(code, name));
        if (mIsOpen) {
            if (isOpen) {
                mTvWindLeftRight.setBackgroundResource(R.drawable.tuya_standard_panel_temp_operator_2);
                mTvWindLeftRight.setAlpha(1);
            } else {
                mTvWindLeftRight.setBackgroundResource(R.drawable.tuya_standard_panel_temp_operator_2_off);
                mTvWindLeftRight.setAlpha(0.6f);
            }
        } else {
            mTvWindLeftRight.setBackgroundResource(R.drawable.tuya_standard_panel_temp_operator_2);
        }
    }

    /**
     * Same rules as updateSwitchHorizontal, applied to the up/down swing button.
     */
    public void updateSwitchVertical(String code, String name, boolean isOpen) {
        mIsVerticalOpen = isOpen;
        mTvWindUDLabel.setText(DefaultPanelI18NUtil.getInstance().getI18nValue(code, name));
        if (mIsOpen) {
            if (isOpen) {
                mTvWindUpDown.setBackgroundResource(R.drawable.tuya_standard_panel_temp_operator_2);
                mTvWindUpDown.setAlpha(1);
            } else {
                mTvWindUpDown.setBackgroundResource(R.drawable.tuya_standard_panel_temp_operator_2_off);
                mTvWindUpDown.setAlpha(0.6f);
            }
        } else {
            mTvWindUpDown.setBackgroundResource(R.drawable.tuya_standard_panel_temp_operator_2);
        }
    }

    /**
     * Does nothing while mIsOpen is false, so readings that arrive while off are not shown. Room
     * temperature gets the bean's unit text appended. The dial is re-initialised from the bean
     * before the target is set on it.
     */
    public void updateTemp(int currentTemp, int targetTemp, PanelValueBean tempBean,
                           String tempSetCode) {
        if (!mIsOpen) return;
        mTvTemp.setText(String.valueOf(targetTemp));
        mTvRoomTemp.setText(currentTemp + tempBean.getUnit());
        mTvTempUnit.setText(tempBean.getUnit());
        mTempView.initData(tempBean);
        mTempView.setTemp(targetTemp);
        mTvRoomTempLabel.setText(tempSetCode);
    }

    /**
     * Called only from the delayed runnable, so every command from this fragment goes through the
     * 200 ms delay.
     */
    private void sendCommand(String code, Object value) {
        presenter.sendCommand(code, value);
    }
}
