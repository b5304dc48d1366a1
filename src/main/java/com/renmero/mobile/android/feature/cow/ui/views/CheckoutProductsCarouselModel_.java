/*
 * Epoxy model that builds a CheckoutProductsCarousel in code and pushes its required list of
 * carousel models into it. setCarouselModels rejects null and records in assignedAttributes that
 * the list was given, and addTo throws if it never was. Binding against a previous model of this
 * class resets the list only when it differs, and unbind clears the view. equals and hashCode
 * cover the list and only the presence of each listener, and this is what Epoxy's diffing
 * compares.
 */
package com.renmero.mobile.android.feature.cow.ui.views;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.List;

public class CheckoutProductsCarouselModel_ extends EpoxyModel<CheckoutProductsCarousel> implements GeneratedModel<CheckoutProductsCarousel>, CheckoutProductsCarouselModelBuilder {
  public OnModelBoundListener<CheckoutProductsCarouselModel_, CheckoutProductsCarousel> onBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<CheckoutProductsCarouselModel_, CheckoutProductsCarousel> onUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<CheckoutProductsCarouselModel_, CheckoutProductsCarousel> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<CheckoutProductsCarouselModel_, CheckoutProductsCarousel> onVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 means setCarouselModels has been called, and addTo checks this bit.
   */
  public final BitSet assignedAttributes = new BitSet(1);
  /**
   * Raw list handed to the view as is. When diffing it is compared with equals.
   */
  public List carouselModels;

  @Override
  public void bind(CheckoutProductsCarousel object) {
    super.bind(object);
    object.setCarouselModels(carouselModels);
  }

  @Override
  public void bind(CheckoutProductsCarousel object, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to compare against, so the list is bound
    // fresh.
    if (!(previousModel instanceof CheckoutProductsCarouselModel_)) {
      bind(object);
      return;
    }
    CheckoutProductsCarouselModel_ that = (CheckoutProductsCarouselModel_) previousModel;
    super.bind(object);
    // Null-safe inequality. For example, if the old list is [a, b] and the new one is an equal [a,
    // b], setCarouselModels is skipped. [a] against [a, b] triggers the call.
    if (carouselModels != null ? !carouselModels.equals(that.carouselModels) : that.carouselModels != null) {
      object.setCarouselModels(carouselModels);
    }
  }

  @Override
  public CheckoutProductsCarousel buildView(ViewGroup parent) {
    CheckoutProductsCarousel view = new CheckoutProductsCarousel(parent.getContext());
    // The view fills the parent's width and takes the height of its content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public CheckoutProductsCarouselModel_ setCarouselModels(List carouselModels) {
    // Null is refused here, so a set bit 0 always means a non-null list.
    if (carouselModels == null) {
      throw new IllegalArgumentException("carouselModels cannot be null");
    }
    this.assignedAttributes.set(0);
    // onMutation runs before the field changes so that the base class can check the model may
    // still be changed.
    onMutation();
    this.carouselModels = carouselModels;
    return this;
  }

  @Override
  public void handlePostBind(CheckoutProductsCarousel object, int position) {
    if (onBoundListener_epoxyGeneratedModel != null) {
      onBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Fails if the bound listener or the bind changed this model's state after it was added to the
    // controller.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CheckoutProductsCarouselModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CheckoutProductsCarouselModelBuilder setId(CharSequence key) {
    // Delegates to id(CharSequence), so the builder path and the direct path set the same id.
    return id(key);
  }

  @Override
  public CheckoutProductsCarouselModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CheckoutProductsCarousel object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CheckoutProductsCarousel object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CheckoutProductsCarousel object) {
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(CheckoutProductsCarousel object) {
    super.unbind(object);
    if (onUnboundListener_epoxyGeneratedModel != null) {
      onUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // The view is cleared after the unbound listener runs, so the listener still sees the view as
    // it was bound.
    object.clear();
  }

  @Override
  public String toString() {
    return "CheckoutProductsCarouselModel_{"
        + "carouselModels_List=" + carouselModels
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // The view comes from buildView and not from a layout resource, so asking for a layout throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // This check runs after the model has already been passed to the controller.
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for carouselModels");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CheckoutProductsCarouselModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CheckoutProductsCarouselModel_ that = (CheckoutProductsCarouselModel_) o;
    // Listeners count only by presence: two models with different listener instances can still be
    // equal.
    if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (carouselModels != null ? !carouselModels.equals(that.carouselModels) : that.carouselModels != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listener presence adds 1 or 0, in line with equals, so equal models hash alike.
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (carouselModels != null ? carouselModels.hashCode() : 0);
    return result;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The carousel spans every column of the grid.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public boolean shouldSaveViewState() {
    // The adapter saves and restores this view's state.
    return true;
  }
}
