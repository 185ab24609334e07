/*
 * Creates Retrofit service proxies for API_BASE_URL, which comes from the "api.base.url" system
 * property or a default, with Gson for conversion. The builders and the retrofit instance are
 * static and shared. Once an auth interceptor is added, the shared instance is rebuilt, and every
 * service created later goes through that client, even one created without credentials.
 */
package com.quick.Angry.status;

import android.text.TextUtils;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static final String API_BASE_URL = System.getProperty("api.base.url", "https://backend.example/api/");

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static Retrofit.Builder builder = new Retrofit.Builder().baseUrl(API_BASE_URL).addConverterFactory(GsonConverterFactory.create());

    private static Retrofit retrofit = builder.build();


    public static <S> S createService(Class<S> serviceClass) {

        return createService(serviceClass, null, null);
    }

    public static <S> S createService(Class<S> serviceClass, String username, String password) {

        // Both names must be non-empty; otherwise no authentication is added. Credentials.basic
        // turns the pair into a Basic authorization value.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {

            String authtoken = Credentials.basic(username, password);

            return createService(serviceClass, authtoken);

        }
        return createService(serviceClass, null);

    }

    public static <S> S createService(Class<S> serviceClass, String authToken) {

        if (!TextUtils.isEmpty(authToken)) {

            AuthenticationInterceptor interceptor = new AuthenticationInterceptor(authToken);

            // Skips adding when the builder already holds an interceptor that counts as equal, so
            // the client and retrofit are rebuilt only for a new one.
            if (!httpClient.interceptors().contains(interceptor)) {
                httpClient.addInterceptor(interceptor);
                //clear and set new builder
                builder.client(httpClient.build());
                retrofit = builder.build();
            }
        }
        // Each call returns a new proxy built from whatever retrofit instance is current.
        return retrofit.create(serviceClass);
    }
}
