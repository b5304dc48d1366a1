/*
 * Epoxy model that creates the rich-text view in code and binds it. Each setter calls onMutation()
 * before storing its value. bind pushes the callback and the text into the view, and unbind clears
 * the callback. equals and hashCode compare the text by value but the listeners only by whether
 * they are set, and Epoxy's diffing relies on that comparison. The pre- and post-bind checks fail
 * if the model is changed after being added to a controller.
 */
package com.renmero.mobile.android.lib.shopinshop.ui;

import android.net.Uri;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ContentfulRichTextEpoxyViewModel_ extends EpoxyModel<ContentfulRichTextEpoxyView> implements GeneratedModel<ContentfulRichTextEpoxyView>, ContentfulRichTextEpoxyViewModelBuilder {
  public OnModelVisibilityStateChangedListener<ContentfulRichTextEpoxyViewModel_, ContentfulRichTextEpoxyView> onVisibilityStateChangedListener_EpoxyGeneratedModel;

  /**
   * Null until richText is called; equals, hashCode and the partial bind handle null.
   */
  public String richText_String;

  public Function1<? super Uri, Unit> onLinkClicked_Function1 = null;

  @Override
  public ContentfulRichTextEpoxyViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ContentfulRichTextEpoxyViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ContentfulRichTextEpoxyViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ContentfulRichTextEpoxyView buildView(ViewGroup parent) {
    // The view is built without a layout resource, at full width and wrap-content height, which is
    // why getDefaultLayout throws.
    ContentfulRichTextEpoxyView view = new ContentfulRichTextEpoxyView(parent.getContext());
    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    view.setLayoutParams(lp);
    return view;
  }

  @Override
  public void handlePostBind(ContentfulRichTextEpoxyView object, int position) {
    // Catches a change made to the model while its own bind was running.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ContentfulRichTextEpoxyView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ContentfulRichTextEpoxyViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ContentfulRichTextEpoxyViewModel_, ContentfulRichTextEpoxyView> listener) {
    // onMutation runs before the field changes, so Epoxy can detect edits to a model that was
    // already added.
    onMutation();
    this.onVisibilityStateChangedListener_EpoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ContentfulRichTextEpoxyView object) {
    OnModelVisibilityStateChangedListener<ContentfulRichTextEpoxyViewModel_, ContentfulRichTextEpoxyView> listener = onVisibilityStateChangedListener_EpoxyGeneratedModel;
    if (listener != null) {
      // The caller's listener runs before the base class handling.
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ContentfulRichTextEpoxyViewModel_ richText(String richText) {
    // Null is refused up front, matching the view's non-null setRichText parameter.
    if (richText == null) {
      throw new IllegalArgumentException("richText cannot be null");
    }
    onMutation();
    this.richText_String = richText;
    return this;
  }

  @Override
  public ContentfulRichTextEpoxyViewModel_ onLinkClicked(Function1<? super Uri, Unit> onLinkClicked) {
    onMutation();
    this.onLinkClicked_Function1 = onLinkClicked;
    return this;
  }

  @Override
  public void bind(ContentfulRichTextEpoxyView object) {
    super.bind(object);
    // A full bind always applies both the callback and the text.
    object.setOnLinkClicked(onLinkClicked_Function1);
    object.setRichText(richText_String);
  }

  @Override
  public void bind(ContentfulRichTextEpoxyView object, EpoxyModel previousModel) {
    // If the previous model is of another type, nothing can be reused, so a full bind runs.
    if (!(previousModel instanceof ContentfulRichTextEpoxyViewModel_)) {
      bind(object);
      return;
    }
    ContentfulRichTextEpoxyViewModel_ that = (ContentfulRichTextEpoxyViewModel_) previousModel;
    super.bind(object);
    // The callback is always rebound, because equality only checks whether it is null. The text,
    // which means re-parsing the HTML, is set again only when it differs from the previous model's
    // text.
    object.setOnLinkClicked(onLinkClicked_Function1);
    if (richText_String != null ? !richText_String.equals(that.richText_String) : that.richText_String != null) {
      object.setRichText(richText_String);
    }
  }

  @Override
  public void unbind(ContentfulRichTextEpoxyView object) {
    super.unbind(object);
    // Clearing the callback means a recycled view can no longer call this model's listener.
    object.setOnLinkClicked(null);
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation records the model's state so the pre- and post-bind checks can notice
    // later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ContentfulRichTextEpoxyViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ContentfulRichTextEpoxyViewModel_ that = (ContentfulRichTextEpoxyViewModel_) o;
    // Listeners count only by presence: replacing one non-null listener with another is not seen
    // as a change. Only a switch between null and non-null is.
    if ((onVisibilityStateChangedListener_EpoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if (richText_String != null ? !richText_String.equals(that.richText_String) : that.richText_String != null) {
      return false;
    }
    if ((onLinkClicked_Function1 == null) != (that.onLinkClicked_Function1 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 or 0 by presence, and the text adds its own hash.
    result = 31 * result + (onVisibilityStateChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (richText_String != null ? richText_String.hashCode() : 0);
    result = 31 * result + (onLinkClicked_Function1 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the text is printed; the listeners are left out.
    return "ContentfulRichTextEpoxyViewModel_{" +
        "richText_String=" + richText_String +
        "}" + super.toString();
  }
}
