/* Stand-in for MobSDK and ShareSDK, a share and sign-in service served only from its maker's own repository: called members only. */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** A plain share dialog: 分享 shares the web page, and the image file when one is given, to WeChat; 取消 cancels. */
public class OnekeyShare {
    private String title;
    private String text;
    private String url;
    private String imagePath;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The title link is dropped here, whereas the real OnekeyShare keeps it with the shared
     * content.
     */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * A two-button dialog stands in here, and the outcome comes only from the url and imagePath
     * checks. The real OnekeyShare shows a grid of platforms and reports what the chosen platform
     * answers.
     */
    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton("分享", (dialog, which) -> {
                    if (callback == null) {
                        return;
                    }
                    if (url == null || !url.matches("(?i)https?://.+")) {
                        callback.onError(platform, Platform.SHARE, new IllegalArgumentException("not a web address: " + url));
                    } else if (imagePath != null && !new File(imagePath).isFile()) {
                        callback.onError(platform, Platform.SHARE, new IllegalArgumentException("no image file at " + imagePath));
                    } else {
                        callback.onComplete(platform, Platform.SHARE, new HashMap<>());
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
