/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.coloring.adapter;

public class Placeholder {

}
