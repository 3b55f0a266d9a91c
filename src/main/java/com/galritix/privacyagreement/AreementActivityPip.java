/*
 * Shows one of two agreement pages, chosen by an int extra passed through start: type 0 loads a
 * remote page in the WebView, and type 1 shows a string resource in a scrolling TextView. The
 * WebViewClient, installed as the UI listener, switches to a bundled asset page when the main page
 * fails. The WebView is destroyed along with the activity.
 */
package com.galritix.privacyagreement;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galritix.privacyagreement.databinding.ArreementContentBinding;
import com.cydadex.library.base.PipMTitleBaseActivity;
import com.cydadex.library.viewmodel.ViewModel;

public class AreementActivityPip extends PipMTitleBaseActivity<ViewModel, ArreementContentBinding> {
    public static void start(Context context, int type) {
        Intent intent = new Intent();
        // initUiViews reads this back with a default of 0, so an intent without the extra opens
        // the web page.
        intent.putExtra("type", type);
        intent.setClass(context, AreementActivityPip.class);
        context.startActivity(intent);
    }

    @Override
    public int getUiLayoutId() {
        return R.layout.arreement_content;
    }

    @Override
    public void initUiViews() {
        setViewModel(new ViewModel());
        getBinding().textContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        int type = getIntent().getIntExtra("type", 0);
        // Any type other than 0 or 1 sets no title and leaves both views as the layout declares
        // them.
        if (type == 0) {
            setToolBarTitle("隐私政策");
            initWebView("https://privacy.example/policy/agreement.html");
        } else if (type == 1) {
            getBinding().textContent.setVisibility(View.VISIBLE);
            getBinding().textContent.setText(getResources().getString(R.string.service_agreement));
            setToolBarTitle("服务协议");
        }
    }

    private void initWebView(String url) {
        getBinding().mWebView.setVisibility(View.VISIBLE);
        // Each call, the asset fallback included, makes the WebView visible and enables JavaScript
        // before loading.
        getBinding().mWebView.getSettings().setJavaScriptEnabled(true);
        getBinding().mWebView.loadUrl(url);
    }

    @Override
    public void initUiData() {

    }

    @Override
    public void setUiListener() {
        getBinding().mWebView.setWebViewClient(mWebViewClient);
    }

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels any load whose certificate check fails; this handler does not load the
            // fallback page itself.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures switch to the asset page; a failed image or script leaves
            // the current page as it is.
            if (request.isForMainFrame()) {
                loadAssetsHtml();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (request.isForMainFrame()) {
                loadAssetsHtml();
            }
        }
    };

    private void loadAssetsHtml() {
        initWebView("file:///android_asset/sub.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getBinding().mWebView.destroy();
    }
}
