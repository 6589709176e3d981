/* Stand-in for Flutter's embedding (the engine is this code's host and is not served here): called members only. */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/** Flutter's tool writes this from the Dart app's plugin list, which is not here: it registers nothing. */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
