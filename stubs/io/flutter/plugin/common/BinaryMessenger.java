/* Stand-in for Flutter's embedding (the engine is this code's host and is not served here): called members only. */
package io.flutter.plugin.common;

/** Messages are plain objects here, not bytes. */
public interface BinaryMessenger {
    /** Sends from the platform to the Dart side of the channel. */
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
