/*
 * Wraps ThreeDaysTimeSpanModel for use with an EpoxyController, adding chainable setters for its
 * slot time row and date-and-time formatter and four optional lifecycle listeners. The attribute
 * setters call onMutation() before storing anything. addTo registers the model with the
 * controller, and the pre-bind and post-bind hooks then check that its state has not changed
 * since. Any change must therefore happen before the model is added. equals and hashCode combine
 * the superclass state, the two attributes and only whether each listener is null, and that
 * combined state is what the bind-time checks compare.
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
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter;
import com.renmero.mobile.android.lib.slot.ui.model.SlotTimeRow;

public class ThreeDaysTimeSpanModel_ extends ThreeDaysTimeSpanModel implements GeneratedModel<ThreeDaysTimeSpanModel.Holder>, ThreeDaysTimeSpanModelBuilder {
  /**
   * The four listener fields are public and can be assigned without onMutation(). They count
   * toward equals and hashCode only by being null or not.
   */
  public OnModelBoundListener boundListener;

  public OnModelUnboundListener unboundListener;

  public OnModelVisibilityStateChangedListener visibilityStateListener;

  public OnModelVisibilityChangedListener visibilityListener;

  @Override
  public ThreeDaysTimeSpanModelBuilder setId(CharSequence id) {
    return id(id);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ThreeDaysTimeSpanModel_)) return false;
    if (!super.equals(o)) return false;
    ThreeDaysTimeSpanModel_ that = (ThreeDaysTimeSpanModel_) o;
    // Listeners are compared by presence only. Two models holding different non-null bound
    // listeners still match here, so swapping one listener for another does not make the model
    // look changed.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) return false;
    if ((visibilityListener == null) != (that.visibilityListener == null)) return false;
    // This is a null-safe comparison: two null rows match, a null and a non-null row do not, and
    // otherwise SlotTimeRow.equals decides.
    if (getSlotTimeRow() != null ? !getSlotTimeRow().equals(that.getSlotTimeRow()) : that.getSlotTimeRow() != null) return false;
    return getDateAndTimePresentationFormatter() != null ? getDateAndTimePresentationFormatter().equals(that.getDateAndTimePresentationFormatter()) : that.getDateAndTimePresentationFormatter() == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds a presence flag of 1 or 0. With super.hashCode() of 0,
    // only a bound listener set and both attributes null, the steps give 1, 31, 961, 29791, 923521
    // and then 28629151.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (getSlotTimeRow() != null ? getSlotTimeRow().hashCode() : 0);
    result = 31 * result + (getDateAndTimePresentationFormatter() != null ? getDateAndTimePresentationFormatter().hashCode() : 0);
    return result;
  }

  @Override
  public ThreeDaysTimeSpanModel.Holder createNewHolder(ViewParent parent) {
    // The holder is built without reading the parent view.
    return new ThreeDaysTimeSpanModel.Holder();
  }

  @Override
  public ThreeDaysTimeSpanModel_ setDateAndTimePresentationFormatter(DateAndTimePresentationFormatter dateAndTimePresentationFormatter) {
    // Like setSlotTimeRow, this calls onMutation() before storing the value and returns this so calls can
    // be chained.
    onMutation();
    super.setDateAndTimePresentationFormatter2(dateAndTimePresentationFormatter);
    return this;
  }

  @Override
  public void handlePostBind(ThreeDaysTimeSpanModel.Holder holder, int position) {
    // The bound listener runs after binding, and the check that follows also catches a listener
    // that changed the model during its callback.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ThreeDaysTimeSpanModel.Holder object, int position) {
    // This runs before binding, so a change made after addTo is reported before the view is bound
    // with it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ThreeDaysTimeSpanModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ThreeDaysTimeSpanModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public void onVisibilityChanged(float dragX, float dragY, int canvasWidth,
      int canvasHeight, ThreeDaysTimeSpanModel.Holder holder) {
    // The listener is told first, then the superclass handler gets the same arguments.
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, holder, dragX, dragY, canvasWidth, canvasHeight);
    }
    super.onVisibilityChanged(dragX, dragY, canvasWidth, canvasHeight, holder);
  }

  @Override
  public void onVisibilityStateChanged(int stateToReport, ThreeDaysTimeSpanModel.Holder holder) {
    if (visibilityStateListener != null) {
      // The listener sees the state before the superclass handles it, in the same order as
      // onVisibilityChanged.
      visibilityStateListener.onVisibilityStateChanged(this, holder, stateToReport);
    }
    super.onVisibilityStateChanged(stateToReport, holder);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo runs before addWithDebugValidation, and both get the same controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public ThreeDaysTimeSpanModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    // Passes the callback to the superclass's spanSizeOverride and returns this typed as the
    // subclass, so chained calls keep the subclass setters.
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ThreeDaysTimeSpanModel_ setSlotTimeRow(SlotTimeRow slotTimeRow) {
    this.onMutation();
    // If onMutation() throws, the stored row stays as it was, because the store comes after that
    // call.
    super.setSlotTimeRow2(slotTimeRow);
    return this;
  }

  @Override
  public String toString() {
    // Prints both attributes through their getters, then appends the superclass's own string.
    return "ThreeDaysTimeSpanModel_{"
        + "timeRow=" + getSlotTimeRow()
        + ", dateAndTimePresentationFormatter=" + getDateAndTimePresentationFormatter()
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(ThreeDaysTimeSpanModel.Holder holder) {
    super.unbind(holder);
    // The unbound listener runs only after the superclass has finished unbinding the holder.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }
}
