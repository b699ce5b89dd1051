package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for what MoPub's ad server answers for an ad unit: by default the placeholder ad ("Ad").
 * A test may make an ad unit answer no fill (NO_FILL), or name a custom event class with its server
 * extras (CUSTOM_EVENTS), which the stand-in SDK then creates by name and runs, as MoPub does for a
 * custom-event line item.
 */
public final class LineItems {
    public static final Set<String> NO_FILL = new HashSet<>();
    public static final Map<String, CustomEvent> CUSTOM_EVENTS = new HashMap<>();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final class CustomEvent {
        public final String className;
        public final Map<String, String> serverExtras;

        public CustomEvent(String className, Map<String, String> serverExtras) {
            this.className = className;
            this.serverExtras = serverExtras;
        }

        public Object create() {
            try {
                return Class.forName(className).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }

    public static boolean fills(String adUnitId) {
        return adUnitId != null && !NO_FILL.contains(adUnitId);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** What a load of an ad unit comes to: its custom event of the ad's kind, the placeholder ad, or no fill. */
    interface Answer<E> {
        boolean destroyed();

        void customEvent(E event, Map<String, String> serverExtras);

        void fill();

        void noFill();
    }

    /** Answers a load of the ad unit on the main thread, unless the ad is destroyed by then. */
    static <E> void load(final String adUnitId, final Class<E> kind, final Answer<E> answer) {
        post(new Runnable() {
            @Override
            public void run() {
                if (answer.destroyed()) {
                    return;
                }
                CustomEvent lineItem = CUSTOM_EVENTS.get(adUnitId);
                Object event = lineItem != null ? lineItem.create() : null;
                if (kind.isInstance(event)) {
                    answer.customEvent(kind.cast(event), lineItem.serverExtras);
                } else if (fills(adUnitId)) {
                    answer.fill();
                } else {
                    answer.noFill();
                }
            }
        });
    }
}
