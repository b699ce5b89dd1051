/*
 * Generic subclass of logback's SizeAndTimeBasedFNATP that adds no members, so it behaves exactly
 * like its parent.
 */
package app.list;

import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;

public class ItemList<E> extends SizeAndTimeBasedFNATP<E> {
}
