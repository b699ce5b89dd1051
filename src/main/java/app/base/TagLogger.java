package app.base;

import android.util.Log;

import app.lib.base.log.CustomRollingPolicy;
import app.support.text.helper.LogHelper;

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
     * otherwise it returns null.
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
    // Looked up by the tag current at construction; a later setLogTag does not rebind existing
    // instances.
    public h.c.b_2 fileLogger = null;
    public h.c.b_2 eventFileLogger = null;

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

        if (eventFileLogEnabled) {
            if (eventFileLogger != null) {
                eventFileLogger.b(build);
            }
        }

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
            fileLogger.b(build);
        } else {
            Log.i(TagLogger.logTag, build);
        }

    }

    // Callers must apply the level and isEnabled checks; this method applies none. With file
    // logging on, nothing reaches logcat.
    public final void writeError(String msg) {
        String build = formatMessage(msg);
        if (TagLogger.fileLogEnabled) {
            fileLogger.error(formatMessage(msg));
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
            fileLogger.c(build);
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
            fileLogger.warn(build);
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
            fileLogger.warn(build);
        } else {
            Log.w(TagLogger.logTag, build);
        }
    }

    /**
     * 初始化文件日志
     */
    public static void initFileLogging(String logDir, String eventDir) {
        // Does nothing without a logger context, yet initOnce still marks initialization as done.
        c.a.a.a.d_2 loggerContext = (c.a.a.a.d_2) h.c.c_2.c();
        if (loggerContext != null) {
            // 5 becomes the size string "5mb" passed to both d(...) calls below.
            int onMb = 5;
            int maxRollingDays = 12;
            String fileLogNamePattern = "/log.%d{yyyy-MM}.%i.zip";
            String eventFileLogNamePattern = "/event_log.%d{yyyy-MM}.%i.zip";
            String logPattern = "%d{yyyy-MM-dd HH:mm:ss} [%level],%msg%n";
            String eventLogPattern = "%d{yyyy-MM-dd HH:mm:ss} %msg%n";

            loggerContext.c();

            // With logDir "L", the active file is "L/debug_log.txt" and archives follow
            // "L/log.%d{yyyy-MM}.%i.zip".
            String fileName = logDir + "/debug_log.txt";
            c.a.a.b.h.b_2 rollingFileAppender = new c.a.a.b.h.b_2<>();
            rollingFileAppender.m = true;
            rollingFileAppender.a(loggerContext);
            rollingFileAppender.f(fileName);

            String rollFileNamePattern = logDir + fileLogNamePattern;
            c.a.a.b.h.e_2 sizeAndTimeBasedRollingPolicy = new CustomRollingPolicy<>();
            sizeAndTimeBasedRollingPolicy.d(onMb + "mb");

            c.a.a.b.h.g_2 rollingPolicySizeBased = new c.a.a.b.h.g_2<>();
            rollingPolicySizeBased.d(rollFileNamePattern);
            rollingPolicySizeBased.a(sizeAndTimeBasedRollingPolicy);

            rollingPolicySizeBased.a(maxRollingDays);
            rollingPolicySizeBased.a(rollingFileAppender);
            rollingPolicySizeBased.a(loggerContext);
            // The policy and the encoder are each started before being handed to the appender,
            // whose own start comes last.
            rollingPolicySizeBased.start();

            rollingFileAppender.a(rollingPolicySizeBased);

            c.a.a.a.b.a_2 encoder = new c.a.a.a.b.a_2();
            encoder.h = logPattern;
            encoder.a(loggerContext);
            encoder.start();

            rollingFileAppender.a(encoder);

            rollingFileAppender.start();

            c.a.a.b.b_2 asyncLoggerAppender = new c.a.a.a.a_2();
            asyncLoggerAppender.a(0);
            asyncLoggerAppender.b(1024);
            asyncLoggerAppender.a(rollingFileAppender);
            asyncLoggerAppender.start();


            c.a.a.a.b.a_2 encoderConsole = new c.a.a.a.b.a_2();
            encoderConsole.a(loggerContext);
            encoderConsole.h = "[%level], %msg%n";
            encoderConsole.start();

            c.a.a.a.a.a_2 appenderConsole = new c.a.a.a.a.a_2();
            appenderConsole.a(loggerContext);
            appenderConsole.j = encoderConsole;
            // Starts the console appender once its layouts are checked
            c.a.a.b.f.h_2 layoutEncoder = appenderConsole.j;
            if (layoutEncoder != null && layoutEncoder.e != null) {
                c.a.a.b.f.h_2 tagEncoder = appenderConsole.k;
                if (tagEncoder != null) {
                    c.a.a.b.g_2 tagLayout = tagEncoder.e;
                    if (tagLayout == null) {
                        appenderConsole.a(LogHelper.builder("No tag layout set for the appender named [")
                                .append(appenderConsole.f).append("].").toString());
                    } else {
                        if (tagLayout instanceof c.a.a.a.e_2) {
                            String tagPattern = tagEncoder.d();
                            // %nopex is appended only when absent, so the pattern never carries it
                            // twice. The stream is flushed before the encoder restarts with the
                            // new pattern, and a flush failure is ignored.
                            if (!tagPattern.contains("%nopex")) {
                                OutputStream outputStream = appenderConsole.k.d_4;
                                if (outputStream != null) {
                                    try {
                                        outputStream.flush();
                                    } catch (IOException ignored) {
                                    }
                                }
                                appenderConsole.k.h = LogHelper.concat(tagPattern, "%nopex");
                                appenderConsole.k.start();
                            }
                            ((c.a.a.a.e_2) tagLayout).k = null;
                        }
                        appenderConsole.d_4 = true;
                    }
                } else {
                    appenderConsole.d_4 = true;
                }
            } else {
                // Without j or its layout, the appender is not marked and only a message naming it
                // is passed on.
                appenderConsole.a(LogHelper.builder("No layout set for the appender named [")
                        .append(appenderConsole.f).append("].").toString());
            }

            // Fetched by the logTag current now; after a later setLogTag, new instances look up a
            // name that received none of these appenders.
            c.a.a.a.c_2 fileLogger = (c.a.a.a.c_2) h.c.c_2.a(TagLogger.logTag);

            fileLogger.a(c.a.a.a.b_2.f);
            fileLogger.a(appenderConsole);
            fileLogger.a(asyncLoggerAppender);

            // Events use their own directory and only asyncLoggerAppender2, with no console
            // appender.
            String eventLogfileName = eventDir + "/event_log.txt";
            c.a.a.b.h.b_2 eventLogAppender = new c.a.a.b.h.b_2<>();
            eventLogAppender.m = true;
            eventLogAppender.a(loggerContext);
            eventLogAppender.f(eventLogfileName);

            String rollEventLogFileNamePattern = eventDir + eventFileLogNamePattern;
            c.a.a.b.h.e_2 sizeAndTimeBasedRollingPolicy2 = new c.a.a.b.h.e_2<>();
            sizeAndTimeBasedRollingPolicy2.d(onMb + "mb");

            c.a.a.b.h.g_2 rollingPolicySizeBased2 = new c.a.a.b.h.g_2<>();
            rollingPolicySizeBased2.d(rollEventLogFileNamePattern);
            rollingPolicySizeBased2.a(sizeAndTimeBasedRollingPolicy2);

            rollingPolicySizeBased2.a(maxRollingDays);
            rollingPolicySizeBased2.a(eventLogAppender);
            rollingPolicySizeBased2.a(loggerContext);
            rollingPolicySizeBased2.start();

            eventLogAppender.a(rollingPolicySizeBased2);

            c.a.a.a.b.a_2 eventLogEncoder = new c.a.a.a.b.a_2();
            eventLogEncoder.h = eventLogPattern;
            eventLogEncoder.a(loggerContext);
            eventLogEncoder.start();

            eventLogAppender.a(eventLogEncoder);

            eventLogAppender.start();

            c.a.a.b.b_2 asyncLoggerAppender2 = new c.a.a.a.a_2();
            asyncLoggerAppender2.a(0);
            asyncLoggerAppender2.b(1024);
            asyncLoggerAppender2.a(eventLogAppender);
            asyncLoggerAppender2.start();

            c.a.a.a.c_2 eventLogLogger = (c.a.a.a.c_2) h.c.c_2.a(TagLogger.eventTag);
            eventLogLogger.a(c.a.a.a.b_2.f);
            eventLogLogger.a(asyncLoggerAppender2);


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
            fileLogger.a(build);
        } else {
            Log.i(TagLogger.logTag, build);
        }
    }

    /**
     * Initializes file logging once.
     */
    public static synchronized void initOnce() {
        // initialized is set only after initFileLogging returns: an exception leaves it false so a
        // later call retries, while a missing logger context still counts as done.
        if (!initialized) {
            initFileLogging(logDir, eventDir);
            initialized = true;
        }
    }

    // Loggers are looked up even when file logging is off. config is captured here, so a later
    // registerCommonConfig does not affect this instance.
    public TagLogger(LogConfig config, String prefix) {
        this.config = config;
        this.prefix = prefix;
        fileLogger = h.c.c_2.a(logTag);
        eventFileLogger = h.c.c_2.a(eventTag);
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

    // Returns null for an unregistered class unless throwOnMissingTag is set, so callers must
    // allow for null. Stored tags are hex and pass through decrypt before use.
    public static TagLogger getClassLogger(Class<?> clazz) {
        String tag = classTags.get(clazz);
        if (tag == null) {
            if (TagLogger.throwOnMissingTag) {
                throw new NullPointerException("You must define the ThLogTag of the class, " + clazz.getName());
            } else {
                return null;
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
