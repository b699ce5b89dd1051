package com.google.ads.mediation.admob;

/** Stand-in for the AdMob mediation adapter class; the app uses it only as the key of its extras. */
public final class AdMobAdapter {
}
