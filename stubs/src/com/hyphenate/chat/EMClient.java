// Stand-in for the Hyphenate chat SDK's client: a plain sign-in stand-in, not a chat service.
// It keeps the accounts it was asked to create and answers every call on the caller's thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.Set;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final Set<String> accounts = new HashSet<>();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty() || !accounts.add(username)) {
            throw new HyphenateException("account exists or is empty: " + username);
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(1, "empty user name");
            return;
        }
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        callback.onSuccess();
    }
}
