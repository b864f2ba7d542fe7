/*
 * Drives a control panel for one device, identified by the "deviceId" intent extra, through the
 * Tuya home SDK. Button clicks and taps on the TempHumView read the cached DeviceBean's dps and
 * check the power dp "1" and the mode dp "4". If those checks pass, the handler sends one dp
 * change with publishDps through selectItemClick, openBoolean or changeProgress. Each successful
 * publish patches the affected views on the UI thread, and refushView later rebuilds every control
 * from the SDK's fresh DeviceBean. refushView runs at creation, on each dp update from the device
 * listener, and on each RefushViewMessage posted on the EventBus. onDestroy undoes both
 * registrations made in onCreate.
 */
package com.tuya.appsdk.sample.device.mgt.control.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.gcssloop.widget.ArcSeekBar;
import com.tuya.appsdk.sample.device.mgt.R;
import com.tuya.appsdk.sample.device.mgt.bean.RefushViewMessage;
import com.tuya.appsdk.sample.device.mgt.view.ShowBottomDialog;
import com.tuya.appsdk.sample.device.mgt.view.TempHumView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This activity is the single click listener for every button wired in initView. onClick tells the
 * buttons apart by view id, so a new button needs both a setOnClickListener call there and a
 * branch in onClick.
 */
public class DeviceMgtControlActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read once from the launching intent. It builds mDevice and is used again by every refushView
     * to reload deviceBean from the SDK's data instance.
     */
    private String deviceId;
    /**
     * SDK handle for this device. Every dp change is sent through it, and it carries the status
     * listener registered in onCreate and removed in onDestroy.
     */
    private ITuyaDevice mDevice;
    private Context mContext;
    private TempHumView mDeviceTempHum;
    private Button btn_dengguang,btn_reduce,btn_add;
    private Button btn_dingshi,btn_fengsu,btn_fengxiang;
    private Button btn_qingjie,btn_saofeng,btn_fure;
    private Button btn_moshi;
    private ImageView btn_guanji,img_type;
    private ArcSeekBar mArcSeekBar;
    private TextView shedingwd,dangqianwendu,shiwaiwendu;
    /**
     * Cached snapshot of the device's dps. Types differ per dp, matching the casts used here. Dps
     * "1", "12", "13", "27", "30", "33" and "103" are Booleans. Dps "4" and "5" are Strings that
     * hold digits. Dps "2", "3", "101", "102" and "104" are integers. A value of another type
     * makes the reading cast throw.
     */
    private DeviceBean deviceBean;

    /**
     * Toast text shown by every publishDps error callback in this class, whatever code or message
     * the SDK passes.
     */
    private String errorMsg = "设备处于离线状态，控制面板不可用";
    /**
     * Built in initView around mDevice and opened by btn_dingshi. It reports the chosen time back
     * through the ChangeSuccess callback, which redraws the btn_dingshi icon.
     */
    private ShowBottomDialog showBottomDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id and
        // would get nothing without it.
        setContentView(R.layout.device_mgt_activity_control);
        // Registered this early so onGetMessage can receive RefushViewMessage events for the whole
        // life of the activity. onDestroy must unregister it.
        EventBus.getDefault().register(this);
        mContext  = this;
        deviceId = getIntent().getStringExtra("deviceId");
        mDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        // deviceBean is fetched here so the click handlers have dps to read before the first
        // delayed refushView finishes.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        // initView must come before refushView, because the refresh writes into the views and the
        // dialog that initView sets up.
        initView();
        refushView();
    // 注册设备状态监听
        mDevice.registerDevListener(new IDevListener() {
            // Only dp updates are acted on. Removal, online-status, network and info changes are
            // received but ignored.
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // dpStr is not parsed. Each report schedules a full refresh, which reads every
                // value back from the SDK's DeviceBean.
                refushView();
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }
        });

    }

    /**
     * Creates the timer dialog, binds each button to onClick, and gives the TempHumView its own
     * tap handler, which leads to changeProgress.
     */
    private void initView() {
        // time <= 0 shows the dingshi icon. A positive time shows dingshiguanji when power is true
        // and shijian when it is false, the same icons refushView picks from dps "101" and "102".
        showBottomDialog = new ShowBottomDialog(mContext, mDevice, new ShowBottomDialog.ChangeSuccess() {
            @Override
            public void change(int time,Boolean power) {
                if(time > 0){
                    if(power){
                        Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.dingshiguanji);
                        // setCompoundDrawables draws nothing unless the drawable has bounds. Each
                        // icon therefore gets its intrinsic minimum size before it is attached.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        btn_dingshi.setCompoundDrawables(drawable,null,null,null);
                    }else{
                        Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.shijian);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        btn_dingshi.setCompoundDrawables(drawable,null,null,null);
                    }
                }else{
                    Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.dingshi);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btn_dingshi.setCompoundDrawables(drawable,null,null,null);
                }
            }
        });
        // Every control here passes this activity as its listener. A button left out of this list
        // would not react even if onClick had a branch for it.
        btn_guanji = findViewById(R.id.btn_guanji);
        btn_guanji.setOnClickListener(this);
        btn_fure = findViewById(R.id.btn_fure);
        btn_fure.setOnClickListener(this);
        btn_dengguang = findViewById(R.id.btn_dengguang);
        btn_dengguang.setOnClickListener(this);
        btn_reduce = findViewById(R.id.btn_reduce);
        btn_reduce.setOnClickListener(this);
        btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        btn_dingshi = findViewById(R.id.btn_dingshi);
        btn_dingshi.setOnClickListener(this);
        btn_fengsu = findViewById(R.id.btn_fengsu);
        btn_fengsu.setOnClickListener(this);
        btn_fengxiang = findViewById(R.id.btn_fengxiang);
        btn_fengxiang.setOnClickListener(this);
        btn_moshi = findViewById(R.id.btn_moshi);
        btn_moshi.setOnClickListener(this);
        btn_qingjie = findViewById(R.id.btn_qingjie);
        btn_qingjie.setOnClickListener(this);
        btn_saofeng = findViewById(R.id.btn_saofeng);
        btn_saofeng.setOnClickListener(this);
        // The views found from here on are only written to, by refushView and by the publish
        // success callbacks. No click handler is attached to them.
        img_type = findViewById(R.id.img_type);
        dangqianwendu = findViewById(R.id.dangqianwendu);
        shedingwd = findViewById(R.id.shedingwd);
        shiwaiwendu = findViewById(R.id.shiwaiwendu);
        mDeviceTempHum = findViewById(R.id.device_temp_hum);
        // The handler's num is sent unchanged as the new dp "2" value, after the same power and
        // mode checks that btn_reduce and btn_add make.
        mDeviceTempHum.seteItemClick(new TempHumView.HumItemClick() {
            @Override
            public void itemClick(int num) {
                // deviceBean is loaded in onCreate and reloaded by each refushView; this handler and
                // onClick read that cached copy.
                try {
                    Boolean power = (Boolean) deviceBean.getDps().get("1");
                    if(!power){Toast.makeText(DeviceMgtControlActivity.this, "设备处于关机状态", Toast.LENGTH_SHORT).show();return;}
                    // dp "4" is stored as a string, so it is parsed rather than cast. A missing dp "1"
                    // or "4", or a non-numeric mode, is logged and nothing is sent.
                    int shebeizt = Integer.parseInt((String) deviceBean.getDps().get("4"));
                    // Modes 2 and 4 are stopped here with a toast. changeProgress checks the same
                    // two modes again, but there it drops the change without any message.
                    if (shebeizt == 2) {Toast.makeText(DeviceMgtControlActivity.this.mContext, "除湿模式温度不可调", Toast.LENGTH_SHORT).show();return;}
                    if (shebeizt == 4){ Toast.makeText(DeviceMgtControlActivity.this.mContext, "送风模式温度不可调", Toast.LENGTH_SHORT).show();return;}
                    changeProgress("2",num);
                } catch (Exception e) {
                    Log.e("TAG", "itemClick: "+e);
                }
            }
        });
    }
    /**
     * Any code that posts a RefushViewMessage can force a redraw through this method.
     * ThreadMode.MAIN delivers the event on the UI thread, and refushView still delays its work by
     * 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(final RefushViewMessage event) {
        refushView();
    }

    /**
     * Rebuilds every control from the SDK's cached DeviceBean. It runs 500 ms later on a new
     * Timer, which ends once it has run, then hops to the UI thread. Several calls in quick
     * succession each schedule their own task, and each of those tasks refreshes in full.
     */
    private void refushView() {
        Timer timer=new Timer();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // Views may only be touched on the UI thread, so the timer thread does nothing but
                // post this Runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // typeName stays empty when dp "4" holds a value outside 0..4, and
                        // btn_moshi then shows no text.
                        String typeName = "";
                        // One try covers the whole rebuild. The first dp that is missing or of an
                        // unexpected type throws. Controls updated before that point keep their
                        // new look, and every later control keeps its previous look.
                        try {
                            // Reloaded so that onClick and the TempHumView handler see the newest
                            // dps once this refresh has run.
                            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);

                            Boolean powerboolean = (Boolean) deviceBean.getDps().get("1");
                            if (powerboolean) {
                                // getField finds the static int that holds the drawable's resource
                                // id in R.drawable. For a static field getInt ignores its
                                // argument, so passing the field name has no effect.
                                Field field = R.drawable.class.getField("denglu");
                                btn_guanji.setImageResource(field.getInt(field.getName()));
                            } else {
                                Field field = R.drawable.class.getField("guanji");
                                btn_guanji.setImageResource(field.getInt(field.getName()));
                            }

                            // Dps "2" and "104" are cast straight to int, which unboxes an
                            // Integer. A null or non-Integer value throws here and ends the
                            // refresh.
                            int shedingwendu = (int) deviceBean.getDps().get("2");
                            int wendu=(int)deviceBean.getDps().get("104");

                            mDeviceTempHum.setTemp(shedingwendu);
                            // Maps the set value onto TempHumView's scale. For example, 16 gives
                            // 0, 20 gives 8 and 23 gives 14. A value of 24 gives 16, which the
                            // step below raises to 17, and 31 gives 31.
                            int sedu = (shedingwendu - 16)*2;
                            // Any result above 15 (a value of 24 or more) gets one extra step.
                            // changeProgress repeats this exact mapping, so the two must be
                            // changed together.
                            if(sedu > 15){
                                sedu  =sedu + 1;
                            }
                            mDeviceTempHum.setHum(sedu);
                            shedingwd.setText(""+shedingwendu);
                            // Default icon, kept when dp "4" holds a number outside 0..4. A
                            // non-numeric dp "4" throws in the parse on the next line instead.
                            Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.moshi);
                            int moshi=Integer.parseInt((String) deviceBean.getDps().get("4"));
                            if(moshi == 0){
                                drawable= ContextCompat.getDrawable(mContext,R.drawable.openrg);
                                typeName = "智能";
                            }
                            if(moshi == 1){
                                drawable= ContextCompat.getDrawable(mContext,R.drawable.wennuan);
                                typeName = "制热";
                            }
                            if(moshi == 2){
                                drawable= ContextCompat.getDrawable(mContext,R.drawable.s);
                                typeName = "除湿";
                            }
                            if(moshi == 3){
                                drawable= ContextCompat.getDrawable(mContext,R.drawable.xuehua);
                                typeName = "制冷";
                            }
                            if(moshi == 4){
                                drawable= ContextCompat.getDrawable(mContext,R.drawable.songfeng);
                                typeName = "送风";
                            }

                            // img_type and btn_moshi share this one Drawable instance, so the
                            // bounds set just below apply to both views.
                            img_type.setImageDrawable(drawable);
                            // Mode 0's icon is forced into a fixed 50x50 box. Every other mode's
                            // icon uses its intrinsic minimum size.
                            if(moshi == 0){
                                drawable.setBounds(0, 0, 50, 50);
                            }else{
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            }
                            btn_moshi.setCompoundDrawables(drawable,null,null,null);
                            btn_moshi.setText(typeName);

                            // Speed 0, and any number outside 0..3, leaves the fengsuzidong icon
                            // in place.
                            Drawable drawable2= ContextCompat.getDrawable(mContext,R.drawable.fengsuzidong);
                            int fengsuTmp=Integer.parseInt((String) deviceBean.getDps().get("5"));
                            if(fengsuTmp == 0){
                                drawable2= ContextCompat.getDrawable(mContext,R.drawable.fengsuzidong);
                            }
                            if(fengsuTmp == 1){
                                drawable2= ContextCompat.getDrawable(mContext,R.drawable.yidasu);
                            }
                            if(fengsuTmp == 2){
                                drawable2= ContextCompat.getDrawable(mContext,R.drawable.erdangsu);
                            }
                            if(fengsuTmp == 3){
                                drawable2= ContextCompat.getDrawable(mContext,R.drawable.sandangsu);
                            }
                            // When dp "103" is true, its qiangli icon replaces whichever speed
                            // icon was chosen above, whatever the value of dp "5".
                            Boolean qiangli = (Boolean) deviceBean.getDps().get("103");
                            if(qiangli){
                                drawable2= ContextCompat.getDrawable(mContext,R.drawable.qiangli);
                            }
                            // Fixed 48x46 bounds here. selectItemClick and openBoolean size the
                            // same button's icons by their intrinsic dimensions instead.
                            drawable2.setBounds(0, 0, 48, 46);
                            btn_fengsu.setCompoundDrawables(drawable2,null,null,null);

                            // Dps "33" and "27" follow the same pattern: a default icon, swapped
                            // for the saofengkai or qingjiekai icon when the dp is true.
                            Drawable drawable3= ContextCompat.getDrawable(mContext,R.drawable.saofeng);
                            Boolean saofeng = (Boolean) deviceBean.getDps().get("33");
                            if(saofeng){
                                drawable3= ContextCompat.getDrawable(mContext,R.drawable.saofengkai);
                            }
                            drawable3.setBounds(0, 0, 48, 46);
                            btn_saofeng.setCompoundDrawables(drawable3,null,null,null);

                            Drawable drawable4= ContextCompat.getDrawable(mContext,R.drawable.qingjie);
                            Boolean qingjie = (Boolean) deviceBean.getDps().get("27");
                            if(qingjie){
                                drawable4= ContextCompat.getDrawable(mContext,R.drawable.qingjiekai);
                            }
                            drawable4.setBounds(0, 0, 48, 46);
                            btn_qingjie.setCompoundDrawables(drawable4,null,null,null);

                            // Dps "30", "12" and "13" each pick one of two icons by their Boolean
                            // value. These three use intrinsic bounds, not the fixed 48x46 box
                            // above.
                            Drawable drawablefengxiang= ContextCompat.getDrawable(mContext,R.drawable.fengxiangkai);
                            Boolean fengxiang = (Boolean) deviceBean.getDps().get("30");
                            if(fengxiang){
                                drawablefengxiang.setBounds(0, 0,drawablefengxiang.getMinimumWidth(), drawablefengxiang.getMinimumHeight());
                                btn_fengxiang.setCompoundDrawables(drawablefengxiang,null,null,null);
                            }else{
                                drawablefengxiang= ContextCompat.getDrawable(mContext,R.drawable.wudang);
                                drawablefengxiang.setBounds(0, 0,drawablefengxiang.getMinimumWidth(), drawablefengxiang.getMinimumHeight());
                                btn_fengxiang.setCompoundDrawables(drawablefengxiang,null,null,null);
                            }

                            Boolean fure=(Boolean) deviceBean.getDps().get("12");
                            if(fure){
                                Drawable drawablefure= ContextCompat.getDrawable(mContext,R.drawable.furekai);
                                drawablefure.setBounds(0, 0,drawablefure.getMinimumWidth(), drawablefure.getMinimumHeight());
                                btn_fure.setCompoundDrawables(drawablefure,null,null,null);
                            }else{
                                Drawable drawablefure= ContextCompat.getDrawable(mContext,R.drawable.fure);
                                drawablefure.setBounds(0, 0,drawablefure.getMinimumWidth(), drawablefure.getMinimumHeight());
                                btn_fure.setCompoundDrawables(drawablefure,null,null,null);
                            }
                            Boolean dengguang=(Boolean) deviceBean.getDps().get("13");
                            if(dengguang){
                                Drawable drawabledengguang= ContextCompat.getDrawable(mContext,R.drawable.dengpao_1);
                                drawabledengguang.setBounds(0, 0,drawabledengguang.getMinimumWidth(), drawabledengguang.getMinimumHeight());
                                btn_dengguang.setCompoundDrawables(drawabledengguang,null,null,null);
                            }else{
                                Drawable drawabledengguang= ContextCompat.getDrawable(mContext,R.drawable.dengpao_2);
                                drawabledengguang.setBounds(0, 0,drawabledengguang.getMinimumWidth(), drawabledengguang.getMinimumHeight());
                                btn_dengguang.setCompoundDrawables(drawabledengguang,null,null,null);
                            }
                            // The timer dp depends on power. Dp "101" is read while dp "1" is true
                            // and dp "102" while it is false. Only exactly zero shows the plain
                            // dingshi icon here, whereas ChangeSuccess treats any time of zero or
                            // below that way.
                            if(powerboolean){
                                int time=(int)deviceBean.getDps().get("101");
                                if(time == 0){
                                    Drawable drawabledingshi= ContextCompat.getDrawable(mContext,R.drawable.dingshi);
                                    drawabledingshi.setBounds(0, 0, drawabledingshi.getMinimumWidth(), drawabledingshi.getMinimumHeight());
                                    btn_dingshi.setCompoundDrawables(drawabledingshi,null,null,null);
                                }else{
                                    Drawable drawabledingshi= ContextCompat.getDrawable(mContext,R.drawable.dingshiguanji);
                                    drawabledingshi.setBounds(0, 0, drawabledingshi.getMinimumWidth(), drawabledingshi.getMinimumHeight());
                                    btn_dingshi.setCompoundDrawables(drawabledingshi,null,null,null);
                                }


                            }else{
                                int time=(int)deviceBean.getDps().get("102");
                                if(time == 0){
                                    Drawable drawabledingshi= ContextCompat.getDrawable(mContext,R.drawable.dingshi);
                                    drawabledingshi.setBounds(0, 0, drawabledingshi.getMinimumWidth(), drawabledingshi.getMinimumHeight());
                                    btn_dingshi.setCompoundDrawables(drawabledingshi,null,null,null);
                                }else{
                                    Drawable drawabledingshi= ContextCompat.getDrawable(mContext,R.drawable.shijian);
                                    drawabledingshi.setBounds(0, 0, drawabledingshi.getMinimumWidth(), drawabledingshi.getMinimumHeight());
                                    btn_dingshi.setCompoundDrawables(drawabledingshi,null,null,null);
                                }
                            }
                            // Dp "104", read earlier as wendu, goes to shiwaiwendu and dp "3" goes
                            // to dangqianwendu, each shown with a degree suffix.
                            int dangqiancwendu=(int)deviceBean.getDps().get("3");
                            shiwaiwendu.setText(wendu+"℃");
                            dangqianwendu.setText(dangqiancwendu+"℃");

                        } catch (Exception e) {
                            Log.e("TAG", "refushView: "+e);
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 500);
    }

    /**
     * Each branch tests v.getId() on its own, and one view has one id, so at most one branch acts
     * per click. Branches that need the device on show a toast and return while power is false.
     */
    @Override
    public void onClick(View v) {
        // power is read from the cached dps before the id is checked. It is therefore evaluated
        // even for btn_guanji, which toggles dp "1" without consulting it.
        Boolean power = (Boolean) deviceBean.getDps().get("1");
        if(v.getId()==R.id.btn_guanji){
            openBoolean("1");
        }
        // btn_fure toggles dp "12" only while powered and in mode 0 or 1. Any other mode gets a
        // toast and nothing is sent.
        if(v.getId()==R.id.btn_fure){
            if(!power){  Toast.makeText(DeviceMgtControlActivity.this, "设备处于关机状态", Toast.LENGTH_SHORT).show(); return; }
            int moshi = Integer.parseInt((String) deviceBean.getDps().get("4"));
            if (moshi==0 || moshi==1) {  openBoolean("12"); }else{
                Toast.makeText(DeviceMgtControlActivity.this, "辅热只在制热、人工智能模式下有效", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(v.getId()==R.id.btn_dengguang){
            if(!power){  Toast.makeText(DeviceMgtControlActivity.this, "设备处于关机状态", Toast.LENGTH_SHORT).show(); return; }
            openBoolean("13");
        }
        if(v.getId()==R.id.btn_saofeng){
            if(!power){  Toast.makeText(DeviceMgtControlActivity.this, "设备处于关机状态", Toast.LENGTH_SHORT).show(); return; }
            openBoolean("33");
        }
        // btn_qingjie is the reverse of the other buttons: it toggles dp "27" only while power is
        // false.
        if(v.getId()==R.id.btn_qingjie){
            if(power){  Toast.makeText(DeviceMgtControlActivity.this, "清洁只在关机状态下有效", Toast.LENGTH_SHORT).show(); return; }
            openBoolean("27");
        }
        if(v.getId()==R.id.btn_fengxiang){
            if(!power){  Toast.makeText(DeviceMgtControlActivity.this, "设备处于关机状态", Toast.LENGTH_SHORT).show(); return; }
            openBoolean("30");
        }
        // Steps the fan speed dp "5" through its cycle. Mode 2 refuses with a toast. Values are
        // sent as strings to match how dp "5" is stored.
        if(v.getId()==R.id.btn_fengsu){
            if(!power){  Toast.makeText(DeviceMgtControlActivity.this, "设备处于关机状态", Toast.LENGTH_SHORT).show(); return; }
            int shebeizt = Integer.parseInt((String) deviceBean.getDps().get("4"));
            int fengsuoption = Integer.parseInt((String) deviceBean.getDps().get("5"));
            Boolean qiangli = (Boolean) deviceBean.getDps().get("103");
            if (shebeizt == 2) {  Toast.makeText(DeviceMgtControlActivity.this, "除湿模式风速不可调", Toast.LENGTH_SHORT).show();  return;  }
            // In modes 1 and 3 the speed climbs 0, 1, 2, 3, and at 3 a press toggles dp "103"
            // instead. From 3 with qiangli false, dp "103" is switched on and the speed stays 3.
            // The next press finds qiangli true, switches dp "103" off and sends speed 0.
            if(shebeizt == 1 || shebeizt == 3){
                if(fengsuoption == 3){
                    openBoolean("103");
                    if(qiangli){
                        selectItemClick("5",0+"");
                    }
                }else{
                    selectItemClick("5",(fengsuoption+1)+"");
                }
            }else{
                // Mode 0, mode 4 and any unlisted mode wrap speed 3 straight back to 0 and never
                // touch dp "103".
                if (fengsuoption == 3) {
                    selectItemClick("5",0+"");
                }else{
                    selectItemClick("5",(fengsuoption + 1) + "");
                }

            }
        }

        // Cycles dp "4" through 0, 1, 2, 3, 4 and then back to 1. This button can leave mode 0 but
        // never returns to it. The new mode is sent as a string.
        if(v.getId()==R.id.btn_moshi){
            if(!power){  Toast.makeText(DeviceMgtControlActivity.this, "设备处于关机状态", Toast.LENGTH_SHORT).show(); return; }
            int moshi = Integer.parseInt((String) deviceBean.getDps().get("4"));
            if (moshi == 4)  moshi = 1; else  moshi = moshi + 1;
            selectItemClick("4",moshi+"");
        }

        // Dp "20" is sent as "0" while powered and "1" while not. The dialog then opens with the
        // same power flag, whether or not that publish succeeds.
        if(v.getId()==R.id.btn_dingshi){
            if(power){
                selectItemClick("20","0");
            }else{
                selectItemClick("20","1");
            }
            showBottomDialog.showDialog(power);
        }

        // Lowers dp "2" by one, with a floor of 16. From 16 the computed 15 is refused with a
        // toast and nothing is sent.
        if(v.getId()==R.id.btn_reduce){
            if(!power){  Toast.makeText(DeviceMgtControlActivity.this, "设备处于关机状态", Toast.LENGTH_SHORT).show(); return; }
            int shebeizt = Integer.parseInt((String) deviceBean.getDps().get("4"));

            if (shebeizt == 2){ Toast.makeText(mContext, "除湿模式温度不可调", Toast.LENGTH_SHORT).show();  return;
            }else if (shebeizt == 4){ Toast.makeText(mContext, "送风模式温度不可调", Toast.LENGTH_SHORT).show();return;
            }else {  int num = (int)deviceBean.getDps().get("2");num = num-1;
                if (num < 16) {   Toast.makeText(mContext, "温度已经设置为最低", Toast.LENGTH_SHORT).show();
                }else{   changeProgress("2",num);   }
            }

        }
        // Raises dp "2" by one, with a ceiling of 31. From 31 the computed 32 is refused with a
        // toast and nothing is sent.
        if(v.getId()==R.id.btn_add){
            if(!power){  Toast.makeText(DeviceMgtControlActivity.this, "设备处于关机状态", Toast.LENGTH_SHORT).show(); return; }
            int shebeizt = Integer.parseInt((String) deviceBean.getDps().get("4"));
            if (shebeizt == 2) {Toast.makeText(mContext, "除湿模式温度不可调", Toast.LENGTH_SHORT).show();
                return;
            } else if (shebeizt == 4) {Toast.makeText(mContext, "送风模式温度不可调", Toast.LENGTH_SHORT).show();
                return;
            } else { int num = (int)deviceBean.getDps().get("2"); num = num+1;
                if (num > 31) { Toast.makeText(mContext, "温度已经设置为最高", Toast.LENGTH_SHORT).show();
                } else {   changeProgress("2",num);  }
            }
        }
    }

    /**
     * Publishes one dp with a String value, as a JSON object such as {"5":"2"}. On success it
     * redraws the controls for dps "4" and "5" right away. Any other id, such as "20", gets no
     * local update and waits for the next refresh.
     */
    private void selectItemClick(final String id, final String value) {
        Map map = new HashMap();
        map.put(id, value);
        // Only these callbacks see the outcome of this call. The device's own report of the new
        // value arrives separately through onDpUpdate.
        mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The same generic toast is shown for every failure. The code and error text from
                // the SDK are not shown to the user or logged.
                Toast.makeText(DeviceMgtControlActivity.this.mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess() {
                // runOnUiThread runs the Runnable at once when already on the UI thread and posts
                // it otherwise, so the view changes land on the UI thread either way.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Mirrors the mode branch of refushView using the value just sent. It
                            // then schedules a full refresh so that controls depending on the mode
                            // are redrawn from the device's data.
                            if(id == "4"){
                                int moshi=Integer.parseInt(value);
                                Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.moshi);
                                String typeName = "";
                                if(moshi == 0){
                                    drawable= ContextCompat.getDrawable(mContext,R.drawable.openrg);
                                    typeName = "智能";
                                }
                                if(moshi == 1){
                                    drawable= ContextCompat.getDrawable(mContext,R.drawable.wennuan);
                                    typeName = "制热";
                                }
                                if(moshi == 2){
                                    drawable= ContextCompat.getDrawable(mContext,R.drawable.s);
                                    typeName = "除湿";
                                }
                                if(moshi == 3){
                                    drawable= ContextCompat.getDrawable(mContext,R.drawable.xuehua);
                                    typeName = "制冷";
                                }
                                if(moshi == 4){
                                    drawable= ContextCompat.getDrawable(mContext,R.drawable.songfeng);
                                    typeName = "送风";
                                }
                                img_type.setImageDrawable(drawable);
                                if(moshi == 0){
                                    drawable.setBounds(0, 0, 50, 50);
                                }else{
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                }
                                btn_moshi.setCompoundDrawables(drawable,null,null,null);
                                btn_moshi.setText(typeName);
                                refushView();
                            }else if(id == "5"){
                                Drawable drawable2= ContextCompat.getDrawable(mContext,R.drawable.fengsuzidong);
                                int fengsuTmp=Integer.parseInt(value);
                                if(fengsuTmp == 0){
                                    drawable2= ContextCompat.getDrawable(mContext,R.drawable.fengsuzidong);
                                }
                                if(fengsuTmp == 1){
                                    drawable2= ContextCompat.getDrawable(mContext,R.drawable.yidasu);
                                }
                                if(fengsuTmp == 2){
                                    drawable2= ContextCompat.getDrawable(mContext,R.drawable.erdangsu);
                                }
                                if(fengsuTmp == 3){
                                    drawable2= ContextCompat.getDrawable(mContext,R.drawable.sandangsu);
                                }
                                drawable2.setBounds(0, 0,drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                                btn_fengsu.setCompoundDrawables(drawable2,null,null,null);
                            }
                        }catch(Exception e){
                            Log.e("TAG", "refushView: "+e);
                        }
                    }
                });
            }
        });
    }
    /**
     * Toggles a Boolean dp: it reads the cached value, sends the opposite, and on success swaps
     * that control's icon. A missing or non-Boolean cached value throws before anything is sent,
     * and the outer catch logs it.
     */
    private void openBoolean(final String id) {
        try{
            Boolean oldboolean = (Boolean) deviceBean.getDps().get(id);
            Map map = new HashMap();
            Boolean isChecked = true;
            // Example: a cached true for dp "13" sends {"13":false}, and a cached false sends
            // {"13":true}.
            if (oldboolean) {  isChecked = false; }   map.put(id, isChecked);
            // A copy is needed because isChecked is reassigned above, and the inner callbacks can
            // only capture a local that is effectively final.
            Boolean finalIsChecked = isChecked;
            mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Toast.makeText(DeviceMgtControlActivity.this.mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // For dp "1" the power icon follows the new value. The timer icon
                                // is reset to plain dingshi in both directions, until a refresh
                                // reads dp "101" or "102" again.
                                if(id == "1"){
                                    if(finalIsChecked){
                                        Field field = R.drawable.class.getField("denglu");
                                        btn_guanji.setImageResource(field.getInt(field.getName()));
                                    }else{
                                        Field field = R.drawable.class.getField("guanji");
                                        btn_guanji.setImageResource(field.getInt(field.getName()));
                                    }
                                    Drawable drawabledingshi= ContextCompat.getDrawable(mContext,R.drawable.dingshi);
                                    drawabledingshi.setBounds(0, 0, drawabledingshi.getMinimumWidth(), drawabledingshi.getMinimumHeight());
                                    btn_dingshi.setCompoundDrawables(drawabledingshi,null,null,null);
                                }else if(id == "12"){
                                    if(finalIsChecked){
                                        Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.furekai);
                                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        btn_fure.setCompoundDrawables(drawable,null,null,null);
                                    }else{
                                        Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.fure);
                                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        btn_fure.setCompoundDrawables(drawable,null,null,null);
                                    }
                                }else if(id == "13"){
                                    if(finalIsChecked){
                                        Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.dengpao_1);
                                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        btn_dengguang.setCompoundDrawables(drawable,null,null,null);
                                    }else{
                                        Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.dengpao_2);
                                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        btn_dengguang.setCompoundDrawables(drawable,null,null,null);
                                    }
                                }else if(id == "33"){
                                    if(finalIsChecked){
                                        Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.saofengkai);
                                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        btn_saofeng.setCompoundDrawables(drawable,null,null,null);
                                    }else{
                                        Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.saofeng);
                                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        btn_saofeng.setCompoundDrawables(drawable,null,null,null);
                                    }
                                }else if(id == "27"){
                                    if(finalIsChecked){
                                        Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.qingjiekai);
                                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        btn_qingjie.setCompoundDrawables(drawable,null,null,null);
                                    }else{
                                        Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.qingjie);
                                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        btn_qingjie.setCompoundDrawables(drawable,null,null,null);
                                    }
                                }else if(id == "30"){
                                    if(finalIsChecked){
                                        Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.fengxiangkai);
                                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        btn_fengxiang.setCompoundDrawables(drawable,null,null,null);
                                    }else{
                                        Drawable drawable= ContextCompat.getDrawable(mContext,R.drawable.wudang);
                                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        btn_fengxiang.setCompoundDrawables(drawable,null,null,null);
                                    }
                                } else if (id == "103") {

                                if (finalIsChecked) {
                                    Drawable drawable2 = ContextCompat.getDrawable(mContext, R.drawable.qiangli);
                                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                                    btn_fengsu.setCompoundDrawables(drawable2, null, null, null);
                                }
                            }
                        }catch(Exception e){
                            Log.e("TAG", "refushView: "+e);
                        }
                    }
                });
            }
        });
    }catch (Exception e){
        Log.e("Exception", "openBoolean: "+e.toString());
    }
}
    /**
     * Publishes an integer dp, used only for dp "2" here. The value goes into the JSON as a number
     * rather than a String. On success it updates the TempHumView and shedingwd without waiting
     * for the device's report.
     */
    private void changeProgress(final String id, final int value) {
        try{
            // Re-checks the mode from the cached dps. In modes 2 and 4 a dp "2" change returns
            // here without a toast, and a parse failure is caught and logged below.
            int shebeizt = Integer.parseInt((String) deviceBean.getDps().get("4"));
            if(shebeizt == 2 || shebeizt== 4){
                if(id=="2") return;
            }
            Map map = new HashMap();
            map.put(id, value);
            mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Toast.makeText(DeviceMgtControlActivity.this.mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Same mapping as refushView, applied to the sent value: 20
                                // becomes 8, and 28 becomes 24, then 25 after the step below.
                                mDeviceTempHum.setTemp(value);
                                int sedu = (value - 16)*2;
                                if(sedu > 15){ sedu  =sedu + 1; }
                                mDeviceTempHum.setHum(sedu);
                                shedingwd.setText(""+value);
                            }catch(Exception e){
                                Log.e("TAG", "refushView: "+e);
                            }
                        }
                    });
                }
            });
        }catch (Exception e){
        Log.e("Exception", "openBoolean: "+e.toString());
    }
}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registers in onCreate.
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        // Called last, after the listener has been removed from the same handle; mDevice is not
        // used again after this point.
        mDevice.onDestroy();
    }
}
