package app.base;

/**
 * Marker for the activities of the app's base chain.
 */
public interface ActivityHost {
}
