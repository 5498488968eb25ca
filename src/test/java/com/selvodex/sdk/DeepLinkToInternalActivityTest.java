/*
 * Checks that a deep link naming an activity of the app's own package that is registered as not
 * exported starts nothing. It also checks that the failed lookup is logged under the AppsFlyer
 * tag.
 */
package com.selvodex.sdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;

import org.cocos2dx.lua.InternalActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkToInternalActivityTest {

    @Test
    public void deepLinkToAnActivityThatIsNotExportedStartsNothing() {
        ActivityInfo internal = new ActivityInfo();
        internal.packageName = RuntimeEnvironment.getApplication().getPackageName();
        internal.name = InternalActivity.class.getName();
        internal.exported = false;
        // Registers InternalActivity with the package manager, so the lookup finds the activity
        // but sees exported set to false.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(internal);

        assertNull(DeepLinkTest.openDeepLink("deep_link_value=Internal"));
        assertTrue(TestLogs.messages("AppsFlyer").contains("Deep linking failed looking for Internal"));
    }
}
