/* Stand-in for Flutter's embedding (the engine is this code's host and is not served here): called members only. */
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Dart side creates a view by "create" with {id, viewType} on "flutter/platform_views"; it is added to the container.
 * "dispose" with {id} takes it out and disposes it.
 */
public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Object, PlatformView> views = new HashMap<>();

    public PlatformViewRegistry(Context context, ViewGroup container, BinaryMessenger messenger) {
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler((call, result) -> {
            Map<?, ?> args = (Map<?, ?>) call.arguments;
            if ("dispose".equals(call.method) && views.containsKey(args.get("id"))) {
                PlatformView view = views.remove(args.get("id"));
                container.removeView(view.getView());
                view.dispose();
                result.success(null);
                return;
            }
            if (!"create".equals(call.method)) {
                result.notImplemented();
                return;
            }
            PlatformViewFactory factory = factories.get(args.get("viewType"));
            if (factory == null) {
                result.error("error", "unknown view type " + args.get("viewType"), null);
                return;
            }
            int id = (Integer) args.get("id");
            PlatformView view = factory.create(context, id, args.get("params"));
            views.put(id, view);
            container.addView(view.getView());
            result.success(id);
        });
    }

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }
}
