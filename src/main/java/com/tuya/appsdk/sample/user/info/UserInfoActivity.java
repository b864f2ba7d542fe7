/*
 * Reads the cached user from the SDK once, in onCreate, and copies four of its fields into the
 * layout's text views. Nothing refreshes them afterwards.
 */
package com.tuya.appsdk.sample.user.info;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.appsdk.sample.R;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Shows the signed-in account's details.
 */
public class UserInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_info);
        // getUser's result is used without a null check, so this screen relies on a signed-in
        // session being present when it opens.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        ((TextView) findViewById(R.id.tvAccount)).setText(user.getUsername());
        ((TextView) findViewById(R.id.tvNickName)).setText(user.getNickName());
        ((TextView) findViewById(R.id.tvCountryCode)).setText(user.getCountryCode());
        ((TextView) findViewById(R.id.tvUid)).setText(user.getUid());
    }
}
