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

/**
 * Model for an OffersOnFavoritesToggleView. It carries the checked state and a callback on top of
 * the optional listeners.
 */
public class OffersOnFavoritesToggleViewModel_ extends EpoxyModel<com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> implements GeneratedModel<com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView>, OffersOnFavoritesToggleViewModelBuilder {
  public OnModelBoundListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> onBoundListener_EpoxyGeneratedModel;

  public OnModelUnboundListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> onUnboundListener_EpoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> onVisibilityStateChangedListener_EpoxyGeneratedModel;

  public OnModelVisibilityChangedListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> onVisibilityChangedListener_EpoxyGeneratedModel;

  /**
   * Defaults to unchecked until isChecked is called.
   */
  public boolean isChecked_Boolean = false;

  /**
   * Stays null until set. T3 also passes null to the view's d when the view is unbound.
   */
  public Function1<Boolean, Unit> onCheckedChanged_Function1 = null;

  @Override
  public OffersOnFavoritesToggleViewModel_ F3(long id) {
    super.F3(id);
    return this;
  }

  @Override
  public OffersOnFavoritesToggleViewModel_ G3(CharSequence key) {
    super.G3(key);
    return this;
  }

  @Override
  public OffersOnFavoritesToggleViewModelBuilder id(CharSequence key) {
    return G3(key);
  }

  @Override
  public com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView x3(ViewGroup parent) {
    com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView view = new com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView(parent.getContext());
    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    view.setLayoutParams(lp);
    return view;
  }

  @Override
  public void d0(com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object, int position) {
    OnModelBoundListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> boundListener = onBoundListener_EpoxyGeneratedModel;
    if (boundListener != null) {
      boundListener.a(this, object, position);
    }
    U3("The model was changed during the bind call.", position);
  }

  @Override
  public void i3(EpoxyViewHolder holder, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object,
      int position) {
    U3("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public OffersOnFavoritesToggleViewModel_ isChecked(boolean isChecked) {
    // K3 runs before each attribute write.
    K3();
    this.isChecked_Boolean = isChecked;
    return this;
  }

  @Override
  public OffersOnFavoritesToggleViewModel_ onCheckedChanged(Function1<Boolean, Unit> onCheckedChanged) {
    K3();
    this.onCheckedChanged_Function1 = onCheckedChanged;
    return this;
  }

  @Override
  public void N3(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth,
      com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object) {
    OnModelVisibilityChangedListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> listener = onVisibilityChangedListener_EpoxyGeneratedModel;
    if (listener != null) {
      listener.a(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.N3(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void O3(int visibilityState, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object) {
    OnModelVisibilityStateChangedListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> listener = onVisibilityStateChangedListener_EpoxyGeneratedModel;
    if (listener != null) {
      listener.a(this, object, visibilityState);
    }
    super.O3(visibilityState, object);
  }

  @Override
  public void u3(com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object) {
    super.u3(object);
    // The callback is applied before the checked state. v3 keeps the same order.
    object.d(onCheckedChanged_Function1);
    object.b(isChecked_Boolean);
  }

  @Override
  public void v3(com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object,
      EpoxyModel previousModel) {
    // A previous model of another type has no values to diff against, so everything is applied.
    if (!(previousModel instanceof OffersOnFavoritesToggleViewModel_)) {
      u3(object);
      return;
    }
    OffersOnFavoritesToggleViewModel_ that = (OffersOnFavoritesToggleViewModel_) previousModel;
    super.u3(object);
    // Only a change between null and set reaches the view. Swapping one non-null callback for
    // another leaves the view with the earlier one.
    if ((onCheckedChanged_Function1 == null) != (that.onCheckedChanged_Function1 == null)) {
      object.d(onCheckedChanged_Function1);
    }
    // The checked state is pushed only when it differs from the previous model's.
    if (isChecked_Boolean != that.isChecked_Boolean) {
      object.b(isChecked_Boolean);
    }
  }

  @Override
  public int C3() {
    return 0;
  }

  @Override
  public int y3() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void s3(EpoxyController controller) {
    super.s3(controller);
    t3(controller);
  }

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
    // The checked flag is compared by value. The callback, like the listeners, is compared only by
    // presence.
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
    // The flag adds 1 when checked. With all listeners null, checked and a callback set, the
    // result is ((h*31^4)*31+1)*31+1.
    result = 31 * result + (isChecked_Boolean ? 1 : 0);
    result = 31 * result + (onCheckedChanged_Function1 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the checked flag is printed. Callbacks and listeners are left out.
    return "OffersOnFavoritesToggleViewModel_{" +
        "isChecked_Boolean=" + isChecked_Boolean +
        "}" + super.toString();
  }

  @Override
  public void T3(com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView object) {
    super.T3(object);
    OnModelUnboundListener<OffersOnFavoritesToggleViewModel_, com.renmero.mobile.android.core.common.ui.paging.OffersOnFavoritesToggleView> unboundListener = onUnboundListener_EpoxyGeneratedModel;
    if (unboundListener != null) {
      unboundListener.a(this, object);
    }
    // Runs last, after the unbound listener, and replaces the callback given to d in u3 with null.
    object.d(null);
  }
}
