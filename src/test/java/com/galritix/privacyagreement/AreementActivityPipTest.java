/*
 * Tests the agreement screen in the two modes chosen by its "type" extra. Type 1 shows the service
 * agreement as text and hides the web view. Type 0 loads the privacy page in the web view and
 * switches to a bundled asset page only when an error concerns the main frame. Errors are fed
 * straight to the web view's client, taken from Robolectric's shadow, using hand-built request and
 * error objects.
 */
package com.galritix.privacyagreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AreementActivityPipTest {

    /**
     * The page the type 0 screen must load first. request() also reports this address for
     * main-frame requests.
     */
    private static final String PRIVACY_URL = "https://privacy.example/policy/agreement.html";
    /**
     * The asset page the screen falls back to; the test also checks that sub.html exists in the
     * assets.
     */
    private static final String ASSET_URL = "file:///android_asset/sub.html";

    /**
     * Builds the screen through create, start and resume with the given type, so its views and web
     * view client are ready.
     */
    private AreementActivityPip start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreementActivityPip.class);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(AreementActivityPip.class, intent).setup().get();
    }

    /**
     * The title view belongs to the library module, so its id comes from that module's R class.
     */
    private static String title(AreementActivityPip activity) {
        return ((TextView) activity.findViewById(com.cydadex.library.R.id.textTitle)).getText().toString();
    }

    @Test
    public void type1ShowsServiceAgreementText() {
        AreementActivityPip activity = start(1);
        TextView content = activity.findViewById(R.id.textContent);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(activity.getString(R.string.service_agreement), content.getText().toString());
        assertEquals("服务协议", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.mWebView).getVisibility());
    }

    @Test
    public void type0LoadsPrivacyPageAndFallsBackOnMainFrameErrorOnly() throws Exception {
        AreementActivityPip activity = start(0);
        WebView webView = activity.findViewById(R.id.mWebView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("隐私政策", title(activity));
        assertEquals(PRIVACY_URL, shadow.getLastLoadedUrl());

        // A failed sub-resource, here a stylesheet, must leave the loaded page alone. Both the
        // generic error callback and the HTTP error callback are tried.
        shadow.getWebViewClient().onReceivedError(webView, request(false), error());
        assertEquals(PRIVACY_URL, shadow.getLastLoadedUrl());
        // The HTTP error callback is given a null response; the page must still stay as it is.
        shadow.getWebViewClient().onReceivedHttpError(webView, request(false), null);
        assertEquals(PRIVACY_URL, shadow.getLastLoadedUrl());

        // A failure of the main frame swaps in the asset copy of the page.
        shadow.getWebViewClient().onReceivedError(webView, request(true), error());
        assertEquals(ASSET_URL, shadow.getLastLoadedUrl());
        assertNotNull(activity.getAssets().open("sub.html"));

        // A fresh screen checks the HTTP error path for the main frame separately, because the
        // first screen has already switched pages.
        AreementActivityPip second = start(0);
        WebView secondView = second.findViewById(R.id.mWebView);
        shadowOf(secondView).getWebViewClient().onReceivedHttpError(secondView, request(true), null);
        assertEquals(ASSET_URL, shadowOf(secondView).getLastLoadedUrl());
    }

    /**
     * Only the main-frame flag and a matching URL matter here. The URL is the policy page for the
     * main frame and a stylesheet otherwise, and the headers are null.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(mainFrame ? PRIVACY_URL : "https://privacy.example/a.css");
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    /**
     * Reports a failed host lookup; only the code and the description are filled in.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "host lookup";
            }
        };
    }
}
