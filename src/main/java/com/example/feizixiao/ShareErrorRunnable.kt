/*
 * Sends Dart a shareResult call with code "500" and a failure message over MainActivity's share
 * channel.
 */
package com.example.feizixiao

internal class ShareErrorRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        val rst: MutableMap<String, Any> = HashMap()
        rst["code"] = "500"
        rst["message"] = "分享失败"
        activity.shareMethodChannel!!.invokeMethod("shareResult", rst)
    }
}
