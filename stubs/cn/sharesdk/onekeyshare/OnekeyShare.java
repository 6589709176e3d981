/* Stand-in for MobSDK and ShareSDK, a share and sign-in service served only from its maker's own repository: called members only. */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** A plain share dialog: 分享 shares the web page to WeChat, 取消 cancels. */
public class OnekeyShare {
    private String title;
    private String text;
    private String url;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton("分享", (dialog, which) -> {
                    if (callback == null) {
                        return;
                    }
                    if (url != null && url.matches("(?i)https?://.+")) {
                        callback.onComplete(platform, Platform.SHARE, new HashMap<>());
                    } else {
                        callback.onError(platform, Platform.SHARE, new IllegalArgumentException("not a web address: " + url));
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (callback != null) {
                        callback.onCancel(platform, Platform.SHARE);
                    }
                })
                .show();
    }
}
