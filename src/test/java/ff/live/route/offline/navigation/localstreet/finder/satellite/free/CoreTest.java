/*
 * Checks Logger against what reached the shadow Android log, ActivityTracker against two recording
 * listeners, and HttpHelper against a local server or against sockets that refuse or break. logs()
 * flattens each logged line into one "level message cause|" entry, so a whole sequence is compared
 * as one string. Only the HTTP tests set the server field, and it is stopped after each test.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.core.ActivityTracker;
import app.core.Logger;
import app.net.HttpHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.HomePageActivity;

/** The public calls with no screen: Logger, ActivityTracker, HttpHelper. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // stop(0) closes at once without waiting for open exchanges, which frees the port for
            // the next test.
            server.stop(0);
        }
    }

    @Test
    public void loggerWritesEachLevelThroughAndroidLog() {
        Logger logger = new Logger();
        Throwable cause = new IllegalStateException("cause");
        logger.verbose("CoreTest", "v");
        logger.debug("CoreTest", "d");
        logger.info("CoreTest", "i");
        // Only warn is given a cause, so only its entry carries the cause's message; the others
        // show null.
        logger.warn("CoreTest", "w", cause);
        logger.error("CoreTest", "e");
        logger.print("CoreTest", "p");
        // Verbose is below the default minimum (debug), so it is dropped.
        assertEquals("D d null|I i null|W w cause|E e null|I p null|", logs("CoreTest"));
    }

    @Test
    public void isLoggableFollowsTheMinimumOrTheDevicesTagLevel() {
        // Built with 0, the logger is expected to drop DEBUG and pass INFO.
        Logger infoLogger = new Logger((byte) 0);
        assertFalse(infoLogger.isLoggable("CoreTest", Log.DEBUG));
        assertTrue(infoLogger.isLoggable("CoreTest", Log.INFO));
        // A tag the device enables lets a level below the minimum through.
        ShadowLog.setLoggable("CoreTest", Log.VERBOSE);
        new Logger().verbose("CoreTest", "v");
        assertEquals("V v null|", logs("CoreTest"));
    }

    @Test
    public void trackerForwardsEveryActivitysLifecycleToEachListenerUntilUnregisterAll() {
        List<String> first = new ArrayList<>(), second = new ArrayList<>();
        ActivityTracker tracker = new ActivityTracker(TestHost.app());
        // register returns true for a listener it accepts. Two listeners are added to check that
        // each one receives every event.
        assertTrue(tracker.register(recorder(first)));
        assertTrue(tracker.register(recorder(second)));
        // setup() runs create, start and resume, and then pause and stop follow: five events. The
        // plain Activity's create adds a sixth.
        Robolectric.buildActivity(HomePageActivity.class).setup().pause().stop();
        Robolectric.buildActivity(Activity.class).create();
        assertEquals("[created HomePageActivity, started HomePageActivity, resumed HomePageActivity,"
                + " paused HomePageActivity, stopped HomePageActivity, created Activity]", first.toString());
        assertEquals(first, second);

        // After unregisterAll, a whole new activity lifecycle adds nothing, so both lists stay at
        // six entries.
        tracker.unregisterAll();
        Robolectric.buildActivity(HomePageActivity.class).setup();
        assertEquals(6, first.size());
        assertEquals(6, second.size());
    }

    @Test(timeout = 20000)
    public void httpGetAndPostReturnTheBodyFromAServerOnThisMachine() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Echoes the method, the key header and the request body, over two lines.
            String body = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Mashape-Key")
                    + "\n" + read(exchange.getRequestBody());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dnd";
        // Line breaks are dropped from the answer.
        assertEquals("GET null", HttpHelper.httpGet(new URL(url)));
        // POST sends the key header and the JSON body, and the two echoed lines come back joined.
        assertEquals("POST YOUR_MASHAPE_KEY{\"mobile\":\"9810012345\"}",
                HttpHelper.httpPost(new URL(url), "{\"mobile\":\"9810012345\"}"));
    }

    @Test(timeout = 20000)
    public void httpCallsReturnEmptyWhenTheCallFails() throws IOException {
        int closedPort;
        // The socket is closed as soon as its port is read, so nothing listens on that port and a
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        URL refused = new URL("http://127.0.0.1:" + closedPort + "/");
        assertEquals("", HttpHelper.httpGet(refused));
        assertEquals("", HttpHelper.httpPost(refused, "{}"));

        // A body that breaks while it is read (a bogus chunk size): httpGet gives up, no endless retry.
        try (ServerSocket broken = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // A one-shot server: it reads the request, answers with a valid 7-byte chunk
            // "partial", then sends a size line "ZZ" that is not hex.
            new Thread(() -> {
                try (Socket client = broken.accept()) {
                    client.getInputStream().read(new byte[4096]);
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + "7\r\npartial\r\nZZ\r\n").getBytes(StandardCharsets.UTF_8));
                    client.getOutputStream().flush();
                    // Blocks until the client closes. This keeps the connection open, so the
                    // failure comes from the bad chunk rather than from an early end of stream.
                    client.getInputStream().read();
                } catch (IOException ignored) {
                }
            }).start();
            // The call returns "" instead of throwing. With the test's timeout, a retry that never
            // stopped would fail here.
            assertEquals("", HttpHelper.httpGet(new URL("http://127.0.0.1:" + broken.getLocalPort() + "/")));
        }
    }

    /**
     * Records each callback as "event SimpleClassName", so the two lists can be compared in order.
     */
    private static ActivityTracker.ActivityListener recorder(final List<String> events) {
        return new ActivityTracker.ActivityListener() {
            @Override
            public void onCreated(Activity activity) {
                events.add("created " + activity.getClass().getSimpleName());
            }

            @Override
            public void onStarted(Activity activity) {
                events.add("started " + activity.getClass().getSimpleName());
            }

            @Override
            public void onResumed(Activity activity) {
                events.add("resumed " + activity.getClass().getSimpleName());
            }

            @Override
            public void onPaused(Activity activity) {
                events.add("paused " + activity.getClass().getSimpleName());
            }

            @Override
            public void onStopped(Activity activity) {
                events.add("stopped " + activity.getClass().getSimpleName());
            }
        };
    }

    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Log priorities run from VERBOSE 2 to ERROR 6, so they index the letter string
            // directly: WARN 5 gives 'W'. A missing throwable appends "null".
            text.append("??VDIWE".charAt(item.type)).append(' ').append(item.msg).append(' ')
                    .append(item.throwable == null ? null : item.throwable.getMessage()).append('|');
        }
        return text.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads until read returns -1 at the end of the body; with a nonempty buffer, read does
        // not return 0 before that.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Decodes as UTF-8, the same encoding the handler uses for the bytes it sends back.
        return out.toString("UTF-8");
    }
}
