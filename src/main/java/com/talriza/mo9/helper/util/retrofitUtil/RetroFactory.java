/*
 * Builds the Retrofit instances the app talks through and hands out service proxies from them.
 * Server addresses come from system properties, with fixed fallbacks. The JSON and watch instances
 * share an OkHttp setup that adds a token header to every request, while the update, gson and
 * download instances use Retrofit's default client. Every getter creates a fresh proxy from a
 * shared instance.
 */
package com.talriza.mo9.helper.util.retrofitUtil;

import android.util.Log;

import com.talriza.mo9.helper.common.TalrizaApp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetroFactory {
    /**
     * Static fields are initialised in source order, so host and baseUrl must stay above the
     * builders that read them, or those builders would run before the fields are set. Retrofit
     * also requires each base URL to end with "/".
     */
    private static String host = System.getProperty("mo9.server", "https://server.example:8080/");
    private static String baseUrl = host + "mo9server/api/";

    /**
     * Jackson-backed and token-aware; both getCommunicationService and getJsonService draw from
     * it.
     */
    private static Retrofit jsonRetrofit = new Retrofit.Builder()
            .client(getClient())
            .baseUrl(baseUrl)
            .addConverterFactory(JacksonConverterFactory.create())
            .build();

    private static Retrofit mJsonRetrofit = new Retrofit.Builder()
            .client(getClient())
            .baseUrl(host + "mo9server/api/watch/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    private final static String updateUrl = System.getProperty("mo9.update", "http://platform.example:8081/");
    public final static String downUrl = System.getProperty("mo9.download", "http://downloads.example:8081/");
    /**
     * Built without the custom client, so calls here carry no token header and use OkHttp's
     * default timeouts.
     */
    private static Retrofit upgradeRetrofit = new Retrofit.Builder()
            .baseUrl(updateUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    private static Retrofit gsonRetrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * No converter is added, so its services can only use Retrofit's built-in body types, such as
     * ResponseBody.
     */
    private static Retrofit downRetrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .build();

    public static JRetrofitService getCommunicationService() {
        return jsonRetrofit.create(JRetrofitService.class);
    }


    public static RetrofitService getJsonService() {
        return jsonRetrofit.create(RetrofitService.class);
    }


    public static JRetrofitService getUpdateService() {
        return upgradeRetrofit.create(JRetrofitService.class);
    }

    public static JRetrofitService getGsonService() {
        return mJsonRetrofit.create(JRetrofitService.class);
    }
    /**
     * Runs once for each instance that uses it, so each instance gets its own client.
     */
    private static OkHttpClient getClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("resulttttt", "retrofitBack = " + message);
            }
        });
        // Level NONE means the logger above never receives messages.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The token is read when each request is sent, so a token changed after
                        // startup is used by later requests.
                        Request request1 = request.newBuilder().addHeader("token", TalrizaApp.getToken()).build();
                        return chain.proceed(request1);
                    }
                })
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build();
    }

    public static RetrofitService getDownService() {
        return downRetrofit.create(RetrofitService.class);
    }
}
