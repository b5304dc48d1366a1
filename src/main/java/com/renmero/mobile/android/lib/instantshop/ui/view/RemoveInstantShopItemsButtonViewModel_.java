/*
 * Epoxy model that builds a RemoveInstantShopItemsButtonView in code, at full width and content
 * height. It passes the click callback to the view on bind and clears it on unbind. Equality and
 * hashing look only at whether each listener is set, plus the superclass state. For that reason,
 * swapping one non-null click listener for another does not count as a change, and a diff bind
 * then leaves the view's listener as it was. text sets the model id from the given characters.
 */
package com.renmero.mobile.android.lib.instantshop.ui.view;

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
import kotlin.jvm.functions.Function0;

public class RemoveInstantShopItemsButtonViewModel_ extends EpoxyModel<RemoveInstantShopItemsButtonView> implements GeneratedModel<RemoveInstantShopItemsButtonView>, RemoveInstantShopItemsButtonViewModelBuilder {
  public OnModelBoundListener<RemoveInstantShopItemsButtonViewModel_, RemoveInstantShopItemsButtonView> boundListener;
  public OnModelUnboundListener<RemoveInstantShopItemsButtonViewModel_, RemoveInstantShopItemsButtonView> unboundListener;
  public OnModelVisibilityStateChangedListener<RemoveInstantShopItemsButtonViewModel_, RemoveInstantShopItemsButtonView> visibilityStateListener;
  public OnModelVisibilityChangedListener<RemoveInstantShopItemsButtonViewModel_, RemoveInstantShopItemsButtonView> visibilityListener;
  /**
   * Null until setClickListener is called; bind passes null through to the view unchanged.
   */
  public Function0<Unit> clickListener;

  public RemoveInstantShopItemsButtonViewModel_() {
    super();
    this.clickListener = null;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state when it is added, so the pre-bind and post-bind checks can tell
    // whether it was changed afterwards.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final RemoveInstantShopItemsButtonView view,
      final int position) {
    // Throws if the model changed after being added, comparing against the state recorded in
    // addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RemoveInstantShopItemsButtonView view, final int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, view, position);
    }
    // A bound listener that mutates the model makes this second check throw.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void bind(RemoveInstantShopItemsButtonView object) {
    super.bind(object);
    object.setOnRemoveClickListener(clickListener);
  }

  @Override
  public void bind(RemoveInstantShopItemsButtonView object, EpoxyModel previousModel) {
    // Without a previous model of this class there is nothing to compare, so a full bind runs.
    if (!(previousModel instanceof RemoveInstantShopItemsButtonViewModel_)) {
      bind(object);
      return;
    }
    RemoveInstantShopItemsButtonViewModel_ that = (RemoveInstantShopItemsButtonViewModel_) previousModel;
    super.bind(object);
    // Reassigns the listener only when one side is null and the other is not. For example, if the
    // previous model had a listener and this one has null, the view's listener is cleared. Two
    // different non-null listeners leave the earlier one on the view.
    if (((clickListener == null) != (that.clickListener == null))) {
      object.setOnRemoveClickListener(clickListener);
    }
  }

  @Override
  public void unbind(RemoveInstantShopItemsButtonView object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
    // Clears the callback so a recycled view stops calling this model's listener.
    object.setOnRemoveClickListener(null);
  }

  @Override
  public RemoveInstantShopItemsButtonView buildView(ViewGroup parent) {
    RemoveInstantShopItemsButtonView v = new RemoveInstantShopItemsButtonView(parent.getContext());
    // Fills the parent's width and wraps the content's height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getDefaultLayout() {
    // Views come from buildView in code, so no layout resource exists and asking for one throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public RemoveInstantShopItemsButtonViewModel_ id(long id) {
    // Overridden only to narrow the return type so the model keeps chaining.
    super.id(id);
    return this;
  }

  @Override
  public RemoveInstantShopItemsButtonViewModel_ id(CharSequence text) {
    super.id(text);
    return this;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof RemoveInstantShopItemsButtonViewModel_)) return false;
    if (!super.equals(o)) return false;
    RemoveInstantShopItemsButtonViewModel_ that = (RemoveInstantShopItemsButtonViewModel_) o;
    // Listeners are compared by presence only; two distinct non-null listeners count as equal.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) return false;
    if ((visibilityListener == null) != (that.visibilityListener == null)) return false;
    if ((clickListener == null) != (that.clickListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each presence flag adds 1 or 0 after a multiply by 31. With superclass hash h and only
    // clickListener set, the result is 31^5·h + 1.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RemoveInstantShopItemsButtonViewModel_{}" + super.toString();
  }

  @Override
  public RemoveInstantShopItemsButtonViewModelBuilder text(CharSequence text) {
    // The returned id-setting model doubles as the builder.
    return id(text);
  }

  @Override
  public RemoveInstantShopItemsButtonViewModel_ setClickListener(Function0<Unit> clickListener) {
    // Called before the field is written, so Epoxy can reject a change made after the model was
    // added to a controller.
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  // Zero lets the view type be derived from the model class, as there is no layout resource.
  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always takes every column of a grid, so the button fills a whole row.
    return totalSpanCount;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      RemoveInstantShopItemsButtonView view) {
    if (visibilityStateListener != null) {
      // The external listener is told before the superclass handler runs.
      visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RemoveInstantShopItemsButtonView view) {
    if (visibilityListener != null) {
      // Receives the model and view first, then the visible percentages and pixel sizes, in that
      // order.
      visibilityListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }
}
