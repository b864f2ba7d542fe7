/*
 * Reads country code, account and password when the login button is pressed, refuses an empty
 * field locally with a toast, and otherwise calls the SDK's uid login. On success this screen is
 * replaced by the main sample list. On error the SDK's message is shown and the form keeps its
 * contents for another try.
 */
package com.tuya.appsdk.sample.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.appsdk.sample.R;
import com.tuya.appsdk.sample.main.MainSampleListActivity;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Logs in with an account and a password and opens the main screen; a failure stays here.
 */
public class UserLoginActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login);
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String countryCode = ((EditText) findViewById(R.id.etCountryCode)).getText().toString().trim();
        String account = ((EditText) findViewById(R.id.etAccount)).getText().toString().trim();
        // Unlike the other two fields, the password is not trimmed. Spaces therefore count as part
        // of it, and a password of only spaces passes the empty check.
        String password = ((EditText) findViewById(R.id.etPassword)).getText().toString();
        if (countryCode.isEmpty() || account.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.user_fields_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        TuyaHomeSdk.getUserInstance().loginWithUid(countryCode, account, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                // Finishing after starting the next screen takes login off the back stack, so Back
                // from the main list does not return here.
                startActivity(new Intent(UserLoginActivity.this, MainSampleListActivity.class));
                finish();
            }

            @Override
            public void onError(String code, String error) {
                // The error text comes from the SDK as is; this screen stays open with its fields
                // filled.
                Toast.makeText(UserLoginActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
