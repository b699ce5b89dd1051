/*
 * Describes a billing period as an amount and a unit. parse reads compact strings made of a number
 * followed by a single unit letter.
 */
package license.model;

import android.text.TextUtils;

public class Period {

    public int amount;        // 3
    public PeriodUnit unit;   // DAY

    public Period(int amount, PeriodUnit unit) {
        this.amount = amount;
        this.unit = unit;
    }

    // period string
    // 3d -> amount : 3, unit : DAY
    // 2m -> amount : 2, unit : MONTH
    public static Period parse(String pString) {
        if (TextUtils.isEmpty(pString)) {
            return null;
        }

        // A single character has no room for both an amount and a unit letter.
        if (pString.length() < 2) {
            return null;
        }

        // 3d 2d
        pString = pString.toLowerCase();
        // Everything before the last character is the amount, so "12W" becomes "12w" and then 12
        // weeks. A prefix that is not a number makes Integer.valueOf throw NumberFormatException.
        String stringAmount = pString.substring(0, pString.length() - 1);
        if (pString.endsWith("d")) {
            int amount = Integer.valueOf(stringAmount);
            return new Period(amount, PeriodUnit.DAY);
        } else if (pString.endsWith("w")) {
            int amount = Integer.valueOf(stringAmount);
            return new Period(amount, PeriodUnit.WEEK);
        } else if (pString.endsWith("m")) {
            int amount = Integer.valueOf(stringAmount);
            return new Period(amount, PeriodUnit.MONTH);
        } else if (pString.endsWith("y")) {
            int amount = Integer.valueOf(stringAmount);
            return new Period(amount, PeriodUnit.YEAR);
        }

        // Any other unit letter, such as "3h", gives null, and parse never produces LIFETIME.
        return null;
    }

    public enum PeriodUnit {
        DAY, WEEK, MONTH, YEAR, LIFETIME
    }

}
