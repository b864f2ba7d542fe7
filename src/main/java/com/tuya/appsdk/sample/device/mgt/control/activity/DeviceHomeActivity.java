/*
 * Screen that shows one device's data points (DPs) and lets the user change them. onCreate reads
 * the "deviceId" extra and builds an ITuyaDevice for it. It also registers with EventBus and a
 * device listener, and onDestroy undoes both. deviceBean is a cached DeviceBean loaded by
 * getDatas, and refushView redraws every view from its DPs: "1" drives the power icon, "2" is the
 * set temperature, "3" and "104" are shown with ℃, and "4" is the mode as a numeric string. Clicks
 * publish DP maps as JSON through publishDps, and the success callbacks update the matching views
 * directly.
 */
package com.tuya.appsdk.sample.device.mgt.control.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.gcssloop.widget.ArcSeekBar;
import com.tuya.appsdk.sample.device.mgt.R;
import com.tuya.appsdk.sample.device.mgt.bean.RefushViewMessage;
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

public class DeviceHomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Snapshot from the SDK's data cache, set only in getDatas. Every DP read in this class goes
     * through it, so it must be loaded before any click or redraw uses it.
     */
    private DeviceBean deviceBean;

    private ArcSeekBar mArcSeekBar;
    private ImageView btn_guanji;
    private TextView shedingwd,dangqianwendu,shiwaiwendu, rgzn_text;
    private TempHumView mDeviceTempHum;
    private ImageView img_type,rgzn_img;
    private View llAuto;
    private String deviceId;
    /**
     * The activity itself, kept as a Context for toasts and drawable lookups inside callbacks.
     */
    private Context mContent;
    /**
     * Handle for deviceId created in onCreate. It publishes DPs and delivers updates, and it is
     * destroyed in onDestroy.
     */
    private ITuyaDevice mDevice;

    /**
     * Toast text shown for any failed publish from openBoolean or changeProgress, whatever the
     * error code.
     */
    private String errorMsg = "设备处于离线状态，控制面板不可用";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_home_control);
        mContent = this;
        // The id comes from the launching Intent; it keys both the device handle and every cache
        // lookup in getDatas.
        deviceId = getIntent().getStringExtra("deviceId");
        mDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        EventBus.getDefault().register(this);
        // Views are looked up before getDatas, so the delayed redraw it schedules finds them set.
        initView();
        getDatas();
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // Only redraws from the held deviceBean; it does not call getDatas to reload it.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on each return to the screen, using the bean as last loaded.
        refushView();

    }

    private void initView() {
        llAuto = findViewById(R.id.ll_auto);
        llAuto.setOnClickListener(this);
        btn_guanji = findViewById(R.id.btn_guanji);
        btn_guanji.setOnClickListener(this);
        shedingwd = findViewById(R.id.shedingwd);
        mDeviceTempHum = findViewById(R.id.device_temp_hum);
        img_type = findViewById(R.id.img_type);
        rgzn_text = findViewById(R.id.rgzn_text);
        rgzn_img = findViewById(R.id.rgzn_img);
        dangqianwendu = findViewById(R.id.dangqianwendu);
        shiwaiwendu = findViewById(R.id.shiwaiwendu);


        // Click callback from the custom temperature view; the value is sent as the new DP "2"
        // through changeProgress.
        mDeviceTempHum.seteItemClick(new TempHumView.HumItemClick() {
            @Override
            public void itemClick(int value) {
                // Clicks are refused with a toast while power is off, or in mode 2 or 4, where the
                // set temperature cannot change. A missing device or DP is logged and nothing is
                // sent.
                try {
                    // The cast unboxes the stored Boolean; a missing or non-boolean DP throws and
                    // lands in the catch below.
                    if (!(boolean)deviceBean.getDps().get("1")){
                        Toast.makeText(DeviceHomeActivity.this,"设备处于关机状态",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // DP "4" is stored as a string, so it is parsed before being compared with the
                    // mode numbers.
                    int type = Integer.parseInt((String) deviceBean.getDps().get("4"));
                    if (type == 2){
                        Toast.makeText(DeviceHomeActivity.this,"除湿模式温度不可调",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (type == 4){
                        Toast.makeText(DeviceHomeActivity.this,"送风模式温度不可调",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    changeProgress("2",value);
                }catch (Exception e){
                    Log.e("TAG", "itemClick: "+e );
                }
            }
        });
    }

    /**
     * Runs on the main thread when a RefushViewMessage is posted; the message text is ignored and
     * the bean is reloaded from the SDK cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RefushViewMessage messageEvent ) {
        getDatas();
    }

    public void getDatas(){
        // Replaces the held bean with the SDK's current cached copy for deviceId, then schedules a
        // redraw.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        refushView();
    }

    public void refushView(){
        // The redraw runs 500 ms later on a new Timer thread and hops back to the UI thread to
        // touch views. Each call creates its own Timer, which ends once its task has run.
        Timer timer = new Timer();
        TimerTask task= new TimerTask(){

            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // One catch guards the whole block, so a missing or mistyped DP here
                            // or below skips the rest of the redraw.
                            boolean dps1 = (boolean)deviceBean.getDps().get("1");
                            if (dps1) {
                                // The icon id is read by reflection; getInt on a static field
                                // ignores its argument, so passing the field name has no effect.
                                Field field = R.drawable.class.getField("denglu");
                                btn_guanji.setImageResource(field.getInt(field.getName()));
                            }else {
                                Field field = R.drawable.class.getField("guanji");
                                btn_guanji.setImageResource(field.getInt(field.getName()));
                            }
                            int dps2 = (int)deviceBean.getDps().get("2");
                            shedingwd.setText(dps2+"");
                            mDeviceTempHum.setTemp(dps2);
                            // Example: 24° gives (24-16)*2 = 16, which is above 15 and so becomes
                            // 17; 20° gives 8 and 23° gives 14, both unchanged.
                            int hum = dps2 - 16; // 16° 相当于0数值的温湿度
                            hum = hum*2;
                            if (hum > 15) hum += 1;
                            mDeviceTempHum.setHum(hum);
                            // The ternaries chain so that each falls back to the previous result:
                            // mode 0 gives openrg, 1 wennuan, 2 s, 3 xuehua, 4 songfeng, and any
                            // other value the moshi default. Only moshi and the matching drawable
                            // are loaded.
                            Drawable moshi = ContextCompat.getDrawable(mContent, R.drawable.moshi);
                            int mode = Integer.parseInt((String) deviceBean.getDps().get("4"));
                            Drawable openrg = mode==0?ContextCompat.getDrawable(mContent, R.drawable.openrg):moshi;
                            Drawable wennuan = mode==1?ContextCompat.getDrawable(mContent, R.drawable.wennuan):openrg;
                            Drawable shidu = mode==2?ContextCompat.getDrawable(mContent, R.drawable.s):wennuan;
                            Drawable xuehua = mode==3?ContextCompat.getDrawable(mContent, R.drawable.xuehua):shidu;
                            Drawable songfeng = mode==4?ContextCompat.getDrawable(mContent, R.drawable.songfeng):xuehua;
                            img_type.setImageDrawable(songfeng);
                            // The auto entry is highlighted green only in mode 0; every other mode
                            // shows it white.
                            if (mode == 0){
                                rgzn_img.setImageDrawable(ContextCompat.getDrawable(mContent, R.drawable.openrg));
                                rgzn_text.setTextColor(Color.parseColor("#37C768"));
                            }else {
                                rgzn_img.setImageDrawable(ContextCompat.getDrawable(mContent, R.drawable.rgzn));
                                rgzn_text.setTextColor(Color.parseColor("#ffffff"));
                            }
                            // DPs "3" and "104" must hold Integer values; they are shown as-is
                            // with a ℃ suffix.
                            int dps3 = (int)deviceBean.getDps().get("3");
                            int dps104 = (int)deviceBean.getDps().get("104");
                            dangqianwendu.setText(dps3+"℃");
                            shiwaiwendu.setText(dps104+"℃");
                        }catch (Exception e){
                            Log.e("TAG", "refushView: "+e );
                        }
                    }
                });

            }
        };
        // Delay in milliseconds before the task runs; it runs once.
        timer.schedule(task, 500);

    }

    @Override
    public void onClick(View v) {
        // Both ids are checked independently; a click on any other view does nothing here.
        if (v.getId() == R.id.btn_guanji){
            openBoolean("1");
        }
        if (v.getId() == R.id.ll_auto){
            if  (((String) deviceBean.getDps().get("4")).equals("0")){
                selectItemClick("4",0);
            }else {
                selectItemClick("4",0);
            }
        }
    }

    /**
     * Publishes one DP with its value as a string, matching how DP "4" is read back with parseInt;
     * for example, ("4",0) sends {"4":"0"}.
     */
    private void selectItemClick(String dps,int value) {
        Map<String,Object> map = new HashMap();
        map.put(dps,""+value);
        mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // On failure only the toast is shown; no view changes.
                Toast.makeText(mContent,"模式修改失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // On success the views are set at once from the sent value, with the same mapping
                // refushView uses, ahead of the delayed redraw from the bean.
                if (value == 0){
                    rgzn_img.setImageDrawable(ContextCompat.getDrawable(mContent, R.drawable.openrg));
                    rgzn_text.setTextColor(Color.parseColor("#37C768"));
                }else {
                    rgzn_img.setImageDrawable(ContextCompat.getDrawable(mContent, R.drawable.rgzn));
                    rgzn_text.setTextColor(Color.parseColor("#ffffff"));
                }
                Drawable moshi = ContextCompat.getDrawable(mContent, R.drawable.moshi);
                int mode = value;
                Drawable openrg =  mode==0?ContextCompat.getDrawable(mContent, R.drawable.openrg):moshi;
                Drawable wennuan = mode==1?ContextCompat.getDrawable(mContent, R.drawable.wennuan):openrg;
                Drawable shidu = mode==2?ContextCompat.getDrawable(mContent, R.drawable.s):wennuan;
                Drawable xuehua = mode==3?ContextCompat.getDrawable(mContent, R.drawable.xuehua):shidu;
                Drawable songfeng = mode==4?ContextCompat.getDrawable(mContent, R.drawable.songfeng):xuehua;
                img_type.setImageDrawable(songfeng);
                refushView();
            }
        });
    }

    /**
     * Flips a boolean DP by reading its current value and publishing the opposite; for example, DP
     * "1" true sends {"1":false}. A missing or non-boolean DP throws, is logged, and nothing is
     * sent.
     */
    private void openBoolean(String dps){
        try {
            boolean dps1 = (boolean) deviceBean.getDps().get(dps);
            HashMap commands = new HashMap();
            boolean isChecked = !dps1;
            commands.put(dps,isChecked);
            mDevice.publishDps(JSONObject.toJSONString(commands), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Toast.makeText(mContent, errorMsg,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    // The icon is swapped on the UI thread to match the value just sent, without
                    // rereading the bean.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                if (isChecked) {
                                    Field field = R.drawable.class.getField("denglu");
                                    btn_guanji.setImageResource(field.getInt(field.getName()));
                                }else {
                                    Field field = R.drawable.class.getField("guanji");
                                    btn_guanji.setImageResource(field.getInt(field.getName()));
                                }
                            }catch (Exception e){
                                Log.e("TAG", "refushView: "+e );
                            }
                        }
                    });
                }
            });
        }catch (Exception e){
            Log.e("Exception", "openBoolean: "+e.toString() );
        }

    }

    /**
     * Sends an int DP after mode and power checks like those in itemClick. The value goes out as a
     * number: for example, ("2",24) sends {"2":24}, matching the int cast refushView applies to DP
     * "2".
     */
    private void changeProgress(String dps,int value) {

        try {
            int mode = Integer.parseInt((String) deviceBean.getDps().get("4"));

            if ((mode == 2||mode == 4 )&&dps == "2"){
                return;
            }
            // Power is rechecked here, so a call that does not come through itemClick is also
            // refused while DP "1" is false.
            if (!(boolean)deviceBean.getDps().get("1")){
                Toast.makeText(mContent,"设备处于关机状态",Toast.LENGTH_SHORT).show();
                return;
            }

            Map<String,Object> map = new HashMap();
            map.put(dps,value);
            mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Toast.makeText(mContent, errorMsg,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    // On success the label and the view are set from the sent value, using the
                    // same temperature-to-hum mapping as refushView.
                    shedingwd.setText(value+"");
                    mDeviceTempHum.setTemp(value);
                    int hum = value - 16; // 16° 相当于0数值的温湿度
                    hum = hum*2;
                    if (hum > 15) hum += 1;
                    mDeviceTempHum.setHum(hum);
                }
            });
        }catch (Exception e){
            Log.e("Exception", "openBoolean: "+e.toString() );
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//unregister(this) 要与onCreate() 中的register(this)相对应
        // The listener is removed before the device handle is destroyed.
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
    }
}
