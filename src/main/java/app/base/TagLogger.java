/*
 * Wraps SLF4J/logback and Android Log behind per-tag logger objects. Each instance holds the
 * shared "Common" LogConfig and a prefix, and every write first checks the static level, then the
 * config, then formats "[prefix] msg". Output goes to logcat through Log unless fileLogEnabled is
 * set. In that case it goes to the logback logger named by logTag, which initFileLogging wires to
 * a logcat appender and a rolling file. Event messages use a separate logger and separate flags;
 * configure must supply the directories before initOnce builds the appenders a single time.
 */
package app.base;

import android.util.Log;

import app.list.ItemList;
import app.log.LogHelper;

import ch.qos.logback.classic.AsyncAppender;
import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AsyncAppenderBase;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A logging tool
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class TagLogger {
    // Key for decrypt; computed by hexToBytes during class initialization, before any logger is
    // requested.
    public final static String xorKey = new String(hexToBytes("676F6F645F6776"));
    public static volatile boolean eventLogcatEnabled = false;
    public static volatile boolean fileLogEnabled = false;
    public static volatile boolean eventFileLogEnabled = false;
    public static String logTag = "ThLog";
    public static String eventTag = "ThEvent";
    // Compared against a fixed threshold in each write method; a method writes only when level
    // does not exceed its threshold, e.g. debug needs level at most Log.DEBUG.
    public static volatile int level = Log.ERROR;
    // Set by initOnce after the appenders are built; nothing here clears it, so file setup happens
    // once per process.
    public static volatile boolean initialized = false;
    public static String logDir = null;
    public static String eventDir = null;

    // Shared object from loggerCache, captured at construction; null makes every write a no-op.
    public LogConfig config = null;
    public String prefix = null;

    /**
     * If true, getClassLogger throws a {@link NullPointerException} when no tag is registered for the class;
     * otherwise it returns a logger named by the class's simple name.
     */
    public static boolean throwOnMissingTag = false;
    // Keyed by config name; only "Common" is written and read here.
    @SuppressWarnings("UnusedDeclaration")
    public static Map<String, LogConfig> loggerCache = new HashMap<>(3);
    /**
     * Encrypted tags by class, decoded by getClassLogger.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static Map<Class<?>, String> classTags = new HashMap<>();
    // Looked up by the logTag current at construction; logback returns the same logger for a name,
    // so appenders that initFileLogging adds later still apply.
    public Logger fileLogger = null;
    public Logger eventFileLogger = null;

    // Stores the directories and flags before calling initOnce so that initFileLogging reads the
    // new paths. With both flags false nothing is built; after the first initialization, later
    // calls only change the fields and the flags that route output.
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
        // A null tag is ignored and the previous one is kept.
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

        // Each byte is XORed with the key byte at the same index modulo the key length; e.g. with
        // a 3-byte key, input byte 4 uses key byte 1. The result is read as UTF-8.
        final byte[] bytes = hexToBytes(hex);
        final byte[] keys = xorKey.getBytes();

        final byte[] decrypt = new byte[bytes.length];

        for (int i = 0; i < bytes.length; i++) {
            decrypt[i] = (byte) (bytes[i] ^ keys[i % keys.length]);
        }

        return new String(decrypt, Charset.forName("UTF-8"));

    }

    /**
     * Hex string to byte[]
     */
    public static byte[] hexToBytes(String str) {
        // Two hex digits make one byte; an odd trailing digit is dropped, e.g. "abc" gives one
        // byte.
        final byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            try {
                final String sub = str.substring(i * 2, i * 2 + 2);
                // A pair that is not hex is printed and left as 0 in the output.
                bytes[i] = (byte) Integer.valueOf(sub, 16).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bytes;
    }


    // False for a logger made before registerCommonConfig, since its config stays null.
    public final boolean isEnabled() {
        return config != null && config.enabled;
    }

    public void error(String msg) {
        // The cheap static level check runs before the config check, and a null message becomes
        // empty so formatting never sees null.
        if (TagLogger.level > 5)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        // writeError is shared by the three error methods.
        writeError(msg);
    }

    public void event(String msg) {
        // 无需打印
        if (!eventLogcatEnabled && !eventFileLogEnabled)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        String build = formatMessage(msg);

        // Event output can go to the file and to logcat at once, while the other write methods
        // pick one of two paths.
        if (eventFileLogEnabled) {
            if (eventFileLogger != null) {
                eventFileLogger.debug(build);
            }
        }

        if (eventLogcatEnabled) {
            Log.i(TagLogger.eventTag, build);
        }
    }

    public final String formatMessage(String msg) {
        // e.g. prefix "Net" and msg "ok" give "[Net] ok".
        return LogHelper.builder("[").append(prefix).append("] ").append(msg).toString();
    }

    /**
     * @param msg msg
     */
    public void debug(String msg) {
        if (TagLogger.level > Log.DEBUG)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        String build = formatMessage(msg);


        // With file logging on, logcat output comes from the LogcatAppender that initFileLogging
        // attached, so calling Log.i as well would print each line twice.
        if (fileLogEnabled) {
            fileLogger.debug(build);
        } else {
            Log.i(TagLogger.logTag, build);
        }

    }

    public final void writeError(String msg) {
        String build = formatMessage(msg);
        // Errors follow the same split: logback at error level when file logging is on, otherwise
        // Log.e.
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
            // Maps to logback trace, which the TRACE level set on this logger lets through.
            fileLogger.trace(build);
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

    public void warnWithThrowable(String msg, Throwable throwable) {
        if (TagLogger.level > 4)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        // The stack trace follows the message on a new line inside one entry.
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
        // Requires logback to be the SLF4J backend, since the factory is cast to LoggerContext.
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        if (loggerContext != null) {
            // 5 becomes the size string "5mb" passed to both setMaxFileSize(...) calls below.
            int onMb = 5;
            int maxRollingDays = 12;
            String fileLogNamePattern = "/log.%d{yyyy-MM}.%i.zip";
            String eventFileLogNamePattern = "/event_log.%d{yyyy-MM}.%i.zip";
            String logPattern = "%d{yyyy-MM-dd HH:mm:ss} [%level],%msg%n";
            String eventLogPattern = "%d{yyyy-MM-dd HH:mm:ss} %msg%n";

            // Removes all appenders and levels set earlier, so calling this again rebuilds the
            // setup instead of stacking appenders.
            loggerContext.reset();

            String fileName = logDir + "/debug_log.txt";
            RollingFileAppender<ILoggingEvent> rollingFileAppender = new RollingFileAppender<>();
            rollingFileAppender.setAppend(true);
            rollingFileAppender.setContext(loggerContext);
            rollingFileAppender.setFile(fileName);

            String rollFileNamePattern = logDir + fileLogNamePattern;
            SizeAndTimeBasedFNATP<ILoggingEvent> sizeAndTimeBasedRollingPolicy = new SizeAndTimeBasedFNATP<>();
            // Size trigger inside the monthly time policy: once the active file passes 5 MB, it
            // rolls to the next %i index of the same month.
            sizeAndTimeBasedRollingPolicy.setMaxFileSize(onMb + "mb");

            TimeBasedRollingPolicy<ILoggingEvent> rollingPolicySizeBased = new TimeBasedRollingPolicy<>();
            // The .zip suffix makes logback compress each archive.
            rollingPolicySizeBased.setFileNamePattern(rollFileNamePattern);
            rollingPolicySizeBased.setTimeBasedFileNamingAndTriggeringPolicy(sizeAndTimeBasedRollingPolicy);

            // Keeps archives for 12 periods of the yyyy-MM pattern; older ones are deleted.
            rollingPolicySizeBased.setMaxHistory(maxRollingDays);
            // The policy needs its parent appender to know the active file name, and it must start
            // before the appender does.
            rollingPolicySizeBased.setParent(rollingFileAppender);
            rollingPolicySizeBased.setContext(loggerContext);
            rollingPolicySizeBased.start();

            rollingFileAppender.setRollingPolicy(rollingPolicySizeBased);

            PatternLayoutEncoder encoder = new PatternLayoutEncoder();
            encoder.setPattern(logPattern);
            encoder.setContext(loggerContext);
            encoder.start();

            rollingFileAppender.setEncoder(encoder);

            rollingFileAppender.start();

            AsyncAppenderBase<ILoggingEvent> asyncLoggerAppender = new AsyncAppender();
            // A threshold of 0 keeps events of every level when the queue nears its 1024 slots,
            // instead of dropping the lower levels.
            asyncLoggerAppender.setDiscardingThreshold(0);
            asyncLoggerAppender.setQueueSize(1024);
            asyncLoggerAppender.addAppender(rollingFileAppender);
            asyncLoggerAppender.start();


            PatternLayoutEncoder encoderConsole = new PatternLayoutEncoder();
            encoderConsole.setContext(loggerContext);
            encoderConsole.setPattern("[%level], %msg%n");
            encoderConsole.start();

            LogcatAppender appenderConsole = new LogcatAppender();
            appenderConsole.setContext(loggerContext);
            appenderConsole.setEncoder(encoderConsole);
            // Starts the console appender once its layouts are checked
            appenderConsole.start();

            // Named by logTag at this moment; instances made after a setLogTag change look up a
            // different, unconfigured logger.
            ch.qos.logback.classic.Logger fileLogger = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(TagLogger.logTag);

            // TRACE lets every event through logback, leaving the filtering to TagLogger.level.
            fileLogger.setLevel(Level.TRACE);
            // Each entry goes both to logcat and to the queued file writer.
            fileLogger.addAppender(appenderConsole);
            fileLogger.addAppender(asyncLoggerAppender);

            String eventLogfileName = eventDir + "/event_log.txt";
            RollingFileAppender<ILoggingEvent> eventLogAppender = new RollingFileAppender<>();
            eventLogAppender.setAppend(true);
            eventLogAppender.setContext(loggerContext);
            eventLogAppender.setFile(eventLogfileName);

            String rollEventLogFileNamePattern = eventDir + eventFileLogNamePattern;
            SizeAndTimeBasedFNATP<ILoggingEvent> sizeAndTimeBasedRollingPolicy2 = new SizeAndTimeBasedFNATP<>();
            sizeAndTimeBasedRollingPolicy2.setMaxFileSize(onMb + "mb");

            TimeBasedRollingPolicy<ILoggingEvent> rollingPolicySizeBased2 = new TimeBasedRollingPolicy<>();
            rollingPolicySizeBased2.setFileNamePattern(rollEventLogFileNamePattern);
            rollingPolicySizeBased2.setTimeBasedFileNamingAndTriggeringPolicy(sizeAndTimeBasedRollingPolicy2);

            rollingPolicySizeBased2.setMaxHistory(maxRollingDays);
            rollingPolicySizeBased2.setParent(eventLogAppender);
            rollingPolicySizeBased2.setContext(loggerContext);
            rollingPolicySizeBased2.start();

            eventLogAppender.setRollingPolicy(rollingPolicySizeBased2);

            PatternLayoutEncoder eventLogEncoder = new PatternLayoutEncoder();
            eventLogEncoder.setPattern(eventLogPattern);
            eventLogEncoder.setContext(loggerContext);
            eventLogEncoder.start();

            eventLogAppender.setEncoder(eventLogEncoder);

            eventLogAppender.start();

            AsyncAppenderBase<ILoggingEvent> asyncLoggerAppender2 = new AsyncAppender();
            asyncLoggerAppender2.setDiscardingThreshold(0);
            asyncLoggerAppender2.setQueueSize(1024);
            asyncLoggerAppender2.addAppender(eventLogAppender);
            asyncLoggerAppender2.start();

            // Event entries go only to the event file; logcat output for events comes from Log.i
            // in event when eventLogcatEnabled is set.
            ch.qos.logback.classic.Logger eventLogLogger = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(TagLogger.eventTag);
            eventLogLogger.setLevel(Level.TRACE);
            eventLogLogger.addAppender(asyncLoggerAppender2);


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
            fileLogger.info(build);
        } else {
            Log.i(TagLogger.logTag, build);
        }
    }

    /**
     * Initializes file logging once.
     */
    public static synchronized void initOnce() {
        // Guarded by initialized under the class lock; configure is also synchronized, so
        // concurrent configure calls cannot build the appenders twice.
        if (!initialized) {
            initFileLogging(logDir, eventDir);
            initialized = true;
        }
    }

    public TagLogger(LogConfig config, String prefix) {
        this.config = config;
        this.prefix = prefix;
        // Both loggers are fetched even when file logging is off; they stay unused until a flag
        // routes output to them.
        fileLogger = LoggerFactory.getLogger(logTag);
        eventFileLogger = LoggerFactory.getLogger(eventTag);
    }

    public void errorWithThrowable(String msg, Throwable throwable) {
        if (TagLogger.level > 5)
            return;

        if (!isEnabled())
            return;

        if (msg == null)
            msg = "";

        // Same gate as error; the trace is appended after a newline.
        writeError(msg + '\n' + Log.getStackTraceString(throwable));
    }

    public void errorWithStack(Throwable throwable) {
        if (TagLogger.level > 5)
            return;

        if (!isEnabled())
            return;

        // A null throwable writes nothing.
        if (throwable == null)
            return;

        writeError(Log.getStackTraceString(throwable));
    }

    public static void registerCommonConfig(boolean enabled) {
        // Replaces the entry with a new LogConfig; loggers already made keep the old object.
        loggerCache.put("Common", new LogConfig(enabled));
    }

    public static TagLogger getLogger(String logTag) {
        // The config is read once here; if nothing is registered yet, the logger gets null and
        // stays silent.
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
        /**
         * volatile so that a change made on one thread is seen by loggers writing on other
         * threads.
         */
        public volatile boolean enabled = false;

        public LogConfig(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
