/*
 * Holds the account id passed to its constructor; accountId is null only if null is passed.
 */
package purchase.model;

import android.content.Context;

public class ProfileInfo {
    public String accountId = null;

    public ProfileInfo(Context context, String accountId) {
        context.getApplicationContext();
        this.accountId = accountId;
    }
}
