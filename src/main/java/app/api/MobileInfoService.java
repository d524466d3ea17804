package app.api;

import app.model.ApiKey;
import app.model.SavedLocation;

import ff.o_2;

public interface MobileInfoService
{
  /**
   * Posts to the base URL itself, with the key sent as a header and phoneNo as the body.
   */
  @o_2(a = "./")
  fd.b_2<SavedLocation> getMobileInfo(@ff.i_2(a = "X-Mashape-Key") String apiKey, @ff.a_2 ApiKey phoneNo);
}
