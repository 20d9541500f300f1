/*
 * Checks that the manifest's Application is a StoreApplication that finished onCreate, having set
 * its static instance, receiver and component.
 */
package com.valdetra.market;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreApplicationTest {

    @Test
    public void applicationFromManifestRunsOnCreateToTheEnd() {
        StoreApplication app = (StoreApplication) RuntimeEnvironment.getApplication();
        assertSame(app, StoreApplication.instance);
        assertNotNull(app.activeReceiver);
        assertNotNull(app.appComponent);
    }
}
