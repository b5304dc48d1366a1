/*
 * Epoxy model for an OffersOnFavoritesToggleView with two attributes, a checked flag and a Kotlin
 * callback taking a Boolean, set through chained setters. bind pushes both to the view. When the
 * previous model is the same type it pushes only those that differ, and unbind clears the callback
 * on the view. equals and hashCode use the flag's value but only the presence of the callback and
 * of the four listeners. The diff and the debug checks in the bind hooks therefore notice a
 * changed flag, or a callback added or removed.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OffersOnFavoritesToggleViewModel_ extends EpoxyModel<com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> implements GeneratedModel<com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView>, OffersOnFavoritesToggleViewModelBuilder {
  /**
   * Called by handlePostBind. Only its presence counts in equals and hashCode.
   */
  public OnModelBoundListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> onBoundListener_EpoxyGeneratedModel;

  /**
   * Called by unbind before the view's callback is cleared.
   */
  public OnModelUnboundListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> onUnboundListener_EpoxyGeneratedModel;

  /**
   * Receives visibility state changes before the superclass.
   */
  public OnModelVisibilityStateChangedListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> onVisibilityStateChangedListener_EpoxyGeneratedModel;

  /**
   * Receives visible percentages and pixel sizes before the superclass.
   */
  public OnModelVisibilityChangedListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> onVisibilityChangedListener_EpoxyGeneratedModel;

  /**
   * Defaults to false. It is compared by value in equals, hashCode and the partial bind, and it is
   * the only attribute toString prints.
   */
  public boolean isChecked_Boolean = false;

  /**
   * Stays null until set. unbind also passes null to the view's setOnCheckedChanged when the view
   * is unbound.
   */
  public Function1<Boolean, Unit> onCheckedChanged_Function1 = null;

  /**
   * Returns this as the concrete model so calls can chain.
   */
  @Override
  public OffersOnFavoritesToggleViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OffersOnFavoritesToggleViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Builds the toggle view in code from the parent's context, at full parent width and wrapped
   * height.
   */
  @Override
  public com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView buildView(ViewGroup parent) {
    com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView view = new com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView(parent.getContext());
    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    view.setLayoutParams(lp);
    return view;
  }

  /**
   * The listener runs before the validation, so a change it makes to the model during bind is
   * detected.
   */
  @Override
  public void handlePostBind(com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object, int position) {
    OnModelBoundListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> boundListener = onBoundListener_EpoxyGeneratedModel;
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Checks, before binding, that the model has not changed since addTo registered it.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public OffersOnFavoritesToggleViewModel_ isChecked(boolean isChecked) {
    // onMutation runs before each attribute write.
    onMutation();
    this.isChecked_Boolean = isChecked;
    return this;
  }

  /**
   * null is accepted and passed straight to the view in bind. equals treats a null and a non-null
   * callback as different.
   */
  @Override
  public OffersOnFavoritesToggleViewModel_ onCheckedChanged(Function1<Boolean, Unit> onCheckedChanged) {
    onMutation();
    this.onCheckedChanged_Function1 = onCheckedChanged;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth,
      com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object) {
    OnModelVisibilityChangedListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> listener = onVisibilityChangedListener_EpoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object) {
    OnModelVisibilityStateChangedListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> listener = onVisibilityStateChangedListener_EpoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * The full bind sets both attributes whatever the view held before. It is used for a fresh view
   * or when the previous model is another type.
   */
  @Override
  public void bind(com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object) {
    super.bind(object);
    // The callback is applied before the checked state. bind(object, previousModel) keeps the same
    // order.
    object.setOnCheckedChanged(onCheckedChanged_Function1);
    object.setIsChecked(isChecked_Boolean);
  }

  /**
   * For example, with a previous isChecked of false and true here, only setIsChecked(true) runs.
   * With both true, nothing is set on the view.
   */
  @Override
  public void bind(com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object,
      EpoxyModel previousModel) {
    if (!(previousModel instanceof OffersOnFavoritesToggleViewModel_)) {
      bind(object);
      return;
    }
    OffersOnFavoritesToggleViewModel_ that = (OffersOnFavoritesToggleViewModel_) previousModel;
    super.bind(object);
    // The callback is compared by null-ness, matching equals. It is set again only when one side
    // is null and the other is not.
    if ((onCheckedChanged_Function1 == null) != (that.onCheckedChanged_Function1 == null)) {
      object.setOnCheckedChanged(onCheckedChanged_Function1);
    }
    if (isChecked_Boolean != that.isChecked_Boolean) {
      object.setIsChecked(isChecked_Boolean);
    }
  }

  /**
   * Returning 0 leaves Epoxy to assign a view type per model class.
   */
  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * The superclass adds the model, then addWithDebugValidation takes the hash code the bind hooks
   * check against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * isChecked is compared by value, while the callback and the listeners count only as present or
   * absent.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OffersOnFavoritesToggleViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OffersOnFavoritesToggleViewModel_ that = (OffersOnFavoritesToggleViewModel_) o;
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
    if (isChecked_Boolean != that.isChecked_Boolean) {
      return false;
    }
    if ((onCheckedChanged_Function1 == null) != (that.onCheckedChanged_Function1 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (isChecked_Boolean ? 1 : 0);
    result = 31 * result + (onCheckedChanged_Function1 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OffersOnFavoritesToggleViewModel_{" +
        "isChecked_Boolean=" + isChecked_Boolean +
        "}" + super.toString();
  }

  /**
   * The unbound listener runs while the view still holds the callback, because the callback is
   * cleared only after it.
   */
  @Override
  public void unbind(com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object) {
    super.unbind(object);
    OnModelUnboundListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> unboundListener = onUnboundListener_EpoxyGeneratedModel;
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
    // Runs last, after the unbound listener, and replaces the callback given to setOnCheckedChanged
    // in bind(object) with null.
    object.setOnCheckedChanged(null);
  }
}
