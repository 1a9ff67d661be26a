/*
 * Starts the app as a launcher would and acts as the host: it runs every service the app starts
 * and waits for the splash screen to open the next screen. It then builds that screen, draws it to
 * a PNG file and prints a short summary. Service controllers are kept per class name, so each
 * later start of a service goes to the instance already created. The main looper is idled after
 * each round so work posted by the services reaches the splash screen.
 */
package com.norrenex.android.traveler;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.norrenex.android.traveler.app.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;

/**
 * The start example (README): launches the app from its launcher activity with Robolectric as the
 * host, against the local stand-in server. It does the host's part only: it runs the services the
 * app starts, and opens the activities the app asks for. It saves a PNG of the main search screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launcher intent is handed to SplashScreenActivity, so it sees the same
        // action and categories as on a real launch.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();

        // The host's part: run each started service until the splash screen opens the next screen.
        // As on a device, one instance per service class takes every start of that service in turn.
        Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        Intent next = null;
        // Rounds repeat about every 20 ms for at most 60 seconds. The assertion below fails if the
        // splash screen started no activity in that time.
        long end = System.currentTimeMillis() + 60_000;
        while (next == null && System.currentTimeMillis() < end) {
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                ServiceController<? extends Service> controller = services.get(service.getComponent().getClassName());
                if (controller == null) {
                    controller = Robolectric.buildService(serviceClass(service), service).create();
                    services.put(service.getComponent().getClassName(), controller);
                }
                // withIntent hands the new intent to the existing controller. The start id passed
                // is the number of distinct service classes created so far, e.g. 2 once two
                // classes have started.
                controller.withIntent(service).startCommand(0, services.size());
            }
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("the splash screen opened no screen", next);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        AppCompatActivity main = (AppCompatActivity) Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out width and height; createBitmap rejects a zero
        // width or height, so the screen must have been measured by setup and the idle above.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The start.png system property overrides the output path. mkdirs creates the parent
        // folders so the first run can write there.
        File png = new File(System.getProperty("start.png", "target/start/main-search.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        StringBuilder tabs = new StringBuilder();
        TabLayout tabLayout = main.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Tab labels are joined with " | ", with no separator before the first, e.g. "A | B".
            tabs.append(i == 0 ? "" : " | ").append(tabLayout.getTabAt(i).getText());
        }
        System.out.println("Screen: " + main.getClass().getName());
        System.out.println("Title: " + main.getTitle() + " - " + main.getSupportActionBar().getSubtitle());
        System.out.println("Tabs: " + tabs);
        System.out.println("Airports loaded: " + Preferences.areAirportsLoaded(app)
                + ", airlines loaded: " + Preferences.areAirlinesLoaded(app));
        System.out.println("PNG: " + png);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent intent) throws ClassNotFoundException {
        // The service class is loaded by the component's class name; the unchecked cast assumes
        // the intent names a Service subclass.
        return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
    }
}
