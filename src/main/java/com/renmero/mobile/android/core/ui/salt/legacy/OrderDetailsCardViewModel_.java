/*
 * Describes one order-details card for an Epoxy list, holding an order reference message and a
 * long-click listener. The two setters call onMutation before storing a value, so they must run
 * before the model is added to a controller. buildView creates the OrderDetailsCardView in code,
 * and bind copies the message and the listener onto it. equals and hashCode cover the same two
 * values, which lets the two-argument bind push only what changed, and unbind clears the listener.
 */
package com.renmero.mobile.android.core.ui.salt.legacy;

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
import com.airbnb.epoxy.StringAttributeData;

public class OrderDetailsCardViewModel_ extends EpoxyModel<OrderDetailsCardView>
    implements GeneratedModel<OrderDetailsCardView>, OrderDetailsCardViewModelBuilder {
  public OnModelBoundListener<OrderDetailsCardViewModel_, OrderDetailsCardView> boundListener;
  public OnModelUnboundListener<OrderDetailsCardViewModel_, OrderDetailsCardView> unboundListener;
  public OnModelVisibilityStateChangedListener<OrderDetailsCardViewModel_, OrderDetailsCardView> visibilityStateListener;
  public OnModelVisibilityChangedListener<OrderDetailsCardViewModel_, OrderDetailsCardView> visibilityListener;
  /**
   * Holds the message as a CharSequence until bind resolves it with the view's Context. toString
   * labels it orderRefMessage_StringAttributeData.
   */
  public StringAttributeData orderRefMessage = new StringAttributeData(null);
  /**
   * Compared only by presence in equals, hashCode and the partial bind.
   */
  public View.OnLongClickListener longClickListener = null;

  @Override
  public int getDefaultLayout() {
    // Always throws, because buildView creates the view in code rather than inflating a layout.
    throw new java.lang.UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");}

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public OrderDetailsCardViewModel_ orderRefMessage(CharSequence orderRefMessage)
  {
    // onMutation rejects the change before the value is stored if the model is already in a
    // controller.
    onMutation();
    this.orderRefMessage.setValue(orderRefMessage);
    return this;
  }

  @Override
  public OrderDetailsCardViewModel_ longClickListener(View.OnLongClickListener longClickListener)
  {
    onMutation();
    this.longClickListener = longClickListener;
    return this;
  }

  @Override
  public void bind(OrderDetailsCardView OrderDetailsCardView) {
    super.bind(OrderDetailsCardView);
    // Pushes both values, including a null listener, so a recycled view keeps nothing from a
    // previous model.
    OrderDetailsCardView.setOrderRefMessage(orderRefMessage.toString(OrderDetailsCardView.getContext()));
    OrderDetailsCardView.setLongClickListener(longClickListener);
  }

  // Only pushes the attributes that differ from the previously bound model.
  @Override
  public void bind(OrderDetailsCardView object, EpoxyModel<?> previousModel) {
    // A previous model of another type cannot be compared, so the full bind runs.
    if (!(previousModel instanceof OrderDetailsCardViewModel_)) {
      bind(object);
      return;
    }
    OrderDetailsCardViewModel_ that = (OrderDetailsCardViewModel_) previousModel;
    super.bind(object);
    // Unchanged message text skips setOrderRefMessage. A changed one is resolved again with the
    // view's Context.
    if (orderRefMessage != null ? !orderRefMessage.equals(that.orderRefMessage) : that.orderRefMessage != null) {
      object.setOrderRefMessage(orderRefMessage.toString(object.getContext()));
    }
    // The listener is pushed only when it changes between null and non-null.
    if ((longClickListener == null) != (that.longClickListener == null)) {
      object.setLongClickListener(longClickListener);
    }
  }

  @Override
  public OrderDetailsCardView buildView(ViewGroup parent) {
    // Full width and wrap-content height, created with the parent's Context.
    OrderDetailsCardView view = new OrderDetailsCardView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;}

  @Override
  public void handlePostBind(OrderDetailsCardView object, int position) {
    // The bound listener runs first, and the check then catches any model change made during bind.
    OnModelBoundListener<OrderDetailsCardViewModel_, OrderDetailsCardView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);}

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Fills every span, so the card takes a whole grid row.
    return totalSpanCount;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, OrderDetailsCardView object, int position) {
    // Catches setters called after addTo recorded the model's state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public OrderDetailsCardViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderDetailsCardViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, OrderDetailsCardView object) {
    OnModelVisibilityChangedListener<OrderDetailsCardViewModel_, OrderDetailsCardView> listener = visibilityListener;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, OrderDetailsCardView object) {
    OnModelVisibilityStateChangedListener<OrderDetailsCardViewModel_, OrderDetailsCardView> listener = visibilityStateListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public boolean equals(Object o) {
    // Used by Epoxy's diffing to decide whether to rebind. super.equals covers the id and base
    // state.
    if (this == o) {
      return true;
    }
    if (!(o instanceof OrderDetailsCardViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OrderDetailsCardViewModel_ that = (OrderDetailsCardViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    if (orderRefMessage != null ? !orderRefMessage.equals(that.orderRefMessage) : that.orderRefMessage != null) {
      return false;
    }
    return (longClickListener == null) == (that.longClickListener == null);
  }

  @Override
  public int hashCode() {
    // Matches equals. With all else equal, a present long-click listener adds exactly 1 at the
    // last step.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (orderRefMessage != null ? orderRefMessage.hashCode() : 0);
    result = 31 * result + (longClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OrderDetailsCardViewModel_{" +
        "orderRefMessage_StringAttributeData=" + orderRefMessage +
        ", longClickListener_OnLongClickListener=" + longClickListener +
        "}" + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // addWithDebugValidation records the state that the pre-bind and post-bind checks compare
    // against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(OrderDetailsCardView object) {
    // The unbound listener is notified first, and then the long-click listener is cleared so the
    // recycled view drops it.
    super.unbind(object);
    OnModelUnboundListener<OrderDetailsCardViewModel_, OrderDetailsCardView> listener = unboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
    object.setLongClickListener(null);
  }
}
