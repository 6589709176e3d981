/* Stand-in for Flutter's embedding (the engine is this code's host and is not served here): called members only. */
package io.flutter;

public final class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
