/*
 * ConfigKey built from a single name plus an optional single postfix. Both constructors pass the
 * names to the superclass and then call setPostfix. setPostfix replaces the postfix array only
 * when the given postfix is non-empty.
 */
package app.remote.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleValueConfigItem extends ConfigKey {
    public SingleValueConfigItem(String key, String postfix) {
        // The key is wrapped as a one-element array, which is the form the superclass constructor
        // takes.
        super("", new String[]{key});
        this.setPostfix(postfix);
    }

    public final void setPostfix(String postfix) {
        List<String> postfixList = new ArrayList<>();
        if (!TextUtils.isEmpty(postfix)) {
            postfixList.add(postfix);
        }
        // For example, postfix "v2" sets {"v2"}, while a null or empty postfix leaves the field as
        // the superclass set it.
        if (postfixList.size() > 0) {
            this.postfix = (String[]) postfixList.toArray(new String[0]);
        }
    }

    /**
     * Three-argument form: the caller supplies both the prefix and the full array of names.
     */
    public SingleValueConfigItem(String prefix, String[] array, String postfix) {
        super(prefix, array);
        this.setPostfix(postfix);
    }
}
