package ff.live.route.offline.navigation.localstreet.finder.satellite.free.common;

import java.util.ArrayList;

import app.model.AdModel;

/**
 * App-wide settings: the house ads, the screen size, and the addresses of the web APIs. Each
 * address is a JVM system property whose default is the real service, so a run or a test can
 * point it at a server on this machine.
 */
public class AppConfig {
    // House ads come from the maker's ad server, which is not part of this app, so both lists
    // start empty.
    public static ArrayList<AdModel> primaryAds = new ArrayList<>();
    public static ArrayList<AdModel> secondaryAds = new ArrayList<>();
    /**
     * This indexes into either ad list. FullScreenAdActivity checks it against each list's size.
     */
    public static int adIndex;
    public static int screenWidth;
    public static int screenHeight;
    public static String firstImage;
    public static String secondImage;
    public static String selectedId;

    /**
     * Each address is read once, when the class loads, so a property set later has no effect. The
     * value must end in a slash because callers append paths directly.
     */
    public static String mapsApi = System.getProperty("maps.api", "https://maps.googleapis.com/");
    public static String mobileInfoApi = System.getProperty("mobileinfo.api", "https://mobileinfo.p.mashape.com/");
    public static String dndApi = System.getProperty("dnd.api", "https://dnd.p.mashape.com/");
}
