/*
 * Defines the distribution channels the app knows, each with a numeric id and a label, and
 * persists the chosen one as an int under "channel_id" in AppPrefs' shared store. saveChannel
 * always writes the default channel's id, and loadChannel maps a stored id back to a Channel.
 */
package app.util2;

import android.content.Context;

import app.base.TagLogger;

public class ChannelManager {
    static {
        TagLogger.getLogger(TagLogger.decrypt(""));
    }

    public static enum Channel {
        Global(0, "Global"),
        NineApps(1, "NineApps"),
        Baidu(2, "Baidu"),
        Qihu360(3, ""),
        YingYongBao(4, "YingYongBao"),
        WanDouJia(5, ""),
        Huawei(6, ""),
        Xiaomi(7, ""),
        Samsung(8, "Samsung"),
        Meizu(9, ""),
        Oppo(10, "Oppo"),
        Aptoide(11, "Aptoide"),
        Mobogenie(12, "Mobogenie"),
        Onemobile(13, "Onemobile"),
        Vivo(14, "Vivo"),
        
        ;
        
        /**
         * Ids are what gets stored, so each must stay unique and unchanged; loadChannel returns
         * the first channel whose id matches.
         */
        public int id;
        public String label;
        
        private Channel(int id, String label) {
            this.id = id;
            this.label = label;
        }
    }

    public static Channel getDefaultChannel() {
        for (Channel channel : Channel.values()) {
            // Matches by label ignoring case. Global's own label matches, and the fallback returns
            // Global as well.
            if (channel.label.equalsIgnoreCase("global")) {
                return channel;
            }
        }
        return Channel.Global;
    }

    public static void saveChannel(Context context) {
        int id = ChannelManager.getDefaultChannel().id;
        AppPrefs.prefs.putInt(context, "channel_id", id);
    }
    
    /**
     * @return the stored channel, or Global when no channel has the stored id.
     */
    public static Channel loadChannel(Context context) {
        // A missing key reads as 0, which is Global's id.
        int channelId = AppPrefs.prefs.getInt(context, "channel_id", 0);
        for (Channel channel : Channel.values()) {
            if (channel.id == channelId) {
                return channel;
            }
        }
        return Channel.Global;
    }
}
