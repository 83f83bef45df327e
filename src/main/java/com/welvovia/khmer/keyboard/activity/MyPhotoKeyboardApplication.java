/*
 * At process start, initializes the Mobile Ads SDK and then fetches an ad configuration
 * asynchronously through Retrofit. Each returned field is written into AdConfig under a string
 * key, and screens such as SetKeyboardActivity read those keys back later. Requests pass through a
 * disk cache and an interceptor that sets Cache-Control from current connectivity, so a cached
 * copy can answer while offline. Only a successful response with a body writes anything.
 */
package com.welvovia.khmer.keyboard.activity;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.welvovia.khmer.keyboard.model.Ads_DataClass;
import com.welvovia.khmer.keyboard.utils.AdConfig;

import app.remote.AdsApi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class MyPhotoKeyboardApplication extends Application {

    private AdsApi apiService;

    private void fetchAdsConfig() {
        // 5 * 1024 * 1024 = 5,242,880 bytes of response cache in the app cache directory.
        final Cache cache = new Cache(this.getCacheDir(), 5 * 1024 * 1024);
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        builder.addInterceptor((Interceptor.Chain chain) -> MyPhotoKeyboardApplication.this.rewriteCacheControl(chain));
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        final OkHttpClient client = builder.build();
        final Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.client(client);
        // The ads.config.url system property can override the base URL. Retrofit rejects a base
        // URL whose path does not end with a slash.
        retrofit.baseUrl(System.getProperty("ads.config.url", "https://api.example/customkeyboard/khmer/"));
        retrofit.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        apiService = retrofit.build().create(AdsApi.class);
        apiService.fetchAds().enqueue(new Callback<Ads_DataClass>() {
            @Override
            public void onResponse(final Call<Ads_DataClass> call, final retrofit2.Response<Ads_DataClass> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Each of the five values is stored under a key equal to its field name, and
                    // the app id is also passed to updateAdMobAppId right after it is stored.
                    final String app_id = response.body().getApp_id();
                    AdConfig.putString(MyPhotoKeyboardApplication.this, "app_id", app_id);
                    updateAdMobAppId(app_id);
                    final String banner_ad_unit_id = response.body().getBanner_ad_unit_id();
                    AdConfig.putString(MyPhotoKeyboardApplication.this, "banner_ad_unit_id", banner_ad_unit_id);
                    final String inter_ad_unit_id = response.body().getInter_ad_unit_id();
                    AdConfig.putString(MyPhotoKeyboardApplication.this, "inter_ad_unit_id", inter_ad_unit_id);
                    final String native_ad = response.body().getNative_ad();
                    AdConfig.putString(MyPhotoKeyboardApplication.this, "native_ad", native_ad);
                    final String allow_ads_on_back_press = response.body().getAllow_ads_on_back_press();
                    AdConfig.putString(MyPhotoKeyboardApplication.this, "allow_ads_on_back_press", allow_ads_on_back_press);
                }
            }

            @Override
            public void onFailure(final Call<Ads_DataClass> call, final Throwable t) {

            }
        });
    }

    /**
     * Online, max-age=5 lets a cached response be reused for up to 5 seconds. Offline,
     * only-if-cached with max-stale=7*24*60*60 = 604800 seconds accepts a copy up to seven days
     * stale. OkHttp answers with a 504 response when nothing is cached.
     */
    private Response rewriteCacheControl(final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        final Request.Builder requestBuilder = request.newBuilder();
        if (isNetworkAvailable(this)) {
            requestBuilder.header("Cache-Control", "public, max-age=5");
        } else {
            requestBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + 7 * 24 * 60 * 60);
        }
        return chain.proceed(requestBuilder.build());
    }

    /**
     * Reads the ads application id from the manifest meta-data and logs it, then puts app_id into
     * the metaData bundle of the ApplicationInfo just fetched. A missing package, or an absent
     * meta-data bundle that causes a NullPointerException, ends the method quietly.
     */
    public void updateAdMobAppId(String app_id) {
        try {

            final ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            final Bundle bundle = applicationInfo.metaData;
            final String name = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
            Log.d("Splash_MenuActivity", "Name Found: " + name);
            applicationInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", app_id);
            bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded when the application starts.
        androidx.multidex.MultiDex.install(this);
    }

    public boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager conRes = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = conRes.getActiveNetworkInfo();
        // With no active network the info is null, which counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        // The ads SDK is initialized before the config fetch starts, and its initialization
        // callback does nothing.
        MobileAds.initialize(this, initializationStatus -> {
        });
        fetchAdsConfig();
    }
}
