/*
 * Turns the server's JSON config into lists of API, track, crash and event hosts, plus a refresh
 * interval and an event-report value, and picks which host to use. fromJsonString parses text and
 * hands it to fromJson, returning null if anything fails. fromJson never returns null: a null
 * object gives a config that holds only defaults. getApiHost prefers a non-empty test server, then
 * the first host-list entry, then the built-in default.
 */
package ad.config;

import android.text.TextUtils;

import com.tornerel.ads.core.api.TorneRelAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AdServerConfig represents the config from server.
 */
public class AdServerConfig {
    public List<String> hostList = new ArrayList<>();
    public List<String> trackList = new ArrayList<>();
    public List<String> crashList = new ArrayList<>();
    public List<String> eventList = new ArrayList<>();
    /**
     * Held in milliseconds. The default of 15 minutes is 900000 ms, matching fromJson's 900-second
     * fallback.
     */
    public long refreshInterval = 15 * 60 * 1000;
    public int eventReport = 0;

    /**
     * Only the first entry is looked at. A null or empty list, or an empty first entry, yields
     * defaultVal even if later entries exist. Lists built by fromJson never hold empty strings,
     * but the fields are public and can be filled some other way.
     */
    public final String firstOrDefault(List<String> list, String defaultVal) {
        if (list != null && !list.isEmpty()) {
            String value = list.get(0);
            return TextUtils.isEmpty(value) ? defaultVal : value;
        }

        return defaultVal;
    }

    public String getApiHost() {
        String testServer = TorneRelAds.a.getTestServer();
        // A non-empty test server wins over both the server list and the default.
        if (!TextUtils.isEmpty(testServer)) {
            return testServer;
        } else {
            return firstOrDefault(hostList, getDefaultApiHost());
        }
    }

    public static String getDefaultApiHost() {
        // the default host has already supplied "/" at the end
        return "http://sdkapi.adserver.example/";
    }

    public static String getDefaultTrackHost() {
        return "http://sdktrack.adserver.example/";
    }

    public static String getDefaultEventHost() {
        return "http://sdkevent.adserver.example/";
    }

    /**
     * Unlike getApiHost, this has no test-server override.
     */
    public String getEventHost() {
        return firstOrDefault(eventList, getDefaultEventHost());
    }


    @Override
    public String toString() {
        return new StringBuilder("host_list is ").append(hostList)
                .append(", ").append("track_list").append(" is ").append(trackList)
                .append(", ").append("crash_list").append(" is ").append(crashList)
                .append(", ").append("event_list").append(" is ").append(eventList)
                .append(", ").append("refresh_interval").append(" is ").append(refreshInterval)
                .append(", ").append("event_report").append(" is ").append(eventReport).toString();
    }

    /**
     * Catches Error as well as Exception, so malformed or null text gives null rather than
     * throwing; callers must check for null.
     */
    public static AdServerConfig fromJsonString(String str) {
        try {
            return fromJson(new JSONObject(str));
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static AdServerConfig fromJson(JSONObject json) {
        AdServerConfig config = new AdServerConfig();
        if (json != null) {
            // Each of the four lists is read the same way. A missing key leaves the list empty,
            // and empty entries are skipped, so ["a", ""] gives [a].
            JSONArray arr = json.optJSONArray("host_list");
            if (arr != null) {
                int size = arr.length();
                for (int i = 0; i < size; i++) {
                    String host = arr.optString(i);
                    if (!TextUtils.isEmpty(host)) {
                        config.hostList.add(host);
                    }
                }
            }

            arr = json.optJSONArray("track_list");
            if (arr != null) {
                int size = arr.length();
                for (int i = 0; i < size; i++) {
                    String host = arr.optString(i);
                    if (!TextUtils.isEmpty(host)) {
                        config.trackList.add(host);
                    }
                }
            }

            arr = json.optJSONArray("crash_list");
            if (arr != null) {
                int size = arr.length();
                for (int i = 0; i < size; i++) {
                    String crash = arr.optString(i);
                    if (!TextUtils.isEmpty(crash)) {
                        config.crashList.add(crash);
                    }
                }
            }

            arr = json.optJSONArray("event_list");
            if (arr != null) {
                int size = arr.length();
                for (int i = 0; i < size; i++) {
                    String event = arr.optString(i);
                    if (!TextUtils.isEmpty(event)) {
                        config.eventList.add(event);
                    }
                }
            }

            // The server sends seconds, which are stored as milliseconds. A missing key gives 900
            // s, or 900000 ms, and 60 gives 60000.
            config.refreshInterval = json.optLong("refresh_interval", 15 * 60) * 1000;
            config.eventReport = json.optInt("event_report", 0);
        }
        return config;
    }
}
