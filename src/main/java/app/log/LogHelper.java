/*
 * Builds messages by appending parts to a StringBuilder and logs them at a chosen priority. Every
 * builder alias returns builder's StringBuilder, and every string alias returns concat's text.
 * Every logging alias formats its text and value with concat and passes them to write. write
 * routes the message to a TagLogger method or to android.util.Log, depending on the tag's type.
 */
package app.log;

import android.util.Log;

import app.base.TagLogger;

/**
 * Message building and logging helpers used across the app. Each builder or joiner appends its
 * parts in order. Each logging helper logs its parts joined, to a tag that is either a logcat tag
 * (a String) or a TagLogger.
 */
public class LogHelper {
    // The tag's usual level: debug for a logcat tag, info for a TagLogger.
    private static final int USUAL = 0;

    /**
     * Each part goes through StringBuilder.append(Object), so a null part becomes the text "null"
     * and no separator is added: builder("id=", 7) gives "id=7".
     */
    public static StringBuilder builder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /**
     * These aliases only forward to builder, so they differ in name alone and each returns a new
     * StringBuilder that the caller can keep appending to.
     */
    public static StringBuilder newBuilder(Object... parts) { return builder(parts); }
    public static StringBuilder newMessage(Object... parts) { return builder(parts); }
    public static StringBuilder newMessageWith(Object... parts) { return builder(parts); }
    public static StringBuilder buildMessage(Object... parts) { return builder(parts); }
    public static StringBuilder startLog(Object... parts) { return builder(parts); }
    public static StringBuilder startLogWithInt(Object... parts) { return builder(parts); }
    public static StringBuilder startLogWithText(Object... parts) { return builder(parts); }
    public static StringBuilder start(Object... parts) { return builder(parts); }
    public static StringBuilder create(Object... parts) { return builder(parts); }

    /**
     * concat and its aliases return the joined text as a String, for example concat("a", 1, 'b')
     * gives "a1b".
     */
    public static String concat(Object... parts) { return builder(parts).toString(); }
    public static String join(Object... parts) { return concat(parts); }
    public static String joinParts(Object... parts) { return concat(parts); }
    public static String joinKey(Object... parts) { return concat(parts); }
    public static String withSuffix(Object... parts) { return concat(parts); }
    public static String decorate(Object... parts) { return concat(parts); }
    public static String appendWrapped(Object... parts) { return concat(parts); }

    // Linear blend: base + (end - start) * fraction, with base normally equal to start.
    public static float interpolate(float end, float start, float fraction, float base) {
        // Example: end 10, start 2, fraction 0.5 and base 2 give (10 - 2) * 0.5 + 2 = 6. A
        // fraction of 0 gives base, and a fraction of 1 gives base plus the full span.
        return (end - start) * fraction + base;
    }

    /**
     * The logging aliases differ only in name, parameter types and the priority they pass. Int and
     * boolean values are boxed and appended like any object, so logInt("n=", 3, tag) writes "n=3".
     */
    public static void appendAndLog(Object text, Object value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void concatAndLog(Object text, Object value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void logAppend(Object text, Object value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void logAppended(Object text, Object value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void logValue(Object text, Object value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void logWithValue(Object text, Object value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void logWithObject(Object text, Object value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void logWithInt(Object text, int value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void logBoolean(Object text, boolean value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void logBooleanValue(Object text, boolean value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void logInt(Object text, int value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void logString(Object text, Object value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void logStringValue(Object text, Object value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void logJoined(Object text, Object value, Object tag) { write(USUAL, tag, concat(text, value)); }
    public static void print(Object text, Object value, Object tag) { write(USUAL, tag, concat(text, value)); }
    /**
     * Info level for both logcat tags and TagLoggers.
     */
    public static void logTo(Object text, Object value, Object tag) { write(Log.INFO, tag, concat(text, value)); }
    public static void logInfo(Object text, Object value, Object tag) { write(Log.INFO, tag, concat(text, value)); }
    /**
     * Debug level. Here a TagLogger gets debug(), while the USUAL aliases give it info().
     */
    public static void logDebug(Object text, Object value, Object tag) { write(Log.DEBUG, tag, concat(text, value)); }
    public static void d(Object text, Object value, Object tag) { write(Log.DEBUG, tag, concat(text, value)); }
    public static void debug(Object text, Object value, Object tag) { write(Log.DEBUG, tag, concat(text, value)); }
    /**
     * The only warn-level helper.
     */
    public static void logNotReady(Object text, Object value, Object tag) { write(Log.WARN, tag, concat(text, value)); }
    /**
     * log and logConcat write at error level, the same as logError.
     */
    public static void log(Object text, Object value, Object tag) { write(Log.ERROR, tag, concat(text, value)); }
    public static void logConcat(Object text, Object value, Object tag) { write(Log.ERROR, tag, concat(text, value)); }
    public static void logError(Object text, Object value, Object tag) { write(Log.ERROR, tag, concat(text, value)); }
    /**
     * The throwable is appended through its toString(), so only its class and message are logged,
     * not its stack trace.
     */
    public static void logException(Object text, Throwable e, Object tag) { write(Log.ERROR, tag, concat(text, e)); }

    /**
     * Joins three parts at the usual level, for example ("took ", 12, " ms") gives "took 12 ms".
     */
    public static void logWithIntAndSuffix(Object text, int value, Object suffix, Object tag) {
        write(USUAL, tag, concat(text, value, suffix));
    }

    /**
     * USUAL is 0, a value that no android.util.Log priority uses (they run from 2 to 7). That lets
     * it stand for the tag's own usual level without clashing with INFO or DEBUG.
     */
    private static void write(int priority, Object tag, String msg) {
        if (tag instanceof TagLogger) {
            TagLogger logger = (TagLogger) tag;
            if (priority == Log.ERROR) {
                logger.error(msg);
            } else if (priority == Log.WARN) {
                logger.warn(msg);
            } else if (priority == Log.DEBUG) {
                logger.debug(msg);
            } else {
                logger.info(msg);
            }
        } else {
            // Any tag that is not a TagLogger is turned into its string form, so a null tag logs
            // under "null". USUAL becomes DEBUG, and other priorities pass through unchanged.
            Log.println(priority == USUAL ? Log.DEBUG : priority, String.valueOf(tag), msg);
        }
    }
}
