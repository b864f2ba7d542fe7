/*
 * Stand-in for the vendor's image view for encrypted cloud pictures (no registry serves it): a
 * Fresco SimpleDraweeView that, given a key, fetches the picture with okhttp, decrypts it
 * (AES/CBC/PKCS5Padding with the key's bytes, the 16-byte IV in front of the data; see the
 * README) and shows it. Without a key it shows the URL as SimpleDraweeView does.
 */
package com.tuya.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DecryptImageView extends SimpleDraweeView {
    private static final String TAG = "DecryptImageView";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String url, byte[] key) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "cannot load " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    byte[] data = r.body().bytes();
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                            new IvParameterSpec(Arrays.copyOf(data, 16)));
                    byte[] picture = cipher.doFinal(data, 16, data.length - 16);
                    Uri uri = Uri.parse("data:;base64," + Base64.encodeToString(picture, Base64.NO_WRAP));
                    post(() -> setImageURI(uri));
                } catch (Exception e) {
                    Log.e(TAG, "cannot decrypt " + url, e);
                }
            }
        });
    }
}
