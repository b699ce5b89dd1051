package app.main.shared.config;

/**
 * The user's region and random number, sent with each remote config fetch.
 */
public interface AppUserInfo {
    String getRegion();

    int getUserRandomNumber();
}
