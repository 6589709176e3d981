/*
 * Receives WeChat SDK callbacks and forwards payment results inside the app. onCreate and
 * onNewIntent hand the incoming intent to an IWXAPI built with the app id, and the SDK then calls
 * onResp. A pay response is sent as a local broadcast with the action WXpayresult and the error
 * code as a string extra named result, and then the activity closes.
 */
package com.example.feizixiao.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.feizixiao.Constants
import com.example.feizixiao.MainActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        api = WXAPIFactory.createWXAPI(this, Constants.weiXin_Appid)
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest delivery; api is already set because
        // onCreate runs first.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp) {

        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode)

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val broadcastManager = LocalBroadcastManager.getInstance(MainActivity().getInstance())
            val intent = Intent("WXpayresult")
            intent.putExtra("result",( resp.errCode.toString()))
            broadcastManager.sendBroadcast(intent)
            finish()
        }
    }

    override fun onReq(req: BaseReq) {

    }
}
