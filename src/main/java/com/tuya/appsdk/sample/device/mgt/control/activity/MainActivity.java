/*
 * Hosts a device's screens as two swipeable pages. DeviceHomeActivity and DeviceMgtControlActivity
 * run inside a LocalActivityManager, and their decor views become the pages of a ViewPager. The
 * device id from the "deviceId" extra is forwarded to both pages and to DeviceInfoActivity, which
 * the info button opens. An overlay covers the pages while the cached DeviceBean reports the
 * device offline. Page changes post a refresh message on the default EventBus, and the activity
 * closes itself when DeviceInfoActivity returns the removal result.
 */
package com.tuya.appsdk.sample.device.mgt.control.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.tuya.appsdk.sample.device.mgt.R;
import com.tuya.appsdk.sample.device.mgt.bean.RefushViewMessage;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends AppCompatActivity {

    private ViewPager vp_view_page_image;
    private List<View> views = new ArrayList<>();
    private LocalActivityManager manager;
    private RelativeLayout rl_zz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        String deviceId = getIntent().getStringExtra("deviceId");
        MaterialToolbar topAppBar = findViewById(R.id.topAppBar);

        topAppBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, DeviceInfoActivity.class);
                intent.putExtra("intent_devId", deviceId);
                startActivityForResult(intent,1);
            }
        });
        rl_zz = findViewById(R.id.rl_zz);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        // Online state is read once here from the cached bean, so the overlay does not change if
        // the device's state changes while this screen is open.
        if (deviceBean.getIsOnline()) {
            rl_zz.setVisibility(View.GONE);
        }else {
            rl_zz.setVisibility(View.VISIBLE);
            // An empty listener still makes the overlay clickable, so taps on it are consumed
            // instead of reaching the pages underneath.
            rl_zz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        vp_view_page_image = findViewById(R.id.vp_view_page_image);
        manager = new LocalActivityManager(this, true);
        // dispatchCreate must run before startActivity so the embedded activities are created
        // through the manager. The order in which views is filled gives page 0 the home screen and
        // page 1 the control screen.
        manager.dispatchCreate(savedInstanceState);
        Intent intent = new Intent(getApplicationContext(), DeviceHomeActivity.class);
        intent.putExtra("deviceId", deviceId);
        views.add(manager.startActivity("ItemActivity", intent).getDecorView());

        Intent intent1 = new Intent(getApplicationContext(), DeviceMgtControlActivity.class);
        intent1.putExtra("deviceId", deviceId);
        views.add(manager.startActivity("ExpandableActivity", intent1).getDecorView());
        vp_view_page_image.setAdapter(new MyAdapter());

        //Activity和子Activity使用这样的方式实现滑动
        vp_view_page_image.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            //滚动到对应的页面的时候通知页面刷新界面
            @Override
            public void onPageSelected(int position) {
                //更新界面的
                EventBus.getDefault().post(RefushViewMessage.getInstance(""));
            }
        });
    }
    // The child pages follow this screen's life: resumed, paused and destroyed with it.
    @Override
    protected void onResume() {
        super.onResume();
        manager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing isFinishing() lets the manager handle the embedded activities the same way as
        // this screen, ending them for good only when it is closing.
        manager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.dispatchDestroy(isFinishing());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the DeviceInfoActivity launch, and result 2 with "result" = 3333 means the
        // device was removed there, so this screen closes as well. Any other outcome, such as the
        // user pressing back, leaves it open.
        if (requestCode == 1 && resultCode == 2) {
            if(data.getIntExtra("result",0)==3333){
                finish();
            }
        }
    }

    /**
     * Serves the prebuilt page views instead of creating them. instantiateItem adds the stored
     * view to the pager and returns it as the page key, and destroyItem removes that same view.
     * isViewFromObject compares by identity because the key and the view are one object.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
