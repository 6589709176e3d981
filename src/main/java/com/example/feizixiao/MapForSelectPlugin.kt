/*
 * Makes the Flutter engine build a FlutterMapForSelectView each time the Dart side creates a
 * platform view of type "plugins/map_for_select". Each view gets the engine's binary messenger and
 * its own view id.
 */
package com.example.feizixiao

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Registers the place picker as the platform view "plugins/map_for_select".
 */
class MapForSelectPlugin : FlutterPlugin {

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The messenger is read once, at attach, so every view this factory creates shares this
        // engine's messenger.
        val messenger = binding.binaryMessenger
        binding.platformViewRegistry.registerViewFactory("plugins/map_for_select", object : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
            override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
                return FlutterMapForSelectView(context, messenger, viewId)
            }
        })
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
