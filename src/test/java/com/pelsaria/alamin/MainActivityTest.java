/*
 * Exercises MainActivity's two WebViews and its pull-to-refresh layout under Robolectric, without
 * a network or touch input. The tests call the WebViewClient callbacks and the refresh listener
 * directly. They then read the shadows for the last loaded URL, any started activity and
 * back-navigation state.
 */
package com.pelsaria.alamin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String PORTAL = "https://school.portal.example/", ADS = "https://ads.portal.example/";
    /**
     * JUnit creates a new instance for each test method, so these initializers give every test a
     * freshly created activity and its views.
     */
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    WebView we1 = activity.findViewById(R.id.we1), we2 = activity.findViewById(R.id.we2);
    SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);

    @Test
    public void opensPortalAndAds() {
        assertEquals(PORTAL, shadowOf(we1).getLastLoadedUrl());
        assertEquals(ADS, shadowOf(we2).getLastLoadedUrl());
        assertTrue(swipe.isRefreshing());
        // Finishing either page clears the spinner, so it is turned back on before checking the
        // second view.
        we1.getWebViewClient().onPageFinished(we1, PORTAL);
        assertFalse(swipe.isRefreshing());
        swipe.setRefreshing(true);
        we2.getWebViewClient().onPageFinished(we2, ADS);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void pullToRefreshReloads() {
        // The URLs are swapped first, so the later assertions prove a refresh loads each view's
        // fixed page rather than reloading whatever is showing.
        we1.loadUrl(ADS);
        we2.loadUrl(PORTAL);
        swipe.setRefreshing(false);
        // The listener has no public getter, so it is read reflectively to simulate a pull.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(PORTAL, shadowOf(we1).getLastLoadedUrl());
        assertEquals(ADS, shadowOf(we2).getLastLoadedUrl());
        assertTrue(swipe.isRefreshing());
    }

    @Test
    public void classroomLinkOpensCustomTab() {
        we1.getWebViewClient().shouldOverrideUrlLoading(we1, ADS);
        // An ordinary link starts no activity; only the classroom host is handed off.
        assertNull(shadowOf(activity).getNextStartedActivity());
        String url = "https://classroom.portal.example/";
        assertTrue(we1.getWebViewClient().shouldOverrideUrlLoading(we1, url));
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(url, tab.getDataString());
        // Besides opening the tab, the portal view is sent to its classroom section.
        assertEquals(PORTAL + "#NodeJsModule/OnlineClassRoom/", shadowOf(we1).getLastLoadedUrl());
    }

    @Test
    public void backKeyWalksHistory() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(we1).setCanGoBack(true);
        assertTrue(activity.dispatchKeyEvent(back));
        assertEquals(1, shadowOf(we1).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With no history left, the back key finishes the activity.
        shadowOf(we1).setCanGoBack(false);
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorShowsErrorPage() throws Exception {
        for (WebView view : new WebView[] {we1, we2}) {
            view.getWebViewClient().onReceivedError(view, -2, "", "");
            assertEquals("file:///android_asset/error.html", shadowOf(view).getLastLoadedUrl());
        }
        // Opening the asset throws if it is missing, so this also checks that the error page is
        // packaged.
        activity.getAssets().open("error.html").close();
    }
}
