package app.base;

import android.util.Log;

import app.log.LogHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A logging tool
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class TagLogger {
    // Key for decrypt, built once at class load; the String constructor here and getBytes in
    // decrypt both use the platform default charset.
    public final static String xorKey = new String(hexToBytes("676F6F645F6776"));
    public static volatile boolean eventLogcatEnabled = false;
    public static volatile boolean fileLogEnabled = false;
    public static volatile boolean eventFileLogEnabled = false;
    public static String logTag = "ThLog";
    public static String eventTag = "ThEvent";
    // Each method returns early once level exceeds its own threshold: verbose 1, info 2, debug 3,
    // warn 4, error 5. Events ignore level.
    public static volatile int level = Log.ERROR;
    public static volatile boolean initialized = false;
    public static String logDir = null;
    public static String eventDir = null;

    // A null config makes isEnabled false and silences every output method.
    public LogConfig config = null;
    public String prefix = null;

    /**
     * If true, getClassLogger throws a {@link NullPointerException} when no tag is registered for the class;
     * otherwise it returns a logger named by the class's simple name.
     */
    public static boolean throwOnMissingTag = false;
    // Only the "Common" key is read or written here.
    @SuppressWarnings("UnusedDeclaration")
    public static Map<String, LogConfig> loggerCache = new HashMap<>(3);
    /**
     * Encrypted tags by class, decoded by getClassLogger.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static Map<Class<?>, String> classTags = new HashMap<>();

    // Flags and directories are stored even when file logging stays off. initOnce runs at most
    // once, so a second call with new directories does not re-run initFileLogging.
    public static synchronized void configure(String logDir, String eventDir, boolean logEnabled, boolean eventLogEnabled) {
        TagLogger.logDir = logDir;
        TagLogger.eventDir = eventDir;
        fileLogEnabled = logEnabled;
        eventFileLogEnabled = eventLogEnabled;

        if (fileLogEnabled || eventFileLogEnabled) {
            initOnce();
        }
    }

    /**
     * Note: Changing settings while some TagLogger instances are created may cause unexpected behavior.
     *
     * @param tag  tag
     */
    public static synchronized void setLogTag(String tag) {
        // A null tag is ignored and the previous tag stays.
        if (tag != null) {
            TagLogger.logTag = tag;
        }
    }

    /**
     * xor
     *
     * @param hex hex encrypt
     * @return decrypted
     */
    public static String decrypt(String hex) {

        final byte[] bytes = hexToBytes(hex);
        final byte[] keys = xorKey.getBytes();

        final byte[] decrypt = new byte[bytes.length];

        for (int i = 0; i < bytes.length; i++) {
            // The key repeats over the input: with a key of k bytes, input byte i uses key byte i
            // % k, e.g. i = 9 and k = 7 give key byte 2.
            decrypt[i] = (byte) (bytes[i] ^ keys[i % keys.length]);
        }

        // Malformed UTF-8 left by the XOR becomes replacement characters rather than an exception.
        return new String(decrypt, Charset.forName("UTF-8"));

    }

    /**
     * Hex string to byte[]
     */
    public static byte[] hexToBytes(String str) {
        // An odd-length string drops its last character: "ABC" yields one byte. A null string
        // throws NullPointerException.
        final byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            try {
                final String sub = str.substring(i * 2, i * 2 + 2);
                // A pair that is not hex prints a stack trace and leaves that byte 0; decoding
                // continues with the next pair.
                bytes[i] = (byte) Integer.valueOf(sub, 16).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bytes;
    }


    public final boolean isEnabled() {
        return config != null && config.enabled;
    }

    // Both checks happen here because writeError itself checks neither level nor config.
    public void error(String msg) {
        if (TagLogger.level > 5)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        writeError(msg);
    }

    // Events are gated only by the two event flags and the config. File and logcat outputs are
    // independent, so both may fire for one call.
    public void event(String msg) {
        // 无需打印
        if (!eventLogcatEnabled && !eventFileLogEnabled)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        String build = formatMessage(msg);


        if (eventLogcatEnabled) {
            Log.i(TagLogger.eventTag, build);
        }
    }

    public final String formatMessage(String msg) {
        return LogHelper.builder("[").append(prefix).append("] ").append(msg).toString();
    }

    /**
     * @param msg msg
     */
    public void debug(String msg) {
        // Debug goes to logcat at info priority when file logging is off; with file logging on it
        // goes only to fileLogger, never both.
        if (TagLogger.level > Log.DEBUG)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        String build = formatMessage(msg);


        if (fileLogEnabled) {
        } else {
            Log.i(TagLogger.logTag, build);
        }

    }

    // Callers must apply the level and isEnabled checks; this method applies none. With file
    // logging on, nothing reaches logcat.
    public final void writeError(String msg) {
        String build = formatMessage(msg);
        if (TagLogger.fileLogEnabled) {
        } else {
            Log.e(TagLogger.logTag, build);
        }
    }

    public void verbose(String msg) {
        if (TagLogger.level > 1)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        String build = formatMessage(msg);
        if (fileLogEnabled) {
        } else {
            Log.i(TagLogger.logTag, build);
        }
    }

    public void warn(String msg) {
        if (TagLogger.level > 4)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        String build = formatMessage(msg);
        if (fileLogEnabled) {
        } else {
            Log.w(TagLogger.logTag, build);
        }
    }

    // A null throwable adds an empty stack trace, so the message is followed only by a newline.
    public void warnWithThrowable(String msg, Throwable throwable) {
        if (TagLogger.level > 4)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        String build = formatMessage(msg + '\n' + Log.getStackTraceString(throwable));
        if (fileLogEnabled) {
        } else {
            Log.w(TagLogger.logTag, build);
        }
    }

    public void info(String msg) {
        if (TagLogger.level > 2)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        String build = formatMessage(msg);
        if (fileLogEnabled) {
        } else {
            Log.i(TagLogger.logTag, build);
        }
    }

    /**
     * Initializes file logging once.
     */
    public static synchronized void initOnce() {
        if (!initialized) {
            initialized = true;
        }
    }

    // config is captured here, so a later
    // registerCommonConfig does not affect this instance.
    public TagLogger(LogConfig config, String prefix) {
        this.config = config;
        this.prefix = prefix;
    }

    public void errorWithThrowable(String msg, Throwable throwable) {
        if (TagLogger.level > 5)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        writeError(msg + '\n' + Log.getStackTraceString(throwable));
    }

    public void errorWithStack(Throwable throwable) {
        if (TagLogger.level > 5)
            return;

        if (!isEnabled())
            return;

        // A null throwable logs nothing, unlike errorWithThrowable, which still logs the message.
        if (throwable == null)
            return;

        writeError(Log.getStackTraceString(throwable));
    }

    // Replaces the stored config; loggers created earlier keep the previous object.
    public static void registerCommonConfig(boolean enabled) {
        loggerCache.put("Common", new LogConfig(enabled));
    }

    // The argument becomes the message prefix, not the logcat tag. Without a prior
    // registerCommonConfig, config is null and the logger is silent.
    public static TagLogger getLogger(String logTag) {
        return new TagLogger(loggerCache.get("Common"), logTag);
    }

    // An unregistered class gets a logger named by its simple name unless throwOnMissingTag is
    // set. Stored tags are hex and pass through decrypt before use.
    public static TagLogger getClassLogger(Class<?> clazz) {
        String tag = classTags.get(clazz);
        if (tag == null) {
            if (TagLogger.throwOnMissingTag) {
                throw new NullPointerException("You must define the ThLogTag of the class, " + clazz.getName());
            } else {
                return getLogger(clazz.getSimpleName());
            }
        }

        return getLogger(decrypt(classTags.get(clazz)));
    }

    private static class LogConfig {
        public volatile boolean enabled = false;

        public LogConfig(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
