package com.example.feizixiao

import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startAnswersOnItsChannels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val answers = mutableListOf<String>()
        activity.flutterEngine!!.dartExecutor.dartInvokeMethod("Pay", "unknown", null, object : MethodChannel.Result {
            override fun success(result: Any?) { answers.add("success") }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { answers.add("error") }
            override fun notImplemented() { answers.add("notImplemented") }
        })
        assertEquals(listOf("notImplemented"), answers)
    }
}
