/*
 * Checks MainActivity's Flutter channels and system dialogs under Robolectric, each test using the
 * Dart helper that starts the activity. The tests cover an unknown method on Pay, the saved device
 * token on a message channel, and local broadcast pushes forwarded to Dart. They also cover back
 * keys sent only while Dart listens and the new-version dialog, which opens a browser chooser or
 * shows a toast. The last covers the permission request, whose denial shows a dialog that leads
 * either to app settings or to finishing.
 */
package com.example.feizixiao

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.view.KeyEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.example.feizixiao.appConfig.UserInfo
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startAnswersOnItsChannels() {
        // MainActivity answers notImplemented to any method it does not handle on Pay.
        assertEquals(listOf("notImplemented"), Dart().invoke("Pay", "unknown"))
    }

    @Test
    fun deviceTokenIsTheSavedOne() {
        val dart = Dart()
        UserInfo.sharedUserInfo().user_deviceToken = "token-1"
        UserInfo.sharedUserInfo().saveUserInfo()
        // Clearing the cached singleton by reflection makes the next UserInfo read come from what
        // saveUserInfo stored. This shows the token survives a reload and is not only held in
        // memory.
        UserInfo::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        var reply: Any? = null
        // This is a message rather than a method call: the map's method key picks the action, and
        // the reply is a JSON string.
        dart.executor.dartSend("DeviceTokenDataMessageChannel", mapOf("method" to "GetDeviceToken")) { reply = it }
        assertEquals(mapOf("code" to "200", "message" to "发送成功", "data" to "token-1"), JSON.parseObject(reply as String))
    }

    @Test
    fun remotePushReachesDart() {
        // The controller is kept so the activity can be destroyed later in the test.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dart = Dart(activity.get())
        dart.listen("RemotePushDataMessageChannel")
        val push = Intent("RemotePushData").putExtra(Intent.EXTRA_TEXT, "news")
        // The intent action and its EXTRA_TEXT are what the activity's receiver reads; the text
        // reaches Dart as data.
        LocalBroadcastManager.getInstance(dart.activity).sendBroadcast(push)
        dart.idle()
        // A destroyed activity hears no more.
        activity.destroy()
        LocalBroadcastManager.getInstance(dart.activity).sendBroadcast(push)
        dart.idle()
        // single() fails if the broadcast sent after destroy was forwarded as well.
        val message = JSON.parseObject(dart.heard.single().second as String)
        assertEquals(mapOf("code" to "200", "message" to "发送成功", "data" to "news"), message)
    }

    @Test
    fun backKeyIsSentOnlyWhileDartListens() {
        val dart = Dart()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        dart.listen("UserBackInfo")
        // listen and cancel are the calls an EventChannel stream sends when Dart subscribes and
        // unsubscribes; the back key is forwarded only between them.
        dart.executor.dartSend("UserBackInfo", MethodCall("listen", null), null)
        // onKeyDown returns true for back, consuming it, so the activity does not finish; the
        // final assertFalse checks this.
        assertTrue(dart.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        dart.idle()
        dart.executor.dartSend("UserBackInfo", MethodCall("cancel", null), null)
        dart.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        dart.idle()
        // Only the first back key arrives, as the event "{}"; the one after cancel is dropped.
        assertEquals(listOf("UserBackInfo" to "{}"), dart.heard)
        assertFalse(dart.activity.isFinishing)
    }

    @Test
    fun appUpdateOpensABrowserChooserElseAToast() {
        val dart = Dart()
        val page = Uri.parse(Constants.root_url + "/app_download.aspx")
        // goToUpdate shows the 发现新版本 dialog; with no app that can open the download page, its
        // positive button gives the 请下载浏览器 toast.
        dart.invoke("UpdateApp", "goToUpdate")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("发现新版本", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        dart.idle()
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast())

        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        // Registering a resolver for the page's ACTION_VIEW intent makes a browser available, so
        // the next click starts a chooser wrapping that intent.
        shadowOf(dart.activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, page), browser)
        dart.activity.showNewVersion()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        dart.idle()
        val chooser = shadowOf(dart.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(page, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data)
    }

    @Test
    fun deniedPermissionsShowTheDialog() {
        val dart = Dart()
        val activity = dart.activity
        val request = shadowOf(activity).lastRequestedPermission
        // Activities started during setup are cleared so that nextStartedActivity later gives the
        // settings screen.
        shadowOf(activity).clearNextStartedActivities()
        // The permissions are requested with code 0, and the same code is passed back to
        // onRequestPermissionsResult.
        assertEquals(0, request.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE), request.requestedPermissions.toList())
        val denied = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }

        activity.onRequestPermissionsResult(0, request.requestedPermissions, denied)
        // On denial, the dialog's positive button opens this app's details page in Settings,
        // addressed by a package: URI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        dart.idle()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.parse("package:com.example.feizixiao"), settings.data)

        // A second denial shows the dialog again, and this time its negative button finishes the
        // activity.
        activity.onRequestPermissionsResult(0, request.requestedPermissions, denied)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        dart.idle()
        assertTrue(activity.isFinishing)
    }
}
