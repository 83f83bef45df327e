package app.remote;

import com.welvovia.khmer.keyboard.model.Ads_DataClass;

import n.a0.f_2;
import n.d;

public interface AdsApi {


    /**
     * Request path is relative; the base URL comes from whatever client builds this interface.
     */
    @f_2("ads_id.json")
    d<Ads_DataClass> fetchAds();


}
