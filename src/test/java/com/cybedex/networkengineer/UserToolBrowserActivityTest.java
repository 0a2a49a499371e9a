/*
 * Checks that UserToolBrowserActivity loads the URL passed in its "extra_url" extra into its
 * X5WebView.
 */
package com.cybedex.networkengineer;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserToolBrowserActivityTest {

    @Test
    public void loadsTheLinkItIsHanded() {
        // The extra key must match the one the activity reads, or no page is loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserToolBrowserActivity.class)
                .putExtra("extra_url", "https://tool.example/ping");
        UserToolBrowserActivity activity = Robolectric.buildActivity(UserToolBrowserActivity.class, intent).setup().get();

        X5WebView webView = (X5WebView) activity.findViewById(R.id.webViewUserTool);
        // The URL is read right after setup, so loading must begin while the activity is being
        // created.
        assertEquals("https://tool.example/ping", webView.getUrl());
    }
}
