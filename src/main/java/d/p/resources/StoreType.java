/*
 * Lists three store kinds, Market, GooglePlay and Unknown, with no extra state.
 */
package d.p.resources;

public enum StoreType {
    Market, GooglePlay, Unknown
}
