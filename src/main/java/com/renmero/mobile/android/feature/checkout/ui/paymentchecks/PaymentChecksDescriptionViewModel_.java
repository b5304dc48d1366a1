/*
 * Describes one full-width row in an Epoxy list that shows a PaymentChecksDescriptionView. The row
 * has a primary text given as a CharSequence and a secondary text given as a string resource id.
 * The setters record in assignedFlags which fields were supplied, and addTo rejects the model
 * unless both were. The view is created in code, and binding resolves both texts against the
 * view's context. When the model is rebound against an earlier model of the same class, only the
 * texts that differ are pushed to the view. The optional bound, unbound and visibility listeners
 * run around Epoxy's own handling.
 */
package com.renmero.mobile.android.feature.checkout.ui.paymentchecks;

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

/**
 * Epoxy model for a PaymentChecksDescriptionView with a primary and a secondary text. Both must be
 * set before the model is added to a controller, or addTo throws.
 */
public class PaymentChecksDescriptionViewModel_ extends EpoxyModel<PaymentChecksDescriptionView> implements GeneratedModel<PaymentChecksDescriptionView>, PaymentChecksDescriptionViewModelBuilder {
  // Bit 0: primaryText set, bit 1: secondaryText set
  public final BitSet assignedFlags = new BitSet(2);
  public OnModelBoundListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> boundListener;
  public OnModelUnboundListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> unboundListener;
  public OnModelVisibilityStateChangedListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> visibilityStateListener;
  public OnModelVisibilityChangedListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> visibilityListener;
  /**
   * primaryText holds a literal CharSequence and secondaryText holds a resource id, and each
   * becomes text only in bind, where the view's Context is at hand.
   */
  public StringAttributeData primaryText = new StringAttributeData();
  public StringAttributeData secondaryText = new StringAttributeData();

  @Override
  public PaymentChecksDescriptionViewModelBuilder withId(CharSequence id) {
    return id(id);
  }

  @Override
  public PaymentChecksDescriptionViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentChecksDescriptionViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentChecksDescriptionViewModel_ setPrimaryText(CharSequence primaryText) {
    // Called before anything changes, so that Epoxy can check that the model may still be
    // modified.
    onMutation();
    assignedFlags.set(0);
    if (primaryText == null) {
      throw new IllegalArgumentException("primaryText cannot be null");
    }
    this.primaryText.setValue(primaryText);
    return this;
  }

  @Override
  public PaymentChecksDescriptionViewModel_ setSecondaryTextRes(int secondaryTextRes) {
    onMutation();
    assignedFlags.set(1);
    // The resource id is stored, not looked up here. bind turns it into a string through the
    // view's Context, so the text follows that Context's resources.
    secondaryText.setValue(secondaryTextRes);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // Views come from buildView instead of being inflated, so there is no layout id to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void bind(PaymentChecksDescriptionView object) {
    super.bind(object);
    // A full bind sets both texts without comparing. It runs on a first bind and whenever the
    // previous model is of another class.
    object.setPrimaryText(primaryText.toString(object.getContext()));
    object.setSecondaryText(secondaryText.toString(object.getContext()));
  }

  @Override
  public void bind(PaymentChecksDescriptionView object, EpoxyModel previousModel) {
    // A previous model of another class leaves nothing to compare, so the view is fully rebound.
    if (!(previousModel instanceof PaymentChecksDescriptionViewModel_)) {
      bind(object);
      return;
    }
    PaymentChecksDescriptionViewModel_ that = (PaymentChecksDescriptionViewModel_) previousModel;
    super.bind(object);
    // Each text is pushed only when it differs from the previous model's. Example: the primary
    // text stays "A" and only the secondary resource id changes, so only setSecondaryText runs.
    if (primaryText != null ? !primaryText.equals(that.primaryText) : that.primaryText != null) {
      object.setPrimaryText(primaryText.toString(object.getContext()));
    }
    if (secondaryText != null ? !secondaryText.equals(that.secondaryText) : that.secondaryText != null) {
      object.setSecondaryText(secondaryText.toString(object.getContext()));
    }
  }

  @Override
  public PaymentChecksDescriptionView buildView(ViewGroup parent) {
    PaymentChecksDescriptionView view = new PaymentChecksDescriptionView(parent.getContext());
    // Match-parent width and wrap-content height make the row span the list and grow with its
    // text.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(PaymentChecksDescriptionView object, int position) {
    // The listener runs before the state check. A listener that changes this model therefore fails
    // the check with the "during the bind call" message.
    OnModelBoundListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, PaymentChecksDescriptionView object, int position) {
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
      int visibleWidth, PaymentChecksDescriptionView object) {
    // The caller's listener runs first, then Epoxy's default handling. onVisibilityStateChanged
    // below follows the same order.
    OnModelVisibilityChangedListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> listener = visibilityListener;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentChecksDescriptionView object) {
    OnModelVisibilityStateChangedListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> listener = visibilityStateListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void unbind(PaymentChecksDescriptionView object) {
    // Epoxy's own unbind runs before the unbound listener is told.
    super.unbind(object);
    OnModelUnboundListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> listener = unboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The model is handed to the controller first and the required fields are checked afterwards.
    // Example: with only setPrimaryText called, the first check passes and the second throws "A
    // value is required for secondaryText".
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for primaryText");
    }
    if (!assignedFlags.get(1)) {
      throw new IllegalStateException("A value is required for secondaryText");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PaymentChecksDescriptionViewModel_)) {
      return false;
    }
    // super.equals compares the base model state, such as the id, before this class's own fields.
    if (!super.equals(o)) {
      return false;
    }
    PaymentChecksDescriptionViewModel_ that = (PaymentChecksDescriptionViewModel_) o;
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
    if (primaryText != null ? !primaryText.equals(that.primaryText) : that.primaryText != null) {
      return false;
    }
    if (secondaryText != null ? !secondaryText.equals(that.secondaryText) : that.secondaryText != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash mixes the same facts that equals checks, with each listener counted as 1 or 0 for
    // presence. Example: with a super hash h and only boundListener set, the first step gives 31*h
    // + 1.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (primaryText != null ? primaryText.hashCode() : 0);
    result = 31 * result + (secondaryText != null ? secondaryText.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentChecksDescriptionViewModel_{" +
        "primaryText_StringAttributeData=" + primaryText +
        ", secondaryText_StringAttributeData=" + secondaryText +
        "}" + super.toString();
  }
}
