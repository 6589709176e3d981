/* Stand-in for MobSDK and ShareSDK, a share and sign-in service served only from its maker's own repository: called members only. */
package cn.sharesdk.framework;

import android.app.Activity;

import com.mob.MobSDK;

public final class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name, MobSDK.getContext());
    }

    public static void setActivity(Activity activity) {
    }
}
