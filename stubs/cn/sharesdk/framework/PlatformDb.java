/* Stand-in for MobSDK and ShareSDK, a share and sign-in service served only from its maker's own repository: called members only. */
package cn.sharesdk.framework;

import android.content.SharedPreferences;

import org.json.JSONObject;

/** The account's string values, kept in SharedPreferences "sharesdk_<platform>". */
public class PlatformDb {
    final SharedPreferences preferences;

    PlatformDb(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String exportData() {
        return new JSONObject(preferences.getAll()).toString();
    }

    public String getToken() {
        return preferences.getString("token", null);
    }

    public String getUserGender() {
        return preferences.getString("userGender", null);
    }

    public String getUserIcon() {
        return preferences.getString("userIcon", null);
    }

    public String getUserName() {
        return preferences.getString("userName", null);
    }

    public String getUserId() {
        return preferences.getString("userId", null);
    }
}
