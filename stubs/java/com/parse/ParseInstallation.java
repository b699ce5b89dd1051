package com.parse;

/**
 * Stand-in for Parse's ParseInstallation (a push/back-end SDK that is not served): one installation
 * object per process.
 */
public class ParseInstallation extends ParseObject {
    private static final ParseInstallation CURRENT = new ParseInstallation();

    public static ParseInstallation getCurrentInstallation() {
        return CURRENT;
    }
}
