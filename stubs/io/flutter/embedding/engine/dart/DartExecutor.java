/* Stand-in for Flutter's embedding (the engine is this code's host and is not served here): called members only. */
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Carries plain objects between the platform and the Dart side, in-process and without a byte codec.
 * The dart* methods are the Dart side, for the launcher and the tests to drive.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        deliver(dartHandlers.get(channel), message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        platformHandlers.put(channel, handler);
    }

    /** The Dart side sends on a channel; the platform's handler answers through callback, null when none is set. */
    public void dartSend(String channel, Object message, BinaryReply callback) {
        deliver(platformHandlers.get(channel), message, callback);
    }

    /** The Dart side listens on a channel for what the platform sends. */
    public void dartSetMessageHandler(String channel, BinaryMessageHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** The Dart side calls a method; the platform's success, error or notImplemented reaches result. */
    public void dartInvokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        dartSend(channel, new MethodCall(method, arguments), reply -> {
            if (reply == null) {
                result.notImplemented();
                return;
            }
            List<?> envelope = (List<?>) reply;
            if (envelope.size() == 1) {
                result.success(envelope.get(0));
            } else {
                result.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
            }
        });
    }

    private static void deliver(BinaryMessageHandler handler, Object message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : ignored -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
