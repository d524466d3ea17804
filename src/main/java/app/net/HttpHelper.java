/*
 * Sends a JSON POST or a plain GET with HttpURLConnection and returns the response body as one
 * string with line breaks removed. Both methods log the URL first and disconnect on success and on
 * caught failures. A caught failure yields an empty string rather than an exception, so an empty
 * result covers both an empty body and a failure. GET reads its body through readStream; POST
 * reads it inline.
 */
package app.net;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpHelper {

    /**
     * Reads the whole stream into one string with line breaks dropped, or "" when reading fails.
     */
    private static String readStream(InputStream inputSteam) {
        // Decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputSteam));
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String line;
            // readLine strips line terminators, so a body "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputSteam.close();
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String httpPost(URL url, String json) {
        Log.e("respanse", String.valueOf(url));
        Log.e("respanse", json);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            StringBuilder response = new StringBuilder();
            connection.setRequestProperty("X-Mashape-Key", "YOUR_MASHAPE_KEY");
            // The JSON body is written as UTF-8 to match this header.
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Redirect responses are not followed, so the reply from the first server is the one
            // read.
            connection.setInstanceFollowRedirects(false);
            connection.connect();
            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            wr.write(json);
            wr.close();
            // The body is written and closed before this call. getInputStream waits for the reply,
            // and an error status makes it throw IOException, so the method returns an empty
            // string.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                response.append(readLine);
            }
            bufferedReader.close();
            connection.disconnect();
            return response.toString();
        } catch (IOException e) {
            e.printStackTrace();
            if (connection != null) {
                connection.disconnect();
            }
            return "";
        }
    }

    public static String httpGet(URL url) {
        String response = "";
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        try {
            Log.e("my webservice", "" + url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            // Connecting and reading may each take up to 50000 ms, i.e. 50 seconds, before a
            // timeout exception ends the call with an empty string.
            urlConnection.setConnectTimeout(50000);
            urlConnection.setReadTimeout(50000);
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            response = readStream(inputStream);
            urlConnection.disconnect();
            Log.e("disconnect", "disconnect");
        } catch (Exception ex) {
            Log.d("InputStream", ex.getLocalizedMessage());
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        } catch (Throwable th) {
            // Only throwables other than Exception reach here.
            urlConnection.disconnect();
            Log.e("disconnect", "disconnect");
            throw th;
        }
        return response;
    }
}
