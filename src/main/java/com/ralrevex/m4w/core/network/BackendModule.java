package com.ralrevex.m4w.core.network;

import android.content.Context;

import com.ralrevex.m4w.core.models.IDeviceResponseModel;
import com.ralrevex.m4w.core.viewmodel.IViewModelFactory;
import com.ralrevex.m4w.core.viewmodel.ViewModelFactory;

import java.io.File;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Best of Web backend client: Retrofit on the configured base URL and API path, with an HTTP
 * cache in the app's cache folder. Once the device is authenticated every request carries its
 * access token as a bearer token.
 */
public class BackendModule implements IAppModule {
    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    private final IViewModelFactory viewModelFactory;
    private volatile String accessToken;

    public BackendModule(Context context, BackendConfig backendConfig) {
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "m4w"), CACHE_SIZE))
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = accessToken;
                    if (token != null) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        HttpUrl apiUrl = HttpUrl.get(backendConfig.getBaseUrl()).resolve(backendConfig.getApiPath());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        viewModelFactory = new ViewModelFactory(retrofit.create(APIService.class));
    }

    @Override
    public IViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    @Override
    public void authenticate(IDeviceResponseModel deviceResponseModel) {
        accessToken = deviceResponseModel == null ? null : deviceResponseModel.getAccessToken();
    }
}
