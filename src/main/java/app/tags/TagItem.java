/*
 * A plain holder for one tag's id and display name, parsed from the stored JSON.
 */
package app.tags;

public class TagItem {
    public String tagId;
    public String displayName;
}
