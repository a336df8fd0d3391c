package com.telrozo.rere;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.AppConfig;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a launcher would: the splash, then the screen it opens,
 * each printed and saved as target/NAME.png. -Dsettings.url points the splash at the settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Start {

    @Test
    public void start() throws Exception {
        TestSupport.reset();
        if (System.getProperty("settings.url") != null) {
            // Set after reset, since reset restores the default URL.
            AppConfig.settingsUrl = System.getProperty("settings.url");
        }
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher activity, the splash.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = show(intent);
        // Two seconds of looper time let the splash's delay elapse and start the next screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity show(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // What the screen loads from the network arrives on other threads: give it real time, and
        // its animations some of the main looper's (less than the splash's 2 seconds).
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        System.out.println("Screen: " + screen.getSimpleName());
        View decor = activity.getWindow().getDecorView();
        // At hdpi, 360×640 dp is 540×960 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Overwrites the file from the previous run; target must exist.
        try (FileOutputStream out = new FileOutputStream("target/" + screen.getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
