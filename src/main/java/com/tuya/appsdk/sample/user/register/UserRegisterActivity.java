/*
 * Sends the same three form fields as the login screen to the SDK's uid registration. An empty
 * field is refused locally first. On success it shows a confirmation and closes, opening no other
 * screen; on error it shows the SDK's message and stays.
 */
package com.tuya.appsdk.sample.user.register;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.appsdk.sample.R;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Registers an account with a password; an empty field is refused before anything is sent.
 */
public class UserRegisterActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_register);
        findViewById(R.id.btnRegister).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String countryCode = ((EditText) findViewById(R.id.etCountryCode)).getText().toString().trim();
        String account = ((EditText) findViewById(R.id.etAccount)).getText().toString().trim();
        // Left untrimmed, as on login, so leading or trailing spaces become part of the registered
        // password.
        String password = ((EditText) findViewById(R.id.etPassword)).getText().toString();
        if (countryCode.isEmpty() || account.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.user_fields_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        TuyaHomeSdk.getUserInstance().registerAccountWithUid(countryCode, account, password, new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                Toast.makeText(UserRegisterActivity.this, R.string.user_register_success, Toast.LENGTH_SHORT).show();
                // Closing returns to the screen that started this one.
                finish();
            }

            @Override
            public void onError(String code, String error) {
                // The SDK's error text is shown unchanged, and the filled fields remain for
                // another attempt.
                Toast.makeText(UserRegisterActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
