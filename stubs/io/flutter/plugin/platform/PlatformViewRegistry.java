/* Stand-in for Flutter's embedding (the engine is this code's host and is not served here): called members only. */
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/** The Dart side creates a view by "create" with {id, viewType} on "flutter/platform_views"; it is added to the container. */
public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public PlatformViewRegistry(Context context, ViewGroup container, BinaryMessenger messenger) {
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler((call, result) -> {
            if (!"create".equals(call.method)) {
                result.notImplemented();
                return;
            }
            Map<?, ?> args = (Map<?, ?>) call.arguments;
            PlatformViewFactory factory = factories.get(args.get("viewType"));
            if (factory == null) {
                result.error("error", "unknown view type " + args.get("viewType"), null);
                return;
            }
            int id = (Integer) args.get("id");
            container.addView(factory.create(context, id, args.get("params")).getView());
            result.success(id);
        });
    }

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }
}
