/*
 * Holds the two views of the agreement content layout, a web view and a text view, as final fields
 * that a subclass fills from the inflated layout.
 */
package com.galritix.privacyagreement.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ArreementContentBinding extends ViewDataBinding {
  @NonNull
  public final WebView mWebView;

  @NonNull
  public final TextView textContent;

  protected ArreementContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView mWebView, TextView textContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mWebView = mWebView;
    this.textContent = textContent;
  }
}
