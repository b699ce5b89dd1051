/*
 * Key matcher that answers hasKey by asking the manager's current config source, so the
 * KeyResolver always follows whichever source init installed last.
 */
package app.remote.config;

public class RemoteConfigKeyChecker implements KeyResolver.KeyMatcher {
    public final RemoteConfigManager manager;

    public RemoteConfigKeyChecker(RemoteConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean hasKey(String key) {
        return RemoteConfigManager.getConfigSource(this.manager).hasKey(key);
    }
}
