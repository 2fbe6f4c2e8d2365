/*
 * Builds one Retrofit ApiService lazily on the app's base_url string with Gson conversion, and
 * gives that same instance to every later caller.
 */
package api;

import com.seldelix.appmodes.SeldelixApp;

import niamoro.mode_ados.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the service once, on the base URL of the base_url setting.
 */
public class ApiClient {

    private static ApiService instance;

    public static ApiService getInstance() {
        // Only the first call builds the service, so the base URL is read once per process.
        if (instance == null) {
            instance = new Retrofit.Builder()
                    .baseUrl(SeldelixApp.getInstance().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return instance;
    }
}
