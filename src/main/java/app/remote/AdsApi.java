/*
 * Retrofit GET of ads_id.json, relative to the base URL, deserialized into Ads_DataClass.
 */
package app.remote;

import com.welvovia.khmer.keyboard.model.Ads_DataClass;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AdsApi {


    @GET("ads_id.json")
    Call<Ads_DataClass> fetchAds();


}
