package com.example.rsbz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import switchserver.SwitchServer;

/**
 * The start, with Robolectric as the host: starts the switch stub with the table in
 * -Dswitch.table (NAME=START, comma separated), opens the manifest's launcher as a phone does,
 * and prints the screen that the app shows at the end. Run: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        HttpServer stub = SwitchServer.start(0, System.getProperty("switch.table", "rsbz=0").split(","));
        useProxy(stub.getAddress().getPort());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity shown = open(launcher);
            Intent next = awaitNextActivity(shown, 5000);
            if (next != null) {
                shown = open(next);
            }
            System.out.println("The app shows: " + shown.getClass().getSimpleName());
        } finally {
            stub.stop(0);
            useProxy(0);
        }
    }

    /** Points the JVM's http proxy at this machine's port, or clears it for port 0. */
    static void useProxy(int port) {
        if (port == 0) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        } else {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper as real time passes, for at most ms, until activity starts another. */
    static Intent awaitNextActivity(Activity activity, long ms) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long waited = 0; waited < ms; waited += 50) {
            Thread.sleep(50);
            looper.idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }
}
