/* Stand-in for Flutter's embedding (the engine is this code's host and is not served here): called members only. */
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);
}
