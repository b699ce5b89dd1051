package com.parse;

/**
 * Stand-in for Parse's ParsePush (a push SDK that is not served): channel subscriptions of this
 * installation, kept by {@link ParsePushChannelsController}; nothing is sent.
 */
public class ParsePush {
    private static final ParsePushChannelsController CONTROLLER = new ParsePushChannelsController();

    public static void subscribeInBackground(String channel) {
        CONTROLLER.subscribeInBackground(channel);
    }

    public static ParsePushChannelsController getPushChannelsController() {
        return CONTROLLER;
    }
}
