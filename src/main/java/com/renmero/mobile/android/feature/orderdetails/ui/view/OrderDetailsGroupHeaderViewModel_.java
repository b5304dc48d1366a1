/*
 * Epoxy model for a collapsible group header. Chained setters store the expanded state, header
 * text, top padding, chevron icon resource id and a click listener, each after onMutation(). bind
 * copies these values into an OrderDetailsGroupHeaderView, which buildView creates in code. When
 * the previous model is of the same class, bind pushes only the changed values, and unbind clears
 * the click listener. isExpanded reads the stored flag back, and pre-bind and post-bind hooks
 * check that the model was not altered after being added to a controller.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

public class OrderDetailsGroupHeaderViewModel_ extends EpoxyModel<OrderDetailsGroupHeaderView> implements GeneratedModel<OrderDetailsGroupHeaderView>, OrderDetailsGroupHeaderViewModelBuilder {
  /**
   * Callback listeners are public fields called from unbind, handlePostBind and the visibility
   * callbacks; equality sees only whether each one is set.
   */
  public OnModelBoundListener<OrderDetailsGroupHeaderViewModel_, OrderDetailsGroupHeaderView> boundListener;
  public OnModelUnboundListener<OrderDetailsGroupHeaderViewModel_, OrderDetailsGroupHeaderView> unboundListener;
  public OnModelVisibilityStateChangedListener<OrderDetailsGroupHeaderViewModel_, OrderDetailsGroupHeaderView> visibilityStateListener;
  public OnModelVisibilityChangedListener<OrderDetailsGroupHeaderViewModel_, OrderDetailsGroupHeaderView> visibilityListener;
  /**
   * Both ints default to 0 and are passed to the view as given, with no range check here.
   */
  public int chevronIconResId_Int;
  public int paddingTopSize_Int;
  public boolean expanded_Boolean;
  public StringAttributeData groupHeaderText_StringAttributeData;
  /**
   * Holds the wrapper built by setClickListener, not the caller's OnModelClickListener itself.
   */
  public View.OnClickListener clickListener_OnClickListener;

  public OrderDetailsGroupHeaderViewModel_() {
    this.chevronIconResId_Int = 0;
    this.paddingTopSize_Int = 0;
    this.expanded_Boolean = false;
    this.groupHeaderText_StringAttributeData = new StringAttributeData(null);
    this.clickListener_OnClickListener = null;
  }

  @Override
  public void bind(OrderDetailsGroupHeaderView object) {
    super.bind(object);
    object.setExpanded(expanded_Boolean);
    // The header text is resolved against the view's context when it is bound.
    object.setGroupHeaderText(groupHeaderText_StringAttributeData.toString(object.getContext()));
    object.setPaddingTopSize(paddingTopSize_Int);
    object.setChevronIconResId(chevronIconResId_Int);
    object.setClickListener(clickListener_OnClickListener);
  }

  @Override
  public void unbind(OrderDetailsGroupHeaderView object) {
    super.unbind(object);
    // The unbound listener runs while the view still holds this model's click listener.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
    // Clearing the listener stops a recycled view from running this header's handler for another
    // model.
    object.setClickListener(null);
  }

  @Override
  public OrderDetailsGroupHeaderView buildView(ViewGroup parent) {
    OrderDetailsGroupHeaderView v = new OrderDetailsGroupHeaderView(parent.getContext());
    // The header is built in code at full width and wrapped height, so no layout resource is
    // involved.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int totalSpanCount) {
    // Taking the whole span count keeps the header on a row of its own in a grid.
    return spanCount;
  }

  @Override
  public OrderDetailsGroupHeaderViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderDetailsGroupHeaderViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderDetailsGroupHeaderViewModelBuilder setId(CharSequence key) {
    // Same as id(key), returned as the builder type.
    return id(key);
  }

  @Override
  public OrderDetailsGroupHeaderViewModel_ setChevronIconResId(int chevronIconResId) {
    // onMutation comes first, so Epoxy can flag a change made after the model was added to a
    // controller.
    onMutation();
    this.chevronIconResId_Int = chevronIconResId;
    return this;
  }

  @Override
  public OrderDetailsGroupHeaderViewModel_ setPaddingTopSize(int paddingTopSize) {
    onMutation();
    this.paddingTopSize_Int = paddingTopSize;
    return this;
  }

  @Override
  public OrderDetailsGroupHeaderViewModel_ setExpanded(boolean expanded) {
    onMutation();
    this.expanded_Boolean = expanded;
    return this;
  }

  public boolean isExpanded() {
    // Returns the flag as last set, which is false until setExpanded runs.
    return expanded_Boolean;
  }

  @Override
  public OrderDetailsGroupHeaderViewModel_ setGroupHeaderText(CharSequence groupHeaderText) {
    onMutation();
    // Updates the existing text holder in place.
    this.groupHeaderText_StringAttributeData.setValue(groupHeaderText);
    return this;
  }

  @Override
  public OrderDetailsGroupHeaderViewModel_ setClickListener(OnModelClickListener clickListener) {
    onMutation();
    // A null listener clears the field. Any other listener is wrapped so the handler receives this
    // model, the bound view, the clicked view and the position.
    if (clickListener == null) {
      this.clickListener_OnClickListener = null;
    } else {
      // Each call makes a new wrapper, so equals and the diffing bind can compare this field only
      // by presence.
      this.clickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, OrderDetailsGroupHeaderView object) {
    // The model's visibility listener runs before the base class handles the event.
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onVisibilityStateChanged(int visibilityState,
      OrderDetailsGroupHeaderView object) {
    // Same order as above: the state listener first, then the base class.
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @Override
  public void bind(OrderDetailsGroupHeaderView object,
      EpoxyModel<?> previousModel) {
    // A previous model of any other kind, or null, gets a full bind.
    if (!(previousModel instanceof OrderDetailsGroupHeaderViewModel_)) {
      bind(object);
      return;
    }
    OrderDetailsGroupHeaderViewModel_ that = (OrderDetailsGroupHeaderViewModel_) previousModel;
    super.bind(object);
    // Each field is pushed only if it differs from the previous model, using the same tests as
    // equals. For example, toggling expanded alone calls setExpanded only.
    if (expanded_Boolean != that.expanded_Boolean) {
      object.setExpanded(expanded_Boolean);
    }
    if ((groupHeaderText_StringAttributeData != null ? !groupHeaderText_StringAttributeData.equals(that.groupHeaderText_StringAttributeData) : that.groupHeaderText_StringAttributeData != null)) {
      object.setGroupHeaderText(groupHeaderText_StringAttributeData.toString(object.getContext()));
    }
    if (paddingTopSize_Int != that.paddingTopSize_Int) {
      object.setPaddingTopSize(paddingTopSize_Int);
    }
    if (chevronIconResId_Int != that.chevronIconResId_Int) {
      object.setChevronIconResId(chevronIconResId_Int);
    }
    // The listener is set again only when it appears or disappears; replacing one set listener
    // with another is not pushed here.
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      object.setClickListener(clickListener_OnClickListener);
    }
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void handlePostBind(OrderDetailsGroupHeaderView object, int position) {
    if (boundListener != null) {
      // The bound listener receives the adapter position before the check that the bind call left
      // the model unchanged.
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, OrderDetailsGroupHeaderView object,
      int position) {
    // Before binding, the model must still match the state it had when it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Lets Epoxy record the model's state at add time for the pre-bind and post-bind checks.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof OrderDetailsGroupHeaderViewModel_)) return false;
    // The base model's own state must match before any attribute is compared.
    if (!super.equals(o)) return false;
    OrderDetailsGroupHeaderViewModel_ that = (OrderDetailsGroupHeaderViewModel_) o;
    // Callback listeners count only by presence, not by identity.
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
    if (chevronIconResId_Int != that.chevronIconResId_Int) {
      return false;
    }
    if (paddingTopSize_Int != that.paddingTopSize_Int) {
      return false;
    }
    if (expanded_Boolean != that.expanded_Boolean) {
      return false;
    }
    if (groupHeaderText_StringAttributeData != null ? !groupHeaderText_StringAttributeData.equals(that.groupHeaderText_StringAttributeData) : that.groupHeaderText_StringAttributeData != null) {
      return false;
    }
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    // The ints are added directly. For example, chevron id 0 gives 31 * result + 0, and padding 8
    // then gives 31 * result + 8.
    result = 31 * result + chevronIconResId_Int;
    result = 31 * result + paddingTopSize_Int;
    result = 31 * result + (expanded_Boolean ? 1 : 0);
    result = 31 * result + (groupHeaderText_StringAttributeData != null ? groupHeaderText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the attributes, including the wrapped click listener, but not the four callback
    // listeners, then appends the base description.
    return "OrderDetailsGroupHeaderViewModel_{"
        + "chevronIconResId_Int=" + chevronIconResId_Int
        + ", paddingTopSize_Int=" + paddingTopSize_Int
        + ", expanded_Boolean=" + expanded_Boolean
        + ", groupHeaderText_StringAttributeData=" + groupHeaderText_StringAttributeData
        + ", clickListener_OnClickListener=" + clickListener_OnClickListener
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // Always throws, because buildView creates the header in code.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }
}
