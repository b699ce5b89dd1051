// Stand-in for the old Android support library's android.support.v7.widget.AppCompatEditText
// (com.android.support:appcompat-v7, not served by Maven Central), the base class of
// MaterialEditText 2.1.4. It is the AndroidX widget under the old name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {
    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
