/*
 * Marker interface with no methods, letting TaskRegistry hold tracked tasks by a common type.
 */
package util.task;

public interface Trackable {
}
