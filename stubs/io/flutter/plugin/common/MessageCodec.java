/* Stand-in for Flutter's embedding (the engine is this code's host and is not served here): called members only. */
package io.flutter.plugin.common;

/** Messages pass as plain objects, so a codec only names the message type. */
public interface MessageCodec<T> {
}
