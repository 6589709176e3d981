/* Stand-in for Flutter's embedding (the engine is this code's host and is not served here): called members only. */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.view.ViewGroup;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterPlugin.FlutterPluginBinding binding;

    public FlutterEngine(Activity activity, ViewGroup platformViewContainer) {
        binding = new FlutterPlugin.FlutterPluginBinding(dartExecutor,
                new PlatformViewRegistry(activity, platformViewContainer, dartExecutor));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        // Each added plugin is attached at once and not recorded, unlike Flutter's registry, which
        // keeps its plugins.
        return plugin -> plugin.onAttachedToEngine(binding);
    }
}
