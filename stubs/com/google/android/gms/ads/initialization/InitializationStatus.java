package com.google.android.gms.ads.initialization;

/** Stand-in for the Mobile Ads initialisation status (no ad service here): it carries nothing. */
public class InitializationStatus {
}
