/*
 * Sends Dart a shareResult call with code "200" and a success message over MainActivity's share
 * channel.
 */
package com.example.feizixiao

internal class ShareCompleteRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        val rst: MutableMap<String, Any> = HashMap()
        rst["code"] = "200"
        rst["message"] = "分享成功"
        activity.shareMethodChannel!!.invokeMethod("shareResult", rst)
    }
}
