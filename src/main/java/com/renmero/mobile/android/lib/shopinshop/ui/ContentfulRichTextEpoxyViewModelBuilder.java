/*
 * Chainable setters through which a controller configures the rich-text row's Epoxy model: its id,
 * span size, visibility listener, HTML text and link-tap callback.
 */
package com.renmero.mobile.android.lib.shopinshop.ui;

import android.net.Uri;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@EpoxyBuildScope public interface ContentfulRichTextEpoxyViewModelBuilder {

  ContentfulRichTextEpoxyViewModelBuilder id(CharSequence key);

  ContentfulRichTextEpoxyViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ContentfulRichTextEpoxyViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ContentfulRichTextEpoxyViewModel_, ContentfulRichTextEpoxyView> listener);

  /**
   * Required: the model rejects null with IllegalArgumentException.
   */
  ContentfulRichTextEpoxyViewModelBuilder richText(String richText);

  /**
   * Receives the parsed Uri of the tapped link; null is accepted and means no callback.
   */
  ContentfulRichTextEpoxyViewModelBuilder onLinkClicked(Function1<? super Uri, Unit> onLinkClicked);
}
