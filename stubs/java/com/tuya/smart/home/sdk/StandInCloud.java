/*
 * Stand-in for the vendor's cloud (a service that commands other machines, so it is not rebuilt):
 * accounts, homes and devices live here for one run. The start state is read once, at
 * TuyaHomeSdk.init, from the JSON file named by the system property "standin.state" (default: the
 * sample standin-state.json beside these stubs); changes stay in memory. Callbacks arrive on the
 * main thread, as from the real SDK. The README documents the file format.
 */
package com.tuya.smart.home.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandInCloud {
    public static final String STATE_PROPERTY = "standin.state";

    static final User USER = new User();
    static final Data DATA = new Data();
    static final HomeManager HOME_MANAGER = new HomeManager();

    private static Application application;
    private static final Map<String, JSONObject> accounts = new HashMap<>();
    private static final Map<String, JSONObject> deviceJson = new HashMap<>();
    private static final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    private static final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    private static final Set<Long> queriedHomes = new HashSet<>();
    private static final Map<String, List<IDevListener>> listeners = new HashMap<>();
    private static com.tuya.smart.android.user.bean.User signedIn;

    private StandInCloud() {
    }

    static void init(Application app) {
        application = app;
        accounts.clear();
        deviceJson.clear();
        devices.clear();
        homes.clear();
        queriedHomes.clear();
        listeners.clear();
        signedIn = null;
        JSONObject state = JSON.parseObject(readState());
        for (Object o : state.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) o;
            accounts.put(account.getString("username"), account);
        }
        for (Object o : state.getJSONArray("devices")) {
            JSONObject device = (JSONObject) o;
            deviceJson.put(device.getString("devId"), device);
            devices.put(device.getString("devId"), device.toJavaObject(DeviceBean.class));
        }
        for (Object o : state.getJSONArray("homes")) {
            JSONObject home = (JSONObject) o;
            HomeBean bean = new HomeBean();
            bean.setHomeId(home.getLongValue("homeId"));
            bean.setName(home.getString("name"));
            List<DeviceBean> list = new ArrayList<>();
            for (Object devId : home.getJSONArray("devices")) {
                list.add(devices.get((String) devId));
            }
            bean.setDeviceList(list);
            homes.put(bean.getHomeId(), bean);
        }
    }

    private static String readState() {
        String path = System.getProperty(STATE_PROPERTY);
        try {
            if (path != null && !path.isEmpty()) {
                return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            }
            try (InputStream in = StandInCloud.class.getResourceAsStream("/standin-state.json")) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the stand-in state " + path, e);
        }
    }

    public static Application getApplication() {
        return application;
    }

    /** The device's entry in the state file, for the stand-ins that read more of it (cameras). */
    public static JSONObject deviceState(String devId) {
        return devices.containsKey(devId) ? deviceJson.get(devId) : null;
    }

    /** Answers on the main thread, as the real SDK does. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static List<IDevListener> listenersOf(String devId) {
        List<IDevListener> list = listeners.get(devId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static final class User {
        public boolean isLogin() {
            return signedIn != null;
        }

        public com.tuya.smart.android.user.bean.User getUser() {
            return signedIn;
        }

        public void registerAccountWithUid(String countryCode, String uid, String passwd, IRegisterCallback callback) {
            post(() -> {
                if (accounts.containsKey(uid)) {
                    callback.onError("USER_NAME_IS_EXIST", "The account already exists");
                    return;
                }
                JSONObject account = new JSONObject();
                account.put("countryCode", countryCode);
                account.put("username", uid);
                account.put("password", passwd);
                account.put("nickName", uid);
                account.put("uid", "uid" + (accounts.size() + 1));
                accounts.put(uid, account);
                callback.onSuccess(account.toJavaObject(com.tuya.smart.android.user.bean.User.class));
            });
        }

        public void loginWithUid(String countryCode, String uid, String passwd, ILoginCallback callback) {
            post(() -> {
                JSONObject account = accounts.get(uid);
                if (account == null || !account.getString("password").equals(passwd)
                        || !account.getString("countryCode").equals(countryCode)) {
                    callback.onError("USER_PASSWD_WRONG", "Wrong account or password");
                    return;
                }
                signedIn = account.toJavaObject(com.tuya.smart.android.user.bean.User.class);
                callback.onSuccess(signedIn);
            });
        }

        public void logout(ILogoutCallback callback) {
            post(() -> {
                signedIn = null;
                callback.onSuccess();
            });
        }
    }

    public static final class Data {
        public DeviceBean getDeviceBean(String devId) {
            return devices.get(devId);
        }

        public DeviceBean getDev(String devId) {
            return devices.get(devId);
        }

        public HomeBean getHomeBean(long homeId) {
            return queriedHomes.contains(homeId) ? homes.get(homeId) : null;
        }
    }

    public static final class HomeManager {
        public void queryHomeList(ITuyaGetHomeListCallback callback) {
            post(() -> callback.onSuccess(new ArrayList<>(homes.values())));
        }
    }

    public static final class Home {
        private final long homeId;

        Home(long homeId) {
            this.homeId = homeId;
        }

        public void getHomeDetail(ITuyaHomeResultCallback callback) {
            post(() -> {
                HomeBean home = homes.get(homeId);
                if (home == null) {
                    callback.onError("HOME_NOT_EXIST", "No home " + homeId);
                    return;
                }
                queriedHomes.add(homeId);
                callback.onSuccess(home);
            });
        }
    }

    public static final class Device implements ITuyaDevice {
        private final String devId;
        private final List<IDevListener> registered = new ArrayList<>();

        Device(String devId) {
            this.devId = devId;
        }

        @Override
        public void registerDevListener(IDevListener listener) {
            listeners.computeIfAbsent(devId, k -> new ArrayList<>()).add(listener);
            registered.add(listener);
        }

        /** Drops the listeners registered through this instance. */
        @Override
        public void unRegisterDevListener() {
            List<IDevListener> list = listeners.get(devId);
            if (list != null) {
                list.removeAll(registered);
            }
            registered.clear();
        }

        /**
         * Applies the dps to the stored bean and tells the listeners at once, before onSuccess.
         * With the real SDK, onSuccess only means the command was sent, and the change arrives
         * later through onDpUpdate when the device reports it.
         */
        @Override
        public void publishDps(String dps, IResultCallback callback) {
            post(() -> {
                DeviceBean bean = devices.get(devId);
                if (bean == null || !Boolean.TRUE.equals(bean.getIsOnline())) {
                    callback.onError("DEVICE_OFFLINE", "Device " + devId + " is offline or unknown");
                    return;
                }
                bean.getDps().putAll(JSON.parseObject(dps));
                for (IDevListener listener : listenersOf(devId)) {
                    listener.onDpUpdate(devId, dps);
                }
                callback.onSuccess();
            });
        }

        @Override
        public void removeDevice(IResultCallback callback) {
            post(() -> {
                DeviceBean bean = devices.remove(devId);
                if (bean == null) {
                    callback.onError("DEVICE_NOT_EXIST", "No device " + devId);
                    return;
                }
                for (HomeBean home : homes.values()) {
                    home.getDeviceList().remove(bean);
                }
                for (IDevListener listener : listenersOf(devId)) {
                    listener.onRemoved(devId);
                }
                listeners.remove(devId);
                callback.onSuccess();
            });
        }

        /** Releases this instance: its listeners hear no more reports. */
        @Override
        public void onDestroy() {
            unRegisterDevListener();
        }
    }
}
