/*
 * Retrofit POST to the base URL itself, sending the key in a header and an ApiKey body.
 */
package app.api;

import app.model.ApiKey;
import app.model.SavedLocation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MobileInfoService
{
  @POST("./")
  Call<SavedLocation> getMobileInfo(@Header("X-Mashape-Key") String apiKey, @Body ApiKey phoneNo);
}
