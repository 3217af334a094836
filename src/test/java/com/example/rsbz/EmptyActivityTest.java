/*
 * Checks under Robolectric that EmptyActivity is already finishing once setup has taken it through
 * create, start, resume and visible.
 */
package com.example.rsbz;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyActivityTest {
    @Test
    public void finishesRightAfterSetup() {
        assertTrue(Robolectric.buildActivity(EmptyActivity.class).setup().get().isFinishing());
    }
}
