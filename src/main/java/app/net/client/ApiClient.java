/*
 * Lazily creates one shared holder under the class lock; its api field is built once, so every
 * caller of getApi gets the same ApiServiceImpl.
 */
package app.net.client;

import app.net.api.ApiServiceImpl;
import app.net.api2.ApiService2;

/**
 * Replacement for the missing API holder: one ApiService2 for every HttpRequester. ApiService2 has
 * no Retrofit annotations, so the instance is the ApiServiceImpl that forwards to the Retrofit
 * ApiService built by ApiClientManager.
 */
public class ApiClient {

    private static ApiClient instance;
    private final ApiService2 api = new ApiServiceImpl();

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiService2 getApi() {
        return api;
    }
}
