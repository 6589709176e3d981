package com.example.feizixiao

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * MainActivity started under Robolectric, and the Dart side of its Flutter stand-in: what it hears on
 * each channel and what its calls are answered.
 */
class Dart(val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()) {
    val executor = activity.flutterEngine!!.dartExecutor
    val heard = mutableListOf<Pair<String, Any?>>()

    fun listen(vararg channels: String) = channels.forEach { channel ->
        executor.dartSetMessageHandler(channel) { message, _ ->
            heard.add(channel to if (message is MethodCall) message.method to message.arguments else message)
        }
    }

    /** Calls a method and gives what answered: the value, "error" or "notImplemented"; empty while unanswered. */
    fun invoke(channel: String, method: String, arguments: Any? = null): List<Any?> {
        val answers = mutableListOf<Any?>()
        executor.dartInvokeMethod(channel, method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { answers.add("error") }
            override fun notImplemented() { answers.add("notImplemented") }
        })
        return answers
    }

    /** Runs what is posted to the main thread, the 100 ms delays of the broadcast receivers included. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
}
