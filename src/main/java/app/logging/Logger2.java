/*
 * Logging interface that exposes a level, a tag and two log overloads, one of which takes a
 * throwable and varargs arguments.
 */
package app.logging;

import io.realm.kotlin.log.LogLevel;

import kotlin.jvm.internal.Intrinsics;

public interface Logger2 {
    LogLevel getLevel();

    String getTag();

    void log(LogLevel level, String message);

    void log(LogLevel level, Throwable throwable, String message, Object... args);

    public static abstract class LoggerUtil {
        public static void log(Logger2 logger, LogLevel level, String message) {
            Intrinsics.checkNotNullParameter(level, "level");
            Intrinsics.checkNotNullParameter(message, "message");
            // The null Throwable and three arguments send this call to the varargs overload, with
            // an empty args array.
            logger.log(level, (Throwable) null, message);
        }
    }
}
