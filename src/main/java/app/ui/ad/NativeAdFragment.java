/*
 * Shows one native ad inside a fragment. onCreateView inflates the small ad layout and keeps its
 * root, and initViews registers the media, headline, body, call-to-action and icon views on the ad
 * view before calling loadAd. loadAd builds an AdLoader that requests a single ad. A delivered ad
 * goes to onNativeAdLoaded, which makes the ad view visible and has populateAdView fill the child
 * views. rootView must be assigned before loadAd runs, because the ad unit id is read through its
 * context.
 */
package app.ui.ad;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.utils.AdConfig;

public class NativeAdFragment extends Fragment {
    /**
     * Found in initViews; populateAdView and the load listener both work on it, so it has to be
     * set before loadAd starts a request.
     */
    private UnifiedNativeAdView adView;
    private AdLoader adLoader;
    private View rootView;

    private void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
        this.rootView.findViewById(R.id.native_ad_view).setVisibility(View.VISIBLE);
        populateAdView(nativeAd, this.adView);
    }

    private void loadAd() {
        String adId =
                AdConfig.getString(rootView.getContext(), "native_ad");
        // The ad unit id is the AdConfig value stored under the key native_ad.
        AdLoader.Builder builder = new AdLoader.Builder(this.getActivity(), adId);
        builder.forUnifiedNativeAd(nativeAd -> onNativeAdLoaded(nativeAd));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Every failure sends another one-ad request through the same loader, so loading
                // continues for as long as requests keep failing.
                NativeAdFragment.this.adLoader.loadAds(new AdRequest.Builder().build(), 1);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        this.adLoader = builder.build();
        this.adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }

    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        // Find the view and set its text
        TextView primaryView = (TextView) unifiedNativeAdView.getHeadlineView();
        // The headline, body and call-to-action views are cast to TextView and Button, so the
        // views registered in initViews must have those types.
        primaryView.setText(nativeAd.getHeadline());

        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());

        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image iconGraphic = nativeAd.getIcon();

        // A missing icon is hidden with INVISIBLE rather than GONE, so the layout keeps the icon's
        // space.
        if (iconGraphic == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(iconGraphic.getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        // Runs after the child views are filled, so the ad is handed to the view with its content
        // already in place.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    private void initViews(View view) {
        this.adView = view.findViewById(R.id.native_ad_view);
        this.adView.setMediaView((MediaView) this.adView.findViewById(R.id.media_view));
        this.adView.setHeadlineView(this.adView.findViewById(R.id.primary));
        this.adView.setBodyView(this.adView.findViewById(R.id.body));
        this.adView.setCallToActionView(this.adView.findViewById(R.id.cta));
        this.adView.setIconView(this.adView.findViewById(R.id.icon));
        loadAd();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so the container only supplies layout parameters and the returned
        // view is attached by the fragment framework.
        this.rootView = layoutInflater.inflate(R.layout.small_native_ad, viewGroup, false);
        this.initViews(rootView);
        return this.rootView;
    }
}
