package com.example.feizixiao

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

/**
 * The start, not part of the test run (`mvn -q test-compile exec:exec`): MainActivity comes up under
 * Robolectric, and the Dart side of the Flutter stand-in asks for the device token and prints the answer.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.flutterEngine!!.dartExecutor.dartSend("DeviceTokenDataMessageChannel", mapOf("method" to "GetDeviceToken")) {
            println("DeviceTokenDataMessageChannel answered: $it")
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
