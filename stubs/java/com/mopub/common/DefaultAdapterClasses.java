package com.mopub.common;

import java.util.Collections;
import java.util.Set;

/** Stand-in for MoPub's DefaultAdapterClasses: the stand-in SDK has no mediation adapters. */
public class DefaultAdapterClasses {
    public static Set<String> getClassNamesSet() {
        return Collections.emptySet();
    }
}
