/*
 * Registers an enabled common log config once, when this class initializes.
 */
package app.base;

public class LoggerInit {

    static {
        TagLogger.registerCommonConfig(true);
        TagLogger.getClassLogger(LoggerInit.class);
    }

}
