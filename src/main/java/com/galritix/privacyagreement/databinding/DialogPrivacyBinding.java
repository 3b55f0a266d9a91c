/*
 * Holds the three text views of the privacy dialog layout (agree, not agree and the content text)
 * as final fields filled by a subclass.
 */
package com.galritix.privacyagreement.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final TextView textAgree;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textNotAgree;

  /**
   * Argument order is agree, content, not agree, and the subclass passes its slots 3, 1 and 2 in
   * that order.
   */
  protected DialogPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textAgree, TextView textContent, TextView textNotAgree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textAgree = textAgree;
    this.textContent = textContent;
    this.textNotAgree = textNotAgree;
  }
}
