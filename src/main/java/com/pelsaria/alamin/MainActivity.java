/*
 * Shows a portal site in a main WebView (we1) and a second page in we2, both inside a
 * pull-to-refresh layout. WebAction sets up both views, loads their start pages, turns on the
 * refresh spinner and installs clients. Those clients hide the spinner when a page finishes and
 * show a bundled error page when a load fails. A swipe reruns WebAction. Links to the classroom
 * host open in a custom tab via openCustomTab, while the back key moves through we1's history.
 */
package com.pelsaria.alamin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MainActivity extends AppCompatActivity {
    private WebView we1;
    private WebView we2;
    private SwipeRefreshLayout swipe;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, because Android throws once content
        // has been added to the window.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_main);
        this.swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        this.we1 = (WebView) findViewById(R.id.we1);
        this.we2 = (WebView) findViewById(R.id.we2);
        // Each pull reruns the whole setup, so both pages reload from their start URLs rather than
        // refreshing the current page.
        this.swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                MainActivity.this.WebAction();
            }
        });
        WebAction();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only we1's history is checked, so pages visited in we2 never affect the back key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.we1.canGoBack()) {
                this.we1.goBack();
            } else {
                finish();
            }

            // Returning true consumes the key, so the default back handling does not also close
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void openCustomTab(String url) {
        // The match is a plain substring test on the whole URL, so the host text anywhere in it
        // qualifies; any other URL is ignored.
        if (url.contains("classroom.portal.example")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            System.out.println("when you click on any interlink on webview that time you got url :-" + url);
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.enableUrlBarHiding();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(MainActivity.this, Uri.parse(url));
        }
    }


    public void WebAction() {
        this.we1.getSettings().setJavaScriptEnabled(true);
        this.we1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        we1.getSettings().setAllowFileAccessFromFileURLs(true);
        we1.getSettings().setAllowUniversalAccessFromFileURLs(true);
        this.we2.getSettings().setJavaScriptEnabled(true);
        we1.setHorizontalScrollbarOverlay(false);
        we1.setVerticalScrollBarEnabled(false);
        we2.setHorizontalScrollbarOverlay(false);
        this.we1.setWebViewClient(new WebViewClient());
        this.we1.loadUrl("https://school.portal.example/");
        this.we2.loadUrl("https://ads.portal.example/");
        // Both clients clear this same spinner, so it stops when whichever page finishes first,
        // even if the other is still loading.
        this.swipe.setRefreshing(true);
        we1.setWebViewClient(new WebViewClient() {

            public void onReceivedError(WebView webView, int i, String s, String s2) {
                // A failed load in the main view is replaced by the bundled asset page instead of
                // the system error page.
                we1.loadUrl("file:///android_asset/error.html");
            }

            public void onPageFinished(WebView view, String url) {
                swipe.setRefreshing(false);
            }

            // Classroom links open in a custom tab while the main view moves to the classroom page
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (url.contains("classroom.portal.example")) {
                    openCustomTab(url);
                    MainActivity.this.we1.loadUrl("https://school.portal.example/#NodeJsModule/OnlineClassRoom/");
                    // Returning true stops we1 from loading the classroom URL itself, so that link
                    // appears only in the custom tab.
                    return true;
                }
                // Other links go to the default handling and load inside we1 as usual.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        this.we2.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView webView, int i, String s, String s2) {
                MainActivity.this.we2.loadUrl("file:///android_asset/error.html");
            }

            public void onPageFinished(WebView webView, String s) {
                MainActivity.this.swipe.setRefreshing(false);
            }
        });
    }

}
