/* Stand-in for MobSDK and ShareSDK, a share and sign-in service served only from its maker's own repository: called members only. */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** The signed-in account is what the platform's db holds; showUser reports it on the main thread. */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name, Context context) {
        this.name = name;
        this.db = new PlatformDb(context.getSharedPreferences("sharesdk_" + name, Context.MODE_PRIVATE));
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (db.getUserId() == null) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + ": no signed-in account"));
            } else {
                listener.onComplete(this, ACTION_USER_INFOR, new HashMap<>(db.preferences.getAll()));
            }
        });
    }
}
