package com.telrozo.rere;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.AppConfig;

import com.keysoft.psgamingmax.R;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: AppConfig's defaults back, a loopback server, the ad slots, waiting. */
public final class TestSupport {
    private static final Map<Field, Object> DEFAULTS = new HashMap<>();

    static {
        // Taken on first use, before any test has changed a setting.
        for (Field field : AppConfig.class.getFields()) {
            // getFields returns only public fields, so non-public settings are not restored.
            if (Modifier.isStatic(field.getModifiers())) {
                try {
                    DEFAULTS.put(field, field.get(null));
                } catch (IllegalAccessException e) {
                    // Public fields are always accessible, so this cannot be reached.
                    throw new AssertionError(e);
                }
            }
        }
    }

    private TestSupport() {
    }

    /** Puts AppConfig back to its defaults and starts Picasso's provider, as Android would. */
    public static void reset() throws Exception {
        for (Map.Entry<Field, Object> entry : DEFAULTS.entrySet()) {
            // Primitive defaults come back unboxed; strings are immutable, so the references can
            // be shared.
            entry.getKey().set(null, entry.getValue());
        }
        // Picasso.get() needs its provider's context, and Robolectric starts no providers by
        // itself. The authority must match the manifest's.
        Robolectric.setupContentProvider(PicassoProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
    }

    /** Serves each path's body on 127.0.0.1; a path not given answers 404. */
    public static HttpServer serve(Map<String, String> bodies) throws Exception {
        // Port 0 picks a free port, which url reads back; backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = bodies.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // Length -1 sends no body; 0 would mean a chunked body of unknown length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Opens a screen for each ad setting and checks its mainLayout, iklannative and
     * banner_programmatic_layout: the stand-ins fill no ad, so a slot whose load fails hides.
     */
    public static void assertAdSlots(Supplier<Activity> open) {
        String[] settings = {"0", "1", "2", "3", "4"};
        int v = View.VISIBLE;
        int g = View.GONE;
        // Rows follow the settings order. Columns are mainLayout, iklannative and
        // banner_programmatic_layout.
        int[][] expected = {{v, v, v}, {g, g, g}, {v, v, g}, {v, v, g}, {g, v, g}};
        for (int i = 0; i < settings.length; i++) {
            AppConfig.adSetting = settings[i];
            Activity activity = open.get();
            assertArrayEquals(settings[i], expected[i], new int[]{
                    activity.findViewById(R.id.mainLayout).getVisibility(),
                    activity.findViewById(R.id.iklannative).getVisibility(),
                    activity.findViewById(R.id.banner_programmatic_layout).getVisibility()});
            // The native banner is only added once an ad has loaded.
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildCount());
        }
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms come to 10 s. Each round idles the main looper so that posted work
        // runs.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // A last check after the final idle, before giving up.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
