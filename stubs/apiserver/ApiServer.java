/*
 * Stand-in for the four web APIs the app calls, so runs and tests need no internet:
 *  - Google Directions   GET  .../maps/api/directions/json?origin=..&destination=..  (RoutesActivity)
 *  - Google Places details GET .../maps/api/place/details/json?placeid=..           (PlaceDeatilsActivity)
 *  - Google Places nearby GET .../maps/api/place/nearbysearch/json?location=..&radius=..&type=.. (NearbyPlacesActivity)
 *  - Mashape mobile info POST {"value":"<number>"}  (ApiClient / MobileInfoService, SearchNumberResultActivity)
 *  - Mashape DND check   POST {"mobile":"<number>"} (DNDResultActivity)
 * plus GET /site/<place_id>, the web page a place's "website" points at, and GET /photo/<n>.png,
 * a reviewer's photo.
 *
 * Every answer is computed from the request and the data files beside this class, read from
 * stubs/apiserver/ relative to the working directory (the project root): gazetteer.tsv (places
 * for Directions), places.json (Places details and nearby search), series.tsv (number series: operator, circle and
 * its coordinates), dnd.tsv (numbers on the DND register). The three API bases may all be url():
 * requests are told apart by path, and the two POST services by the body's field.
 *
 * Use: ApiServer server = ApiServer.start(); AppConfig.mapsApi = server.url(); ... server.stop();
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class ApiServer {

    public static final String DATA_DIR = "stubs/apiserver/";
    /** Directions durations assume this steady driving speed over the great-circle distance. */
    public static final double DRIVING_SPEED_KMH = 50.0;
    static final double EARTH_RADIUS_KM = 6371.0;

    private final HttpServer server;
    private final Map<String, String[]> gazetteer = new HashMap<>();   // lower-case name -> row
    private final Map<String, JsonObject> places = new LinkedHashMap<>(); // place_id -> place, in file order
    private final Map<String, String[]> series = new HashMap<>();      // series -> row
    private final Map<String, String[]> dndRegister = new HashMap<>(); // number -> row

    private ApiServer() throws IOException {
        for (String[] row : readTsv("gazetteer.tsv")) gazetteer.put(row[0].toLowerCase(Locale.ROOT), row);
        for (String[] row : readTsv("series.tsv")) series.put(row[0], row);
        for (String[] row : readTsv("dnd.tsv")) dndRegister.put(row[0], row);
        String json = new String(Files.readAllBytes(Paths.get(DATA_DIR, "places.json")), StandardCharsets.UTF_8);
        for (JsonElement place : JsonParser.parseString(json).getAsJsonArray()) {
            places.put(place.getAsJsonObject().get("place_id").getAsString(), place.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ApiServer start() {
        try {
            ApiServer apiServer = new ApiServer();
            apiServer.server.start();
            return apiServer;
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start", e);
        }
    }

    /** The base address, ending in "/", e.g. "http://127.0.0.1:41234/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static List<String[]> readTsv(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DATA_DIR, name), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) rows.add(line.split("\t"));
        }
        return rows;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            // No request is checked for a key here, whereas the real Google endpoints answer
            // REQUEST_DENIED when a valid key is missing.
            if (path.endsWith("maps/api/directions/json")) {
                send(exchange, 200, "application/json", directions(query.get("origin"), query.get("destination")).toString());
            } else if (path.endsWith("maps/api/place/details/json")) {
                send(exchange, 200, "application/json", placeDetails(query.get("placeid")).toString());
            } else if (path.endsWith("maps/api/place/nearbysearch/json")) {
                send(exchange, 200, "application/json", nearbySearch(query.get("location"), query.get("radius"), query.get("type")).toString());
            } else if (path.startsWith("/site/")) {
                JsonObject place = places.get(path.substring("/site/".length()));
                if (place == null) send(exchange, 404, "text/html", "<html><body><h1>Not found</h1></body></html>");
                else send(exchange, 200, "text/html", "<html><head><title>" + str(place, "name") + "</title></head><body><h1>"
                        + str(place, "name") + "</h1><p>" + str(place, "formatted_address") + "</p><p>"
                        + str(place, "international_phone_number") + "</p></body></html>");
            } else if (path.startsWith("/photo/")) {
                sendPhoto(exchange, path);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                numberLookup(exchange);
            } else {
                send(exchange, 404, "application/json", "{\"message\":\"Not found\"}");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", "{\"message\":\"Bad request\"}");
        }
    }

    // ---- Directions ----

    private JsonObject directions(String origin, String destination) {
        JsonObject answer = new JsonObject();
        JsonArray routes = new JsonArray();
        answer.add("routes", routes);
        if (origin == null || origin.trim().isEmpty() || destination == null || destination.trim().isEmpty()) {
            answer.addProperty("status", "INVALID_REQUEST");
            return answer;
        }
        // Origin and destination are matched only against whole gazetteer names, trimmed and in
        // any case, so an address or a "lat,lng" pair gives NOT_FOUND; the real Directions API
        // geocodes free-form addresses and coordinates.
        String[] from = gazetteer.get(origin.trim().toLowerCase(Locale.ROOT));
        String[] to = gazetteer.get(destination.trim().toLowerCase(Locale.ROOT));
        if (from == null || to == null) {
            answer.addProperty("status", "NOT_FOUND");
            return answer;
        }
        double lat1 = Double.parseDouble(from[1]), lng1 = Double.parseDouble(from[2]);
        double lat2 = Double.parseDouble(to[1]), lng2 = Double.parseDouble(to[2]);
        double km = haversineKm(lat1, lng1, lat2, lng2);
        // The distance is a straight great-circle line and the duration assumes a steady 50 km/h,
        // with one step in one leg, while the real API follows roads; 10 km, for example, gives
        // 720 s, written "12 mins".
        long seconds = Math.round(km / DRIVING_SPEED_KMH * 3600);

        JsonObject step = new JsonObject();
        step.add("distance", textValue(distanceText(km), Math.round(km * 1000)));
        step.add("duration", textValue(durationText(seconds), seconds));
        step.add("start_location", latLng(lat1, lng1));
        step.add("end_location", latLng(lat2, lng2));
        step.addProperty("html_instructions", "Head <b>" + compassPoint(lat1, lng1, lat2, lng2) + "</b> toward <b>" + to[0]
                + "</b><div style=\"font-size:0.9em\">Destination will be at " + to[3] + "</div>");
        step.addProperty("travel_mode", "DRIVING");
        JsonArray steps = new JsonArray();
        steps.add(step);

        JsonObject leg = new JsonObject();
        leg.add("distance", step.get("distance"));
        leg.add("duration", step.get("duration"));
        leg.addProperty("start_address", from[3]);
        leg.addProperty("end_address", to[3]);
        leg.add("start_location", latLng(lat1, lng1));
        leg.add("end_location", latLng(lat2, lng2));
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);

        // The route gets no overview_polyline and no bounds, unlike a real Directions answer,
        // which carries both.
        JsonObject route = new JsonObject();
        route.addProperty("summary", from[0] + " to " + to[0]);
        route.add("legs", legs);
        routes.add(route);
        answer.addProperty("status", "OK");
        return answer;
    }

    /** Great-circle distance in km (haversine, R = 6371 km). */
    public static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
    }

    /** As Google writes it: "850 m", "12.3 km" under 100 km, "1,234 km" beyond. */
    public static String distanceText(double km) {
        if (km < 1) return Math.round(km * 1000) + " m";
        if (km < 100) return String.format(Locale.US, "%.1f km", km);
        return String.format(Locale.US, "%,d km", Math.round(km));
    }

    /** As Google writes it: "1 min", "15 mins", "1 hour 5 mins", "1 day 11 hours". */
    public static String durationText(long seconds) {
        long mins = Math.max(1, Math.round(seconds / 60.0));
        long days = mins / 1440, hours = mins % 1440 / 60, rest = mins % 60;
        if (days > 0) return plural(days, "day") + (hours > 0 ? " " + plural(hours, "hour") : "");
        if (hours > 0) return plural(hours, "hour") + (rest > 0 ? " " + plural(rest, "min") : "");
        return plural(rest, "min");
    }

    private static String plural(long n, String unit) {
        return n + " " + unit + (n == 1 ? "" : "s");
    }

    /** The initial bearing from the first point to the second, as one of eight compass points. */
    private static String compassPoint(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lng2 - lng1);
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2),
                Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl)));
        String[] points = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};
        return points[(int) Math.floorMod(Math.round(bearing / 45), 8L)];
    }

    private static JsonObject textValue(String text, long value) {
        JsonObject object = new JsonObject();
        object.addProperty("text", text);
        object.addProperty("value", value);
        return object;
    }

    private static JsonObject latLng(double lat, double lng) {
        JsonObject object = new JsonObject();
        object.addProperty("lat", lat);
        object.addProperty("lng", lng);
        return object;
    }

    // ---- Places details ----

    private JsonObject placeDetails(String placeId) {
        JsonObject answer = new JsonObject();
        if (placeId == null || placeId.isEmpty()) {
            answer.addProperty("status", "INVALID_REQUEST");
            return answer;
        }
        JsonObject place = places.get(placeId);
        if (place == null) {
            answer.addProperty("status", "NOT_FOUND");
            return answer;
        }
        JsonObject result = new JsonObject();
        result.addProperty("place_id", placeId);
        for (String key : new String[]{"name", "formatted_address", "international_phone_number", "rating"}) {
            if (place.has(key)) result.add(key, place.get(key));
        }
        JsonObject geometry = new JsonObject();
        geometry.add("location", latLng(place.get("lat").getAsDouble(), place.get("lng").getAsDouble()));
        result.add("geometry", geometry);
        // The file keeps the site as a path beneath this server, so it holds whatever the port.
        if (place.has("website")) result.addProperty("website", url() + place.get("website").getAsString());
        JsonArray reviews = new JsonArray();
        int n = 0;
        for (JsonElement element : place.getAsJsonArray("reviews")) {
            JsonObject review = element.getAsJsonObject().deepCopy();
            n++;
            review.addProperty("author_url", url() + "site/" + placeId + "#review-" + n);
            review.addProperty("profile_photo_url", url() + "photo/" + n + ".png");
            review.addProperty("relative_time_description", relativeTime(review.get("time").getAsLong()));
            reviews.add(review);
        }
        result.add("reviews", reviews);
        answer.add("result", result);
        answer.addProperty("status", "OK");
        return answer;
    }

    // ---- Places nearby search ----

    /** The places whose types hold the type, within the radius (metres, great-circle) of "lat,lng". */
    private JsonObject nearbySearch(String location, String radius, String type) {
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        answer.add("results", results);
        if (location == null || radius == null || type == null || type.isEmpty()) {
            answer.addProperty("status", "INVALID_REQUEST");
            return answer;
        }
        String[] center = location.split(",");
        double lat = Double.parseDouble(center[0]), lng = Double.parseDouble(center[1]);
        double km = Double.parseDouble(radius) / 1000;
        // Every match comes back in file order in a single answer, with no next_page_token; the
        // real nearby search ranks results by prominence and returns at most 20 a page.
        for (JsonObject place : places.values()) {
            double placeLat = place.get("lat").getAsDouble(), placeLng = place.get("lng").getAsDouble();
            if (!place.getAsJsonArray("types").contains(new JsonPrimitive(type)) || haversineKm(lat, lng, placeLat, placeLng) > km) {
                continue;
            }
            JsonObject result = new JsonObject();
            result.add("place_id", place.get("place_id"));
            result.add("name", place.get("name"));
            result.add("vicinity", place.get("formatted_address"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", latLng(placeLat, placeLng));
            result.add("geometry", geometry);
            result.add("types", place.get("types"));
            results.add(result);
        }
        answer.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        return answer;
    }

    /** How long ago an epoch-seconds time was, in Google's words ("a month ago", "2 years ago"). */
    static String relativeTime(long epochSeconds) {
        long days = (System.currentTimeMillis() / 1000 - epochSeconds) / 86400;
        if (days < 7) return "in the last week";
        if (days < 30) return ago(days / 7, "week");
        if (days < 365) return ago(days / 30, "month");
        return ago(days / 365, "year");
    }

    private static String ago(long n, String unit) {
        return (n == 1 ? "a " + unit : n + " " + unit + "s") + " ago";
    }

    private static void sendPhoto(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    // ---- Mobile info and DND ----

    private void numberLookup(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        if (request.has("mobile")) {
            send(exchange, 200, "application/json", dnd(request.get("mobile").getAsString().trim()).toString());
            return;
        }
        // Mobile info: the body is the Gson form of ApiKey, one field holding the number.
        String number = request.entrySet().iterator().next().getValue().getAsString().trim();
        String[] row = seriesOf(number);
        if (row == null) {
            send(exchange, 404, "application/json", "{\"message\":\"No information found for " + number + "\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("circle", row[2]);
        answer.addProperty("company", row[1]);
        answer.addProperty("time", System.currentTimeMillis());
        answer.addProperty("latitude", Double.parseDouble(row[3]));
        answer.addProperty("longitude", Double.parseDouble(row[4]));
        send(exchange, 200, "application/json", answer.toString());
    }

    /** The series row of a 10-digit number (its first 5 digits, else its first 4), or null. */
    private String[] seriesOf(String number) {
        if (!number.matches("\\d{10}")) return null;
        String[] row = series.get(number.substring(0, 5));
        return row != null ? row : series.get(number.substring(0, 4));
    }

    private JsonObject dnd(String number) {
        JsonObject answer = new JsonObject();
        String[] row = seriesOf(number);
        if (row == null) {
            // Not a number of any known series: the service's error answer, shown as it is.
            answer.addProperty("status", "error 2");
            answer.addProperty("message", "Invalid mobile number");
            return answer;
        }
        String[] registered = dndRegister.get(number);
        answer.addProperty("status", registered != null ? "Registered" : "Not Registered");
        answer.addProperty("area", row[2]);
        answer.addProperty("provider", row[1]);
        answer.addProperty("number", number);
        if (registered != null) {
            answer.addProperty("date", registered[1]);
            answer.addProperty("preference", registered[2]);
        }
        return answer;
    }

    // ---- HTTP helpers ----

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String str(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        send(exchange, code, null, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
