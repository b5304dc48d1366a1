/*
 * Wraps ThreeDaysUnavailableSlotModel for an EpoxyController, keeping a PricedSlot.Standard in the
 * inherited slot field along with four optional lifecycle listeners. setSlot and
 * setVisibilityStateListener call onMutation() before storing, while the other listener fields can
 * be assigned directly. addTo registers the model, and the pre-bind and post-bind hooks then check
 * that its state, as seen through equals and hashCode, is the same as when it was added. Listeners
 * affect that state only by being null or not, while the slot takes part through its own equals
 * and hashCode.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot;

public class ThreeDaysUnavailableSlotModel_ extends ThreeDaysUnavailableSlotModel implements GeneratedModel<ThreeDaysUnavailableSlotModel.Holder>, ThreeDaysUnavailableSlotModelBuilder {
  /**
   * Public and set without onMutation(). Only whether it is null counts in equals and hashCode.
   */
  public OnModelBoundListener boundListener;

  public OnModelUnboundListener unboundListener;

  public OnModelVisibilityStateChangedListener visibilityStateListener;

  public OnModelVisibilityChangedListener visibilityListener;

  @Override
  public ThreeDaysUnavailableSlotModelBuilder setIdText(CharSequence idText) {
    // Passes straight to id(CharSequence) and returns the same instance typed as the builder
    // interface.
    return id(idText);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ThreeDaysUnavailableSlotModel_)) return false;
    if (!super.equals(o)) return false;
    ThreeDaysUnavailableSlotModel_ that = (ThreeDaysUnavailableSlotModel_) o;
    // Only presence is compared, so two different non-null listeners of the same kind still leave
    // the models equal.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) return false;
    if ((visibilityListener == null) != (that.visibilityListener == null)) return false;
    // The slot field is read directly rather than through a getter. Two null slots match, a null
    // and a non-null slot do not, and otherwise PricedSlot.Standard.equals decides.
    return slot != null ? slot.equals(that.slot) : that.slot == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    // A null slot adds 0. With no slot and no listeners the result is super.hashCode() times 31 to
    // the fifth power, that is times 28629151.
    result = 31 * result + (slot != null ? slot.hashCode() : 0);
    return result;
  }

  @Override
  public ThreeDaysUnavailableSlotModel.Holder createNewHolder(ViewParent parent) {
    // The holder is built without reading the parent view.
    return new ThreeDaysUnavailableSlotModel.Holder();
  }

  @Override
  public void handlePostBind(ThreeDaysUnavailableSlotModel.Holder holder, int position) {
    if (boundListener != null) {
      // The check after the listener also catches a change the listener itself made while handling
      // the bind.
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ThreeDaysUnavailableSlotModel.Holder object, int position) {
    // Reports a change made after addTo before the view is bound with it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ThreeDaysUnavailableSlotModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ThreeDaysUnavailableSlotModel_ id(CharSequence idText) {
    super.id(idText);
    return this;
  }

  @Override
  public void onVisibilityChanged(float dragX, float dragY, int canvasWidth,
      int canvasHeight, ThreeDaysUnavailableSlotModel.Holder holder) {
    if (visibilityListener != null) {
      // The listener is told first, then the superclass gets the same arguments.
      visibilityListener.onVisibilityChanged(this, holder, dragX, dragY, canvasWidth, canvasHeight);
    }
    super.onVisibilityChanged(dragX, dragY, canvasWidth, canvasHeight, holder);
  }

  @Override
  public ThreeDaysUnavailableSlotModel_ setVisibilityStateListener(
      OnModelVisibilityStateChangedListener visibilityStateListener) {
    // Unlike the other listener fields here, this setter calls onMutation() before storing, as the
    // attribute setters do.
    onMutation();
    this.visibilityStateListener = visibilityStateListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int stateToReport, ThreeDaysUnavailableSlotModel.Holder holder) {
    if (visibilityStateListener != null) {
      // The listener runs before the superclass, matching the order in onVisibilityChanged.
      visibilityStateListener.onVisibilityStateChanged(this, holder, stateToReport);
    }
    super.onVisibilityStateChanged(stateToReport, holder);
  }

  @Override
  public ThreeDaysUnavailableSlotModel_ setSlot(PricedSlot.Standard slot) {
    this.onMutation();
    // The slot is stored only after onMutation() returns, so a throwing check leaves the old slot
    // in place.
    this.slot = slot;
    return this;
  }

  @Override
  public ThreeDaysUnavailableSlotModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    // Sets the callback through the superclass's spanSizeOverride and returns this typed as the
    // subclass for chaining.
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(ThreeDaysUnavailableSlotModel.Holder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      // The unbound listener runs after the superclass has finished unbinding.
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo with the same controller, so the model is registered before its state
    // is recorded for the later bind checks.
    addWithDebugValidation(controller);
  }

  @Override
  public String toString() {
    return "ThreeDaysUnavailableSlotModel_{"
        + "slot=" + slot
        + "}"
        + super.toString();
  }
}
