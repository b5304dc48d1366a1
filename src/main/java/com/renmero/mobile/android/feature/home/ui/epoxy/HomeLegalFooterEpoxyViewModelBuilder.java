/*
 * Chains the legal footer model's setters, each returning the builder: the footer text, a link's
 * URL and text, ids, a visibility listener and the link-tap callback.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.jvm.functions.Function1;

@EpoxyBuildScope
public interface HomeLegalFooterEpoxyViewModelBuilder {
  HomeLegalFooterEpoxyViewModelBuilder setFooterText(CharSequence footerText);

  HomeLegalFooterEpoxyViewModelBuilder setFooterLinkUrl(String htmlDataForItemOne);

  HomeLegalFooterEpoxyViewModelBuilder setFooterLinkText(String htmlDataForItemTwo);

  HomeLegalFooterEpoxyViewModelBuilder id(long id);

  HomeLegalFooterEpoxyViewModelBuilder id(CharSequence key);

  HomeLegalFooterEpoxyViewModelBuilder setVisibilityStateListener(
      OnModelVisibilityStateChangedListener visibilityStateChangedListener);

  /**
   * Function1 is Kotlin's one-argument function type; it is raw here, so its argument and return
   * types are not checked on the Java side.
   */
  HomeLegalFooterEpoxyViewModelBuilder setOnLinkClickListener(Function1 redirectUrlCallback);
}
