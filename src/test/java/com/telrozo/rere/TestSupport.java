package com.telrozo.rere;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import app.AppConfig;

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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: AppConfig's defaults back, a loopback server, and waiting. */
public final class TestSupport {
    private static final Map<Field, Object> DEFAULTS = new HashMap<>();

    static {
        // Taken on first use, before any test has changed a setting.
        for (Field field : AppConfig.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                try {
                    DEFAULTS.put(field, field.get(null));
                } catch (IllegalAccessException e) {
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
            entry.getKey().set(null, entry.getValue());
        }
        Robolectric.setupContentProvider(PicassoProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
    }

    /** Serves each path's body on 127.0.0.1; a path not given answers 404. */
    public static HttpServer serve(Map<String, String> bodies) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = bodies.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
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

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
