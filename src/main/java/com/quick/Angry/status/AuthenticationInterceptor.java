package com.quick.Angry.status;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the token that ServiceGenerator hands in as the Authorization header of every request.
 */
public class AuthenticationInterceptor implements Interceptor {

    private String authToken;

    public AuthenticationInterceptor(String token) {
        this.authToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request request = original.newBuilder().header("Authorization", authToken).build();
        return chain.proceed(request);
    }

    /**
     * Equal for the same token, so ServiceGenerator adds each token's interceptor once.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AuthenticationInterceptor && authToken.equals(((AuthenticationInterceptor) o).authToken);
    }

    @Override
    public int hashCode() {
        return authToken.hashCode();
    }
}
