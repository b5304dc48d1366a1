/*
 * Epoxy model for a LoadMoreView with no attributes. The view is built in code, bound by the
 * superclass alone, and getSpanSize hands back its first argument as the span. A bound listener
 * can be set through onBind. The other listener fields are read by unbind and the visibility
 * callbacks whenever they are non-null. equals and hashCode combine the superclass with which
 * listeners are present, and the bind hooks compare the model against the state captured when
 * addTo registered it for debug validation.
 */
package com.renmero.mobile.android.core.common.ui.paging;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Model for a LoadMoreView built in code. Its builder declares no id(CharSequence), so it is
 * configured through the model's own id(long), id(CharSequence), onBind and spanSizeOverride
 * directly.
 */
public class LoadMoreViewModel_ extends EpoxyModel<com.renmero.mobile.android.core.common.ui.paging.LoadMoreView> implements GeneratedModel<com.renmero.mobile.android.core.common.ui.paging.LoadMoreView>, LoadMoreViewModelBuilder {
  /**
   * Set through onBind and called by handlePostBind. Only its presence counts in equals and
   * hashCode.
   */
  public OnModelBoundListener<LoadMoreViewModel_, com.renmero.mobile.android.core.common.ui.paging.LoadMoreView> onBoundListener_EpoxyGeneratedModel;

  /**
   * Called at the end of unbind, after the superclass has released the view.
   */
  public OnModelUnboundListener<LoadMoreViewModel_, com.renmero.mobile.android.core.common.ui.paging.LoadMoreView> onUnboundListener_EpoxyGeneratedModel;

  /**
   * Notified of each visibility state change before the superclass.
   */
  public OnModelVisibilityStateChangedListener<LoadMoreViewModel_, com.renmero.mobile.android.core.common.ui.paging.LoadMoreView> onVisibilityStateChangedListener_EpoxyGeneratedModel;

  /**
   * Notified of visible percentages and pixel sizes before the superclass.
   */
  public OnModelVisibilityChangedListener<LoadMoreViewModel_, com.renmero.mobile.android.core.common.ui.paging.LoadMoreView> onVisibilityChangedListener_EpoxyGeneratedModel;

  /**
   * Returns this as LoadMoreViewModel_, so chained calls keep the concrete type.
   */
  @Override
  public LoadMoreViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoadMoreViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Creates the view in code from the parent's context, with margin params of MATCH_PARENT width
   * and WRAP_CONTENT height.
   */
  @Override
  public com.renmero.mobile.android.core.common.ui.paging.LoadMoreView buildView(ViewGroup parent) {
    com.renmero.mobile.android.core.common.ui.paging.LoadMoreView view = new com.renmero.mobile.android.core.common.ui.paging.LoadMoreView(parent.getContext());
    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    view.setLayoutParams(lp);
    return view;
  }

  /**
   * The listener goes first, so any change it makes to the model is caught by the validation that
   * follows.
   */
  @Override
  public void handlePostBind(com.renmero.mobile.android.core.common.ui.paging.LoadMoreView object, int position) {
    OnModelBoundListener<LoadMoreViewModel_, com.renmero.mobile.android.core.common.ui.paging.LoadMoreView> boundListener = onBoundListener_EpoxyGeneratedModel;
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Compares the model, before binding, with the state captured when it was added in addTo.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, com.renmero.mobile.android.core.common.ui.paging.LoadMoreView object,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Its presence changes equals and hashCode. Setting a listener after the model was added
   * therefore changes the hash that the bind hooks compare.
   */
  public LoadMoreViewModel_ onBind(
      OnModelBoundListener<LoadMoreViewModel_, com.renmero.mobile.android.core.common.ui.paging.LoadMoreView> listener) {
    // onMutation runs before the field is written, as in every setter here.
    onMutation();
    this.onBoundListener_EpoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Passes the callback to the superclass and returns this as LoadMoreViewModel_ for chaining.
   */
  public LoadMoreViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth,
      com.renmero.mobile.android.core.common.ui.paging.LoadMoreView object) {
    OnModelVisibilityChangedListener<LoadMoreViewModel_, com.renmero.mobile.android.core.common.ui.paging.LoadMoreView> listener = onVisibilityChangedListener_EpoxyGeneratedModel;
    if (listener != null) {
      // The listener is called before the superclass, and the same holds in
      // onVisibilityStateChanged.
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, com.renmero.mobile.android.core.common.ui.paging.LoadMoreView object) {
    OnModelVisibilityStateChangedListener<LoadMoreViewModel_, com.renmero.mobile.android.core.common.ui.paging.LoadMoreView> listener = onVisibilityStateChangedListener_EpoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Nothing to apply beyond the superclass, since the model has no attributes.
   */
  @Override
  public void bind(com.renmero.mobile.android.core.common.ui.paging.LoadMoreView object) {
    super.bind(object);
  }

  @Override
  public void bind(com.renmero.mobile.android.core.common.ui.paging.LoadMoreView object, EpoxyModel previousModel) {
    // Any other model type triggers the full bind(object) path. With no attributes, a same-type
    // previous model needs nothing beyond super.bind(object).
    if (!(previousModel instanceof LoadMoreViewModel_)) {
      bind(object);
      return;
    }
    super.bind(object);
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getDefaultLayout() {
    // The view comes from buildView, so this always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * The superclass adds the model, then addWithDebugValidation registers it and takes the hash
   * code later checked before and after bind.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Listener fields match on null-ness only. Two models with different non-null unbound listeners
   * are equal, while one with none is not.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LoadMoreViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LoadMoreViewModel_ that = (LoadMoreViewModel_) o;
    if ((onBoundListener_EpoxyGeneratedModel == null) != (that.onBoundListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnboundListener_EpoxyGeneratedModel == null) != (that.onUnboundListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_EpoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_EpoxyGeneratedModel == null) != (that.onVisibilityChangedListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each listener adds 1 when present. With a superclass hash of 2 and no listeners, the result
    // is 2 times 31 to the fourth, which is 1847042.
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LoadMoreViewModel_{}" + super.toString();
  }

  @Override
  public void unbind(com.renmero.mobile.android.core.common.ui.paging.LoadMoreView object) {
    super.unbind(object);
    OnModelUnboundListener<LoadMoreViewModel_, com.renmero.mobile.android.core.common.ui.paging.LoadMoreView> unboundListener = onUnboundListener_EpoxyGeneratedModel;
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public int getSpanSize(int width, int widthSpec, int relativePosition) {
    return width;
  }
}
