/*
 * Checks that a deep link with no deep_link_value starts nothing and logs that the fruit_name
 * parameter was not found.
 */
package com.selvodex.sdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkWithoutValueTest {

    @Test
    public void deepLinkWithoutValueStartsNothing() {
        assertNull(DeepLinkTest.openDeepLink("campaign=spring"));
        assertTrue(TestLogs.messages("AppsFlyer").contains("Custom param fruit_name was not found in DeepLink data"));
    }
}
