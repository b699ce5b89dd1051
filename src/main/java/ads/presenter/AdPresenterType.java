/*
 * Declares an empty class that has no fields or methods.
 */
package ads.presenter;

public class AdPresenterType {}
