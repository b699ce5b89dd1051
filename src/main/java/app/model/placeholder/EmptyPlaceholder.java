/*
 * Type that declares no fields or methods of its own.
 */
package app.model.placeholder;

public class EmptyPlaceholder {
}
