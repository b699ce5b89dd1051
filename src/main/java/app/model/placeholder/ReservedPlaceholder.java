/*
 * Declares no fields or methods; only the type itself is available.
 */
package app.model.placeholder;

public class ReservedPlaceholder {
}
