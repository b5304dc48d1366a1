/*
 * Epoxy model for the empty state of an ingredients section, whose view is built in code and has
 * no attributes of its own. Controllers add it through addTo, which also records its state for
 * debug validation; the model checks that state again before and after each bind. Up to four
 * optional listeners are called on bind, unbind and visibility changes. For equals and hashCode,
 * only whether each listener is set counts.
 */
package com.renmero.mobile.android.feature.recipes.ui.shopforingredients;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class IngredientsSectionEmptyModelModel_ extends EpoxyModel<IngredientsSectionEmptyModel> implements GeneratedModel<IngredientsSectionEmptyModel>, IngredientsSectionEmptyModelModelBuilder {
  /**
   * Optional; called after bind with the model, the view and the adapter position.
   */
  public OnModelBoundListener<IngredientsSectionEmptyModelModel_, IngredientsSectionEmptyModel> boundListener;

  public OnModelUnboundListener<IngredientsSectionEmptyModelModel_, IngredientsSectionEmptyModel> unboundListener;

  public OnModelVisibilityStateChangedListener<IngredientsSectionEmptyModelModel_, IngredientsSectionEmptyModel> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<IngredientsSectionEmptyModelModel_, IngredientsSectionEmptyModel> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public IngredientsSectionEmptyModelModel_() {
    super();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final IngredientsSectionEmptyModel object, final int position) {
    // Compares the model with the state recorded when it was added, and fails with this message if
    // the model has changed since.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final IngredientsSectionEmptyModel object, int position) {
    // The listener runs before the second check, so a listener that changes the model is caught as
    // a change made during bind.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(IngredientsSectionEmptyModel object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public IngredientsSectionEmptyModelModel_ id(long id) {
    // Returns this subtype rather than EpoxyModel so that chained builder calls keep their type.
    super.id(id);
    return this;
  }

  @Override
  public IngredientsSectionEmptyModelModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public IngredientsSectionEmptyModel buildView(ViewGroup parent) {
    IngredientsSectionEmptyModel view = new IngredientsSectionEmptyModel(parent.getContext());
    // The view fills the parent's width and wraps its content in height; margin params let the
    // parent apply margins.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(IngredientsSectionEmptyModel object) {
    // There are no attributes to set, so binding does only what the superclass does.
    super.bind(object);
  }

  @Override
  public void bind(IngredientsSectionEmptyModel object, EpoxyModel previousModel) {
    // If the previous model is of another type there is nothing to compare, so it falls back to
    // the full bind(object).
    if (!(previousModel instanceof IngredientsSectionEmptyModelModel_)) {
      bind(object);
      return;
    }
    super.bind(object);
  }

  @Override
  public int getViewType() {
    // Returning 0 leaves the view type to Epoxy, which then picks one per model class instead of
    // per layout.
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Returns the full span count passed in, so the model takes a whole row: in a 3-column grid,
    // width is 3 and the model spans all 3 columns.
    return width;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof IngredientsSectionEmptyModelModel_)) return false;
    if (!super.equals(o)) return false;
    IngredientsSectionEmptyModelModel_ that = (IngredientsSectionEmptyModelModel_) o;
    // Listeners are compared only by whether they are set, so two models with different non-null
    // bound listeners are still equal.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each set listener adds 1 and each absent one adds 0, matching equals; with only
    // boundListener set, the result is (31*h+1)*31*31*31 for superclass hash h.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The braces are empty because the model has no attributes of its own.
    return "IngredientsSectionEmptyModelModel_{}" + super.toString();
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, IngredientsSectionEmptyModel view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, IngredientsSectionEmptyModel view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state with the controller so that the bind-time checks have something to
    // compare against.
    addWithDebugValidation(controller);
  }
}
