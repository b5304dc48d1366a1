/*
 * Epoxy model for a CancelEditAndCancelOrderButtonsView built in code, carrying two click
 * listeners: one for cancelling an edit and one for cancelling the order. The builder setters call
 * onMutation and then store a listener. A full bind passes both listeners to the view, while a
 * partial bind passes one only when it switched between set and unset. unbind notifies any unbound
 * listener and then clears both listeners on the view. The model fills a full grid row, and equals
 * and hashCode see every listener only as set or unset.
 */
package com.renmero.mobile.android.feature.basket.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class CancelEditAndCancelOrderButtonsViewModel_ extends EpoxyModel<CancelEditAndCancelOrderButtonsView> implements GeneratedModel<CancelEditAndCancelOrderButtonsView>, CancelEditAndCancelOrderButtonsViewModelBuilder {
  public OnModelBoundListener onBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener onUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener onVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Both listeners start null, so a full bind passes null to the view for any listener that was
   * never set.
   */
  public View.OnClickListener cancelEditListener_OnClickListener = null;
  public View.OnClickListener cancelOrderListener_OnClickListener = null;

  public CancelEditAndCancelOrderButtonsViewModel_() {
    super();
  }

  @Override
  public void bind(CancelEditAndCancelOrderButtonsView dataBindingHolder) {
    super.bind(dataBindingHolder);
    // The order-cancel listener is set before the edit-cancel one. Each view setter is called even
    // when its value is null.
    dataBindingHolder.setCancelOrderListener(cancelOrderListener_OnClickListener);
    dataBindingHolder.setCancelEditListener(cancelEditListener_OnClickListener);
  }

  @Override
  public void bind(CancelEditAndCancelOrderButtonsView dataBindingHolder, EpoxyModel previousModel) {
    // Falls back to the full bind when the previous model is of another class, because its fields
    // cannot be read.
    if (!(previousModel instanceof CancelEditAndCancelOrderButtonsViewModel_)) {
      bind(dataBindingHolder);
      return;
    }
    CancelEditAndCancelOrderButtonsViewModel_ that = (CancelEditAndCancelOrderButtonsViewModel_) previousModel;
    super.bind(dataBindingHolder);
    // Listeners are compared only by whether they are set.
    if ((cancelOrderListener_OnClickListener == null) != (that.cancelOrderListener_OnClickListener == null)) {
      // Runs only when exactly one of the two models has this listener. For example, if the
      // previous model had it set and the new one has null, null is passed to the view.
      dataBindingHolder.setCancelOrderListener(cancelOrderListener_OnClickListener);
    }
    if ((cancelEditListener_OnClickListener == null) != (that.cancelEditListener_OnClickListener == null)) {
      dataBindingHolder.setCancelEditListener(cancelEditListener_OnClickListener);
    }
  }

  @Override
  public int getViewType() {
    // Returns 0 in place of a layout id, because this model has no layout resource.
    return 0;
  }

  /**
   * Built in code at full parent width and content height. No layout resource is used, so
   * getDefaultLayout throws.
   */
  @Override
  public CancelEditAndCancelOrderButtonsView buildView(ViewGroup parent) {
    Context ctx = parent.getContext();
    CancelEditAndCancelOrderButtonsView v = new CancelEditAndCancelOrderButtonsView(ctx);
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public CancelEditAndCancelOrderButtonsViewModel_ cancelEditListener(View.OnClickListener cancelEditListener) {
    // onMutation runs before the write, as it does in both listener setters.
    onMutation();
    this.cancelEditListener_OnClickListener = cancelEditListener;
    return this;
  }

  @Override
  public CancelEditAndCancelOrderButtonsViewModel_ cancelOrderListener(View.OnClickListener cancelOrderListener) {
    onMutation();
    this.cancelOrderListener_OnClickListener = cancelOrderListener;
    return this;
  }

  @Override
  public CancelEditAndCancelOrderButtonsViewModel_ id(long id) {
    // Returns this as the subclass so that chained calls keep access to the listener setters.
    super.id(id);
    return this;
  }

  @Override
  public CancelEditAndCancelOrderButtonsViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(CancelEditAndCancelOrderButtonsView dataBindingHolder) {
    // The unbound listener runs while both view listeners are still attached. Clearing both
    // afterwards keeps a recycled view from calling this model's listeners.
    super.unbind(dataBindingHolder);
    if (onUnboundListener_epoxyGeneratedModel != null) {
      onUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
    }
    dataBindingHolder.setCancelEditListener(null);
    dataBindingHolder.setCancelOrderListener(null);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, CancelEditAndCancelOrderButtonsView dataBindingHolder) {
    // The registered listener runs before the base class, in both visibility callbacks.
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public void onVisibilityStateChanged(int state, CancelEditAndCancelOrderButtonsView dataBindingHolder) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, state);
    }
    super.onVisibilityStateChanged(state, dataBindingHolder);
  }

  /**
   * This model has no required attributes, so unlike BasketGridItemModel_ nothing is checked after
   * addWithDebugValidation.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(CancelEditAndCancelOrderButtonsView dataBindingHolder, int position) {
    // The bound listener receives the adapter position before the model is checked for changes
    // made during bind.
    if (onBoundListener_epoxyGeneratedModel != null) {
      onBoundListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, CancelEditAndCancelOrderButtonsView object,
      int position) {
    // Checks that the model is unchanged between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Returns its first argument, which Epoxy passes as the total span count, so the buttons fill
    // a full grid row.
    return width;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CancelEditAndCancelOrderButtonsViewModel_)) return false;
    // The base comparison runs first, then every listener is compared by null-ness only.
    if (!super.equals(o)) return false;
    CancelEditAndCancelOrderButtonsViewModel_ that = (CancelEditAndCancelOrderButtonsViewModel_) o;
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
    if ((cancelEditListener_OnClickListener == null) != (that.cancelEditListener_OnClickListener == null)) {
      return false;
    }
    if ((cancelOrderListener_OnClickListener == null) != (that.cancelOrderListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds 1 for a set listener or 0 for an unset one. With a base
    // hash of 2 and only cancelEdit set, the four framework steps give 2*31^4 = 1847042, the
    // cancelEdit step gives 57258303, and the last step gives 1775007393.
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (cancelEditListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (cancelOrderListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the two button listeners but not the four framework listeners, and the base class
    // string follows the closing brace.
    return "CancelEditAndCancelOrderButtonsViewModel_{"
        + "cancelEditListener_OnClickListener=" + cancelEditListener_OnClickListener
        + ", cancelOrderListener_OnClickListener=" + cancelOrderListener_OnClickListener
        + "}"
        + super.toString();
  }
}
