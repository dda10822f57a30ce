// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat client: accounts registered in this process (name and password), at most one logged
 * in, and its chat manager. All state hangs off the singleton; reset() starts afresh.
 */
public class EMClient {
    static final Object LOCK = new Object();
    static final int ERR_INVALID_NAME = 1;
    static final int ERR_USER_EXISTS = 2;
    static final int ERR_USER_NOT_FOUND = 3;
    static final int ERR_WRONG_PASSWORD = 4;
    static final int ERR_OTHER_USER_LOGGED_IN = 5;
    static final int ERR_NOT_LOGGED_IN = 6;
    static final int ERR_NOT_SENT = 7;
    static final int ERR_ATTRIBUTE = 8;

    private static EMClient instance;

    private final Map<String, String> accounts = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;
    private volatile String hmsPushToken;

    public static EMClient getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new EMClient();
            }
            return instance;
        }
    }

    /** Forgets every account, login, conversation and listener of this process (for tests). */
    public static void reset() {
        synchronized (LOCK) {
            instance = new EMClient();
        }
    }

    /** Runs a callback on the main looper, as the SDK's own threads would hand it over. */
    static void post(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            task.run();
        } else {
            new Handler(main).post(task);
        }
    }

    /** Nothing to connect to: accounts and messages live in this process. */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.setDebugMode(debugMode);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** Registers an account; throws when the name is empty or taken. */
    public void createAccount(String username, String pwd) throws HyphenateException {
        synchronized (LOCK) {
            if (username == null || username.isEmpty() || pwd == null) {
                throw new HyphenateException(ERR_INVALID_NAME, "invalid username or password");
            }
            if (accounts.containsKey(username)) {
                throw new HyphenateException(ERR_USER_EXISTS, "user already exists: " + username);
            }
            accounts.put(username, pwd);
        }
    }

    /** Checks the password and reports on the calling thread; connection listeners hear later. */
    public void login(String username, String pwd, EMCallBack callback) {
        int code = 0;
        String error = null;
        synchronized (LOCK) {
            String known = accounts.get(username);
            if (known == null) {
                code = ERR_USER_NOT_FOUND;
                error = "user not found: " + username;
            } else if (!known.equals(pwd)) {
                code = ERR_WRONG_PASSWORD;
                error = "wrong password";
            } else if (currentUser != null && !currentUser.equals(username)) {
                code = ERR_OTHER_USER_LOGGED_IN;
                error = currentUser + " is logged in";
            } else {
                currentUser = username;
            }
        }
        if (code != 0) {
            if (callback != null) {
                callback.onError(code, error);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        post(() -> {
            for (EMConnectionListener l : connectionListeners) {
                l.onConnected();
            }
        });
    }

    /** Logs out; the account and its conversations stay. Returns 0. */
    public int logout(boolean unbindToken) {
        synchronized (LOCK) {
            currentUser = null;
        }
        return 0;
    }

    public String getCurrentUser() {
        synchronized (LOCK) {
            return currentUser;
        }
    }

    public boolean isLoggedInBefore() {
        return getCurrentUser() != null;
    }

    public boolean isConnected() {
        return getCurrentUser() != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        synchronized (LOCK) {
            if (listener != null && !connectionListeners.contains(listener)) {
                connectionListeners.add(listener);
            }
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** There is no push server; the token is logged and kept. */
    public void sendHMSPushTokenToServer(String token) {
        EMLog.d("EMClient", "HMS push token " + token);
        hmsPushToken = token;
    }

    /** The stand-in's own look-up: the last HMS push token handed over, or null. */
    public String getHMSPushToken() {
        return hmsPushToken;
    }
}
