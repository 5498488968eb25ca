/*
 * Checks that a deep link naming an activity that is not registered starts nothing and logs the
 * failed lookup under the AppsFlyer tag.
 */
package com.selvodex.sdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkToNoActivityTest {

    @Test
    public void deepLinkToNoSuchActivityStartsNothing() {
        assertNull(DeepLinkTest.openDeepLink("deep_link_value=Nowhere"));
        assertTrue(TestLogs.messages("AppsFlyer").contains("Deep linking failed looking for Nowhere"));
    }
}
