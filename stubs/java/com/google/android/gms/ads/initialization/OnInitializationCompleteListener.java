// Stand-in for the AdMob SDK (play-services-ads, not served by the registries): plain, no ad ever loads.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
