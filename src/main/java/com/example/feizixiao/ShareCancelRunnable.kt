/*
 * Sends Dart a shareResult call with code "501" and a cancel message over MainActivity's share
 * channel.
 */
package com.example.feizixiao

internal class ShareCancelRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        val rst: MutableMap<String, Any> = HashMap()
        rst["code"] = "501"
        rst["message"] = "取消分享"
        activity.shareMethodChannel!!.invokeMethod("shareResult", rst)
    }
}
