/*
 * Runs ChoiceActivity under Robolectric against a local SwitchServer reached through the JVM's
 * http proxy, and checks where its answer leads. Start 0 opens Welcome exactly 2000 ms after the
 * answer, and start 1 opens SplashActivity. A finished or destroyed activity opens nothing, and a
 * table without the app or no server leaves it in place. Each test starts its own server through
 * launchWith, and stopStub stops that server and clears the proxy afterwards.
 */
package com.example.rsbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.example.rsbz.addfunction.SplashActivity;
import com.example.rsbz.grounding.ui.Welcome;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import switchserver.SwitchServer;

@RunWith(RobolectricTestRunner.class)
public class ChoiceActivityTest {
    private HttpServer stub;

    @After
    public void stopStub() {
        // Every test here calls launchWith first, so stub is set; clearing the proxy keeps later
        // tests from routing to this stopped port.
        stub.stop(0);
        Launch.useProxy(0);
    }

    private ActivityController<ChoiceActivity> launchWith(String... table) throws Exception {
        // Port 0 lets the server pick a free port, and the proxy is set before launch so the
        // activity's request reaches this server.
        stub = SwitchServer.start(0, table);
        Launch.useProxy(stub.getAddress().getPort());
        return launch();
    }

    /** Not made visible: drawing frames would move the clock while the answer may be coming. */
    private static ActivityController<ChoiceActivity> launch() {
        return Robolectric.buildActivity(ChoiceActivity.class).create().start().resume();
    }

    private static void assertOpensWithALayout(Intent next, Class<?> screen) throws Exception {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ViewGroup content = Launch.open(next).findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void startZeroOpensWelcomeTwoSecondsAfterTheAnswer() throws Exception {
        ChoiceActivity activity = launchWith("rsbz=0").get();
        ShadowLooper looper = awaitTheAnswer();
        // The wait until the queued delayed task, read off the paused clock, must be exactly 2000
        // ms.
        long delay = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertEquals(2000, delay);
        // At 1999 ms nothing may have started and the activity may not be finishing; the last 1 ms
        // then triggers both.
        looper.idleFor(Duration.ofMillis(delay - 1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        looper.idleFor(Duration.ofMillis(1));
        assertOpensWithALayout(shadowOf(activity).getNextStartedActivity(), Welcome.class);
        assertTrue(activity.isFinishing());
    }

    /** Runs the main looper until the answer has been handled and the 2 s delay is queued. */
    private static ShadowLooper awaitTheAnswer() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Stops once a task is queued in the future, meaning the delayed step is scheduled; real
        // sleeps let the network thread deliver the answer, capped at 100 rounds of 50 ms.
        for (int i = 0; i < 100 && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); i++) {
            Thread.sleep(50);
            looper.idle();
        }
        return looper;
    }

    @Test
    public void closingOrDestroyingWithinTheDelayOpensNothing() throws Exception {
        // With rsbz=1 the answer would open SplashActivity after the delay; finishing at 1000 ms
        // must prevent that.
        ActivityController<ChoiceActivity> closed = launchWith("rsbz=1");
        ShadowLooper looper = awaitTheAnswer();
        looper.idleFor(Duration.ofMillis(1000));
        closed.get().finish();
        looper.idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(closed.get()).getNextStartedActivity());

        // Reuses the same server and proxy, so the same answer arrives, and this time the whole
        // lifecycle ends within the delay.
        ActivityController<ChoiceActivity> destroyed = launch();
        awaitTheAnswer().idleFor(Duration.ofMillis(1000));
        destroyed.pause().stop().destroy();
        looper.idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(destroyed.get()).getNextStartedActivity());
    }

    @Test
    public void otherStartOpensSplash() throws Exception {
        ChoiceActivity activity = launchWith("rsbz=1").get();
        assertOpensWithALayout(Launch.awaitNextActivity(activity, 5000), SplashActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void staysOnAnotherRetOrNoAnswer() throws Exception {
        // A table without rsbz yields a non-200 ret, so within 3 s nothing may start and the
        // activity may not finish.
        ChoiceActivity unknownApp = launchWith("other=0").get();
        assertNull(Launch.awaitNextActivity(unknownApp, 3000));
        assertFalse(unknownApp.isFinishing());

        // The proxy still points at the stopped server's port, so the request fails and the
        // activity must stay.
        stub.stop(0);
        ChoiceActivity unanswered = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
        assertNull(Launch.awaitNextActivity(unanswered, 3000));
        assertFalse(unanswered.isFinishing());
    }
}
