/*
 * Builds Retrofit instances and caches them per base URL and token pair. A miss derives a client
 * from the shared OkHttp client through newBuilder, adds a token header interceptor when there is
 * a token, and stores the result. The method is synchronized, so concurrent callers with the same
 * key build only one instance.
 */
package com.rallavel.network;

import android.text.TextUtils;

import com.rallavel.utils.OKHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit instances over the shared OkHttp client (OKHttpUtils), one per base URL and token.
 * Bodies come back as String (scalars) or Gson-mapped objects; calls are RxJava 2 Observables.
 */
public class RxRetrofit {

    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    /**
     * @param baseUrl host the service paths are resolved against (must end with "/")
     * @param token   sent as the "token" header of every request when not empty
     */
    public static synchronized Retrofit getRetrofit(String baseUrl, final String token) {
        // The newline keeps pairs such as "a/"+"bc" and "a/b"+"c" apart; a null and an empty token
        // share one key, matching that neither sends the header.
        String cacheKey = baseUrl + "\n" + (token == null ? "" : token);
        Retrofit retrofit = RETROFITS.get(cacheKey);
        if (retrofit == null) {
            OkHttpClient.Builder clientBuilder = OKHttpUtils.getClient().newBuilder();
            // null and "" both count as empty here.
            if (!TextUtils.isEmpty(token)) {
                clientBuilder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header() replaces any token header the request already carries.
                        Request request = chain.request().newBuilder().header("token", token).build();
                        return chain.proceed(request);
                    }
                });
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(clientBuilder.build())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            RETROFITS.put(cacheKey, retrofit);
        }
        return retrofit;
    }
}
