/*
 * Describes one full-width Epoxy list row that shows a RedeemableCheckView with a selected state,
 * a title and an optional click handler. Only the title is required: setTitle records it in
 * assignedFlags, and addTo throws without it. The selected state defaults to false and the handler
 * to null. When the model is rebound against an earlier model of the same class, only a changed
 * selected state or title is pushed, and the handler is pushed only when it appears or disappears.
 * Unbinding clears the view's handler after the optional unbound listener runs.
 */
package com.renmero.mobile.android.feature.checkout.ui.paymentchecks;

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

import java.util.BitSet;

public class RedeemableCheckViewModel_ extends EpoxyModel<RedeemableCheckView> implements GeneratedModel<RedeemableCheckView>, RedeemableCheckViewModelBuilder {
  // Bit 1: title set
  public final BitSet assignedFlags = new BitSet(3);
  public OnModelBoundListener<RedeemableCheckViewModel_, RedeemableCheckView> boundListener;
  public OnModelUnboundListener<RedeemableCheckViewModel_, RedeemableCheckView> unboundListener;
  public OnModelVisibilityStateChangedListener<RedeemableCheckViewModel_, RedeemableCheckView> visibilityStateListener;
  public OnModelVisibilityChangedListener<RedeemableCheckViewModel_, RedeemableCheckView> visibilityListener;
  public boolean selectedState_Boolean = false;
  public StringAttributeData title = new StringAttributeData();
  /**
   * May stay null. bind then passes null to the view, and unbind sets the view's handler to null
   * in every case.
   */
  public View.OnClickListener onClickListener_OnClickListener = null;

  @Override
  public RedeemableCheckViewModelBuilder withId(CharSequence id) {
    return id(id);
  }

  @Override
  public RedeemableCheckViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RedeemableCheckViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public RedeemableCheckViewModel_ setSelectedState(boolean selectedState) {
    onMutation();
    // Selection and the click handler are optional, so unlike setTitle these setters record
    // nothing in assignedFlags.
    this.selectedState_Boolean = selectedState;
    return this;
  }

  @Override
  public RedeemableCheckViewModel_ setTitle(CharSequence title) {
    onMutation();
    assignedFlags.set(1);
    // Only null is rejected. An empty title passes this check.
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    this.title.setValue(title);
    return this;
  }

  @Override
  public RedeemableCheckViewModel_ setOnClickListener(View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener_OnClickListener = onClickListener;
    return this;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void bind(RedeemableCheckView object) {
    super.bind(object);
    // A full bind passes all three fields to the view, including a null handler.
    object.setSelectedState(selectedState_Boolean);
    object.setTitle(title.toString(object.getContext()));
    object.setClickListener(onClickListener_OnClickListener);
  }

  @Override
  public void bind(RedeemableCheckView object, EpoxyModel previousModel) {
    // A previous model of another class leaves nothing to compare, so every field is rebound.
    if (!(previousModel instanceof RedeemableCheckViewModel_)) {
      bind(object);
      return;
    }
    RedeemableCheckViewModel_ that = (RedeemableCheckViewModel_) previousModel;
    super.bind(object);
    // Example: the previous model was selected with title "A" and the new one is unselected with
    // title "A", so only setSelectedState(false) runs.
    if (selectedState_Boolean != that.selectedState_Boolean) {
      object.setSelectedState(selectedState_Boolean);
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      object.setTitle(title.toString(object.getContext()));
    }
    // The click listener is only rebound when its presence changes
    if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
      object.setClickListener(onClickListener_OnClickListener);
    }
  }

  @Override
  public RedeemableCheckView buildView(ViewGroup parent) {
    RedeemableCheckView view = new RedeemableCheckView(parent.getContext());
    // Match-parent width and wrap-content height make the row span the list and grow with its
    // content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(RedeemableCheckView object, int position) {
    // The listener runs before the state check. A listener that changes this model therefore fails
    // the check with the "during the bind call" message.
    OnModelBoundListener<RedeemableCheckViewModel_, RedeemableCheckView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, RedeemableCheckView object, int position) {
    // Fails if the model was changed after addTo but before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count gives the row a whole line in a grid. With 3 spans it returns
    // 3.
    return totalSpanCount;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, RedeemableCheckView object) {
    // The caller's listener runs before Epoxy's default handling. onVisibilityStateChanged below
    // follows the same order.
    OnModelVisibilityChangedListener<RedeemableCheckViewModel_, RedeemableCheckView> listener = visibilityListener;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RedeemableCheckView object) {
    OnModelVisibilityStateChangedListener<RedeemableCheckViewModel_, RedeemableCheckView> listener = visibilityStateListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void unbind(RedeemableCheckView object) {
    super.unbind(object);
    OnModelUnboundListener<RedeemableCheckViewModel_, RedeemableCheckView> listener = unboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
    // The handler is cleared last, after Epoxy's unbind and the unbound listener, so the view
    // keeps no handler from this model while it waits for reuse.
    object.setClickListener(null);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Only the title is checked. A model with just setSelectedState called throws "A value is
    // required for title" after it has been handed to the controller.
    if (!assignedFlags.get(1)) {
      throw new IllegalStateException("A value is required for title");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RedeemableCheckViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RedeemableCheckViewModel_ that = (RedeemableCheckViewModel_) o;
    // Listeners are compared by presence only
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
    // Selection is compared by value, so toggling it makes the models differ and Epoxy rebinds the
    // row.
    if (selectedState_Boolean != that.selectedState_Boolean) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    // Like the listeners above, the click handler counts only as null or non-null. Replacing one
    // handler with another therefore leaves the models equal.
    if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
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
    // Selection adds 1 or 0 at its step. With a running value r, a selected model gives 31*r + 1
    // and an unselected one gives 31*r.
    result = 31 * result + (selectedState_Boolean ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (onClickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the handler object itself, while equals and hashCode use only its presence.
    return "RedeemableCheckViewModel_{" +
        "selectedState_Boolean=" + selectedState_Boolean +
        ", title_StringAttributeData=" + title +
        ", onClickListener_OnClickListener=" + onClickListener_OnClickListener +
        "}" + super.toString();
  }
}
