package com.pritera.txwjdoctor.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * The app's side of the chat service: who is signed in, and the logout.
 */
public class DemoHelper {

    private static DemoHelper instance;
    private String currentUserName;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        currentUserName = null;
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }
}
