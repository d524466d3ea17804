package app.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP client and JSON converter used to call the mobile info service.
 */
public final class ApiClient
{
  private static Gson gson;

  /**
   * Built once when the class loads, so every Retrofit instance shares this one gson.
   */
  static
  {
    gson = new GsonBuilder().setLenient().create();
  }

  public static Retrofit buildRetrofit()
  {
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    httpClient.connectTimeout(10, TimeUnit.SECONDS);
    httpClient.readTimeout(10, TimeUnit.SECONDS);
    httpClient.retryOnConnectionFailure(true);
    httpClient.addInterceptor(loggingInterceptor);

    // The base URL must end in a slash; relative endpoints such as "./" resolve against it.
    String url = AppConfig.mobileInfoApi;

    return new Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(httpClient.build())
        // The callbacks touch views, so they run on the main thread (Retrofit picks it by itself
        // only on a Dalvik VM).
        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
        .build();
  }

}
