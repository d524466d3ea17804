package app.api;

import cv.f_2;
import cv.g_2;
import cv.u_2;

import cy.l_2;

import eg.e_2;
import eg.t_2;
import eg.x_2;

import eh.c_2;

import fd.s_2;
import fd.w_2;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Builds the HTTP client and JSON converter used to call the mobile info service.
 */
public final class ApiClient
{
  private static f_2 gson;

  /**
   * Built once when the class loads, so every Retrofit instance shares this one gson.
   */
  static
  {
    g_2 builder = new g_2();
    builder.p = true;

    List<u_2> factories = new ArrayList<>();
    factories.addAll(builder.e);
    // The first list of factories is reversed before the second is appended, so its later entries
    // come before its earlier ones.
    Collections.reverse(factories);
    factories.addAll(builder.f);

    String datePattern = builder.h;
    int dateStyle      = builder.i;
    int timeStyle      = builder.j;

    // A non-blank pattern wins; style values are used only when no pattern is set and neither
    // style equals 2.
    if (datePattern != null && !"".equals(datePattern.trim()))
    {
      cv.a_2 dateTypeAdapter = new cv.a_2(datePattern);

      // The same adapter is registered for Date, Timestamp and java.sql.Date so all three share
      // one format.
      factories.add(l_2.a(da.a_2.a(Date.class), dateTypeAdapter));
      factories.add(l_2.a(da.a_2.a(Timestamp.class), dateTypeAdapter));
      factories.add(l_2.a(da.a_2.a(java.sql.Date.class), dateTypeAdapter));
    }
    else if (dateStyle != 2 && timeStyle != 2)
    {
      cv.a_2 dateTypeAdapter = new cv.a_2(dateStyle, timeStyle);

      factories.add(l_2.a(da.a_2.a(Date.class), dateTypeAdapter));
      factories.add(l_2.a(da.a_2.a(Timestamp.class), dateTypeAdapter));
      factories.add(l_2.a(da.a_2.a(java.sql.Date.class), dateTypeAdapter));
    }

    gson = new f_2(builder.a, builder.c, builder.d, builder.g,
                builder.k, builder.o, builder.m, builder.n, builder.p,
                builder.l, builder.b, factories);
  }

  public static s_2 buildRetrofit()
  {
    er.a_2 loggingInterceptor = new   er.a_2();

    int level = er.a_2.a_3.d;

    // A level of 0 is rejected before it is assigned to the interceptor.
    if (level == 0)
      throw new NullPointerException("level == null. Use Level.NONE instead.");

    loggingInterceptor.a = level;

    x_2.a_2 httpClient = new x_2.a_2();

    httpClient.y = c_2.a("timeout", TimeUnit.SECONDS);
    httpClient.z = c_2.a("timeout", TimeUnit.SECONDS);
    httpClient.w = true;


      httpClient.e.add(loggingInterceptor);

    String url = "https://mobileinfo.p.mashape.com/";

    s_2.a_2 builder = new s_2.a_2();
    w_2.a(url, "baseUrl == null");

    t_2 baseUrl = t_2.e(url);
    w_2.a(baseUrl, "baseUrl == null");
    List<String> pathSegments = baseUrl.d;

    // The last path segment is empty only when the URL ends in a slash; relative endpoints such as
    // "./" resolve against it.
    if (!"".equals(pathSegments.get(pathSegments.size() - 1)))
      throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);

    builder.c = baseUrl;

    f_2 gen = gson;

      // Guards against use if the static block has not set gson.
      if (gen == null) throw new NullPointerException("gson == null");

      fe.a_2 factory = new fe.a_2(gen);

      builder.d.add(w_2.a(factory, "factory == null"));

    x_2 client = new x_2(httpClient);

    e_2.a_2 callFactory1 = w_2.a(client, "client == null");

    builder.b = w_2.a(callFactory1, "factory == null");

    if (builder.c == null)
      throw new IllegalStateException("Base URL required.");

    e_2.a_2 callFactory = builder.b;
    // Falls back to a fresh default client when no call factory was set.
    if (callFactory == null) callFactory = new x_2();

    Executor callbackExecutor = builder.f;
    if (callbackExecutor == null) callbackExecutor = builder.a.b();

    List converterFactories = new ArrayList<>(

        1 + builder.d.size() + builder.a.d());

    // This converter goes first, ahead of the JSON factory and the platform defaults.
    converterFactories.add(new fd.a_2());

    converterFactories.addAll(builder.d);
    converterFactories.addAll(builder.a.c());

    List callAdapterFactories = new ArrayList<>(
        builder.e);

    callAdapterFactories.addAll(builder.a.a(callbackExecutor));

    // The factory lists are wrapped as unmodifiable so callers cannot change them after the build.
    return new s_2(callFactory, builder.c,

        Collections.unmodifiableList(converterFactories),
        Collections.unmodifiableList(callAdapterFactories), callbackExecutor, builder.g);
  }

}
