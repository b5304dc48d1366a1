/*
 * Epoxy model for an EmptySpaceView that carries no attributes of its own. buildView creates the
 * view in code at full width and wrapped height, and bind adds nothing beyond the superclass. Four
 * optional listeners sit in public fields, and handlePostBind, unbind and the two visibility
 * callbacks call each one when it is set. equals and hashCode rest on the superclass plus whether
 * each listener is present. addTo registers the model for debug validation, and the pre- and
 * post-bind hooks then check that its state still matches what was added.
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

public class EmptySpaceViewModel_ extends EpoxyModel<com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView> implements GeneratedModel<com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView>, EmptySpaceViewModelBuilder {
  /**
   * Called by handlePostBind with the model, the view and the adapter position. equals and
   * hashCode only check whether it is null.
   */
  public OnModelBoundListener<EmptySpaceViewModel_, com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView> onBoundListener_EpoxyGeneratedModel;

  /**
   * Called by unbind after the superclass has unbound the view.
   */
  public OnModelUnboundListener<EmptySpaceViewModel_, com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView> onUnboundListener_EpoxyGeneratedModel;

  /**
   * Receives the visibility state in onVisibilityStateChanged before the superclass does.
   */
  public OnModelVisibilityStateChangedListener<EmptySpaceViewModel_, com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView> onVisibilityStateChangedListener_EpoxyGeneratedModel;

  /**
   * Receives the visible percentages and pixel sizes in onVisibilityChanged before the superclass
   * does.
   */
  public OnModelVisibilityChangedListener<EmptySpaceViewModel_, com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView> onVisibilityChangedListener_EpoxyGeneratedModel;

  /**
   * These overrides return this typed as EmptySpaceViewModel_, so calls chain on the concrete
   * model and not on EpoxyModel.
   */
  @Override
  public EmptySpaceViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EmptySpaceViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Builds the view from the parent's context. MarginLayoutParams with MATCH_PARENT width and
   * WRAP_CONTENT height make it span the parent and size to its content.
   */
  @Override
  public com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView buildView(ViewGroup parent) {
    com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView view = new com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView(parent.getContext());
    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    view.setLayoutParams(lp);
    return view;
  }

  /**
   * The bound listener runs before the validation, so a listener that changes the model during
   * bind is caught by the check that follows.
   */
  @Override
  public void handlePostBind(com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView object, int position) {
    OnModelBoundListener<EmptySpaceViewModel_, com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView> boundListener = onBoundListener_EpoxyGeneratedModel;
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Checks, before anything is bound, that the model still matches the state captured when addTo
   * registered it.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Hands the callback to the superclass and keeps the concrete return type for chaining.
   */
  @Override
  public EmptySpaceViewModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView object) {
    // The field is read once into a local, so the null check and the call use the same reference.
    OnModelVisibilityChangedListener<EmptySpaceViewModel_, com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView> listener = onVisibilityChangedListener_EpoxyGeneratedModel;
    if (listener != null) {
      // The listener runs before the superclass handling. The same order is used in
      // onVisibilityStateChanged.
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView object) {
    OnModelVisibilityStateChangedListener<EmptySpaceViewModel_, com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView> listener = onVisibilityStateChangedListener_EpoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * With no attributes to push, binding is left entirely to the superclass.
   */
  @Override
  public void bind(com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView object) {
    super.bind(object);
  }

  @Override
  public void bind(com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView object, EpoxyModel previousModel) {
    // A previous model of another type has no state to compare, so the full bind(object) path
    // runs.
    if (!(previousModel instanceof EmptySpaceViewModel_)) {
      bind(object);
      return;
    }
    // A same-type previous model has no attribute that could differ, so no per-attribute
    // comparison is needed.
    super.bind(object);
  }

  /**
   * Returning 0 gives no layout id, so Epoxy assigns the view type per model class.
   * getDefaultLayout cannot supply an id.
   */
  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getDefaultLayout() {
    // The view is created in buildView, so asking for a layout resource always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * The superclass adds the model first. addWithDebugValidation then registers it, taking the hash
   * code that the bind hooks later compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Listeners are compared by presence only. Two models whose bound listeners are different
   * non-null lambdas are equal, but a model with a listener and one without are not.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EmptySpaceViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EmptySpaceViewModel_ that = (EmptySpaceViewModel_) o;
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
    // Each listener adds 1 if present and 0 if absent. With a superclass hash of 1 and only the
    // bound listener set, the steps give 32, 992, 30752 and 953312.
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  /**
   * The braces stay empty because there are no attributes to print, and the superclass text
   * follows.
   */
  @Override
  public String toString() {
    return "EmptySpaceViewModel_{}" + super.toString();
  }

  /**
   * The superclass unbinds first, then the unbound listener runs if it is set.
   */
  @Override
  public void unbind(com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView object) {
    super.unbind(object);
    OnModelUnboundListener<EmptySpaceViewModel_, com.renmero.mobile.android.core.common.ui.paging.EmptySpaceView> unboundListener = onUnboundListener_EpoxyGeneratedModel;
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }
}
