package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads listener (no ad service here): the one event the app takes. */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
