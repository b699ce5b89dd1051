package com.parse;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for Parse's ParsePushChannelsController (a push SDK that is not served): keeps the channel
 * names this installation is subscribed to.
 */
public class ParsePushChannelsController {
    final Set<String> channels = new CopyOnWriteArraySet<>();

    public void subscribeInBackground(String channel) {
        channels.add(channel);
    }

    public void unsubscribeInBackground(String channel) {
        channels.remove(channel);
    }
}
