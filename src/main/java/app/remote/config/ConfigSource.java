/*
 * Backing key-value store contract: activation, readiness, string and long reads, key presence,
 * version.
 */
package app.remote.config;

public interface ConfigSource {
    void activate();
    long getDefaultLong();
    String getString(String name);
    long getLong(String name);
    boolean isReady();

    boolean hasKey(String name);
    String getVersion();
}
