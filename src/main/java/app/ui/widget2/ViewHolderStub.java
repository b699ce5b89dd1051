/*
 * Empty class with no fields or methods.
 */
package app.ui.widget2;

public class ViewHolderStub {
}
