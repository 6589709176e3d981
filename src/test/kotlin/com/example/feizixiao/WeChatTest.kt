package com.example.feizixiao

import android.app.AlertDialog
import android.content.Context
import com.example.feizixiao.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WeChatTest {

    private fun sdkGotRequest() = ShadowLog.getLogs().any { it.tag.startsWith("MicroMsg.SDK") && it.msg.startsWith("sendReq") }

    @Test
    fun payRequestIsHandedToTheSdk() {
        val dart = Dart()
        // Logs from setup are cleared so that only this call's sendReq is counted.
        ShadowLog.clear()
        dart.invoke("Pay", "weChatPay", mapOf("appid" to Constants.weiXin_Appid, "partnerid" to "1900000109",
            "prepayid" to "wx201410272009395522657a690389285100", "noncestr" to "5K8264ILTKCH16CQ2502SI8ZNMTM67VS",
            "timestamp" to "1412000000", "sign" to "C380BEC2BFD727A4B6845133519F3AD6"))
        // WeChat isn't installed here, so the SDK refuses it.
        assertTrue(sdkGotRequest())
        assertTrue(ShadowLog.getLogsForTag("微信支付").single().msg == "false")
    }

    @Test
    fun payResultReachesDart() {
        val dart = Dart()
        dart.listen("Pay")
        // In WeChat's result codes, 0 is success and -2 is a cancel by the user; the cancel is
        // answered as 400 支付失败.
        for (errCode in listOf(0, -2)) {
            val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
            // Each result gets a new entry activity, and each one must finish after forwarding its
            // result.
            entry.onResp(PayResp().apply { this.errCode = errCode })
            dart.idle()
            assertTrue(entry.isFinishing)
        }
        assertEquals(listOf(
            "Pay" to ("payResult" to mapOf("code" to 200, "type" to "wechat", "message" to "支付成功")),
            "Pay" to ("payResult" to mapOf("code" to 400, "type" to "wechat", "message" to "支付失败"))), dart.heard)
    }

    @Test
    fun miniProgramIsHandedToTheSdk() {
        val dart = Dart()
        ShadowLog.clear()
        dart.invoke("mini", "goToDetailPage", mapOf("pathUrl" to "pages/detail/detail?id=1"))
        assertTrue(sdkGotRequest())
    }

    @Test
    fun loginAnswersTheSignedInAccount() {
        val dart = Dart()
        assertEquals(listOf("error"), dart.invoke("WeChatLogin", "getUserInfo").also { dart.idle() })

        dart.activity.getSharedPreferences("sharesdk_Wechat", Context.MODE_PRIVATE).edit().putString("userId", "o6_bmjrPTlm6_2sgVt7hMZOPfL2M")
            .putString("unionid", "o6_bmasdasdsad6_2sgVt7hMZOPfL").putString("userName", "小明")
            .putString("userIcon", "https://example.com/head.png").putString("token", "ACCESS_TOKEN").commit()
        val answers = dart.invoke("WeChatLogin", "getUserInfo")
        dart.idle()
        // userGender is not saved, and gender comes back as the empty string.
        assertEquals(listOf(mapOf("openid" to "o6_bmjrPTlm6_2sgVt7hMZOPfL2M", "unionid" to "o6_bmasdasdsad6_2sgVt7hMZOPfL",
            "nickname" to "小明", "headimgurl" to "https://example.com/head.png", "gender" to "", "token" to "ACCESS_TOKEN")), answers)
        // The token is answered to Dart but must not appear in any log line.
        assertTrue(ShadowLog.getLogs().none { "ACCESS_TOKEN" in it.msg })
    }

    @Test
    fun shareResultReachesDart() {
        val dart = Dart()
        dart.listen("Share")
        for ((url, button) in listOf("https://example.com/a" to AlertDialog.BUTTON_POSITIVE,
                "https://example.com/a" to AlertDialog.BUTTON_NEGATIVE, "example.com/a" to AlertDialog.BUTTON_POSITIVE)) {
            dart.invoke("Share", "share", mapOf("title" to "标题", "content" to "内容", "url" to url))
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
            dart.idle()
        }
        // The codes are 200 for a completed share, 501 for a cancel and 500 for an error.
        assertEquals(listOf("200" to "分享成功", "501" to "取消分享", "500" to "分享失败"), dart.heard.map {
            val result = (it.second as Pair<*, *>).second as Map<*, *>
            result["code"] to result["message"]
        })
    }
}
