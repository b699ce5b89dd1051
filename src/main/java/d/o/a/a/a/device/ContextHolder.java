/*
 * Base class offering one static, process-wide Context slot that subclasses such as DeviceIdentity
 * write.
 */
package d.o.a.a.a.device;

import android.content.Context;

public abstract class ContextHolder {
    public static Context appContext;
}
