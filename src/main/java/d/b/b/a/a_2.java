package d.b.b.a;

import app.base.TagLogger;
import app.log.LogHelper;

/**
 * The string-building helper that the presenters call by its short name: builders start a message,
 * the three-argument forms log the message with its value to a TagLogger.
 */
public final class a_2 {

    public static StringBuilder a(String text) {
        return LogHelper.builder(text);
    }

    public static String a(String text, Object value) {
        return LogHelper.concat(text, value);
    }

    public static StringBuilder b(String text, String suffix) {
        return LogHelper.builder(text, suffix);
    }

    public static void a(String text, Object value, TagLogger logger) {
        LogHelper.logError(text, value, logger);
    }

    public static void a(StringBuilder text, Object value, TagLogger logger) {
        logger.info(text.append(value).toString());
    }
}
