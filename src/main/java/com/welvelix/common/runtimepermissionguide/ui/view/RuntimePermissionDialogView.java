/*
 * A RelativeLayout with no behavior of its own. Its one three-argument constructor passes straight
 * to super.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RuntimePermissionDialogView extends RelativeLayout {

    public RuntimePermissionDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
