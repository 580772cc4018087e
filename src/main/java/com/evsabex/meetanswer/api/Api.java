/*
 * Builds Retrofit service proxies: login endpoints use the configured login host, other endpoints
 * the custom host, each through RxRetrofit with an empty second argument.
 */
package com.evsabex.meetanswer.api;

import com.rallavel.initConfigurator.ConfigKeys;
import com.rallavel.initConfigurator.Latte;
import com.rallavel.network.RxRetrofit;

public class Api {


    public static ApiService getLoginApiService(){
        return RxRetrofit.getRetrofit(Latte.getConfiguration(ConfigKeys.LOGING_API_HOST),"").create(ApiService.class);
    }

    public static NormalApiService getCustomApiService(){
        return RxRetrofit.getRetrofit(Latte.getConfiguration(ConfigKeys.CUSTOM_API_HOST),"").create(NormalApiService.class);
    }
}
