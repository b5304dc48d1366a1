/*
 * Wraps TimezonesDifferentAlertBannerModel for an EpoxyController without adding attributes of its
 * own. It provides id setters, a span-size setter and four optional lifecycle listeners. Because
 * no attribute is declared here, equals and hashCode add nothing to the superclass except whether
 * each listener is set. Two banners with equal inherited state and the same listeners present
 * therefore compare equal. addTo registers the model, and the bind hooks then check that this
 * state has not changed since it was added.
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

public class TimezonesDifferentAlertBannerModel_ extends TimezonesDifferentAlertBannerModel implements GeneratedModel<TimezonesDifferentAlertBannerModel.Holder>, TimezonesDifferentAlertBannerModelBuilder {
  /**
   * Public and set without onMutation(). Only whether it is null affects equals and hashCode.
   */
  public OnModelBoundListener boundListener;

  public OnModelUnboundListener unboundListener;

  public OnModelVisibilityStateChangedListener visibilityStateListener;

  public OnModelVisibilityChangedListener visibilityListener;

  @Override
  public TimezonesDifferentAlertBannerModelBuilder setIdText(CharSequence idText) {
    // Delegates to id(CharSequence) and returns the same instance typed as the builder interface.
    return id(idText);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TimezonesDifferentAlertBannerModel_)) return false;
    if (!super.equals(o)) return false;
    TimezonesDifferentAlertBannerModel_ that = (TimezonesDifferentAlertBannerModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) return false;
    // The last presence check is returned directly because no attribute fields follow it.
    return (visibilityListener == null) == (that.visibilityListener == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With super.hashCode() of 0 and only a bound listener set, the steps give 1, 31, 961 and then
    // 29791.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    return result;
  }

  @Override
  public TimezonesDifferentAlertBannerModel.Holder createNewHolder(ViewParent parent) {
    // The holder is created without reading the parent view.
    return new TimezonesDifferentAlertBannerModel.Holder();
  }

  @Override
  public void handlePostBind(TimezonesDifferentAlertBannerModel.Holder holder, int position) {
    if (boundListener != null) {
      // The bound listener runs after binding, and the check that follows catches a listener that
      // changed the model.
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, TimezonesDifferentAlertBannerModel.Holder object,
      int position) {
    // This runs before binding, so a change made after addTo is reported before the view is bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public TimezonesDifferentAlertBannerModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TimezonesDifferentAlertBannerModel_ id(CharSequence idText) {
    super.id(idText);
    return this;
  }

  @Override
  public void onVisibilityChanged(float dragX, float dragY, int canvasWidth,
      int canvasHeight, TimezonesDifferentAlertBannerModel.Holder holder) {
    if (visibilityListener != null) {
      // The listener is told first, then the superclass handler gets the same arguments.
      visibilityListener.onVisibilityChanged(this, holder, dragX, dragY, canvasWidth, canvasHeight);
    }
    super.onVisibilityChanged(dragX, dragY, canvasWidth, canvasHeight, holder);
  }

  @Override
  public void onVisibilityStateChanged(int stateToReport, TimezonesDifferentAlertBannerModel.Holder holder) {
    if (visibilityStateListener != null) {
      // The listener runs before the superclass, as in onVisibilityChanged.
      visibilityStateListener.onVisibilityStateChanged(this, holder, stateToReport);
    }
    super.onVisibilityStateChanged(stateToReport, holder);
  }

  @Override
  public TimezonesDifferentAlertBannerModel_ setSpanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    // Stores the callback through the superclass's spanSizeOverride and returns this typed as the
    // subclass, so chaining keeps the subclass methods.
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(TimezonesDifferentAlertBannerModel.Holder holder) {
    super.unbind(holder);
    // The unbound listener runs only after the superclass has finished unbinding the holder.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo with the same controller, so the bind-time checks have a recorded
    // state to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public String toString() {
    // The braces stay empty because this class holds no attributes. Only the superclass's string
    // follows them.
    return "TimezonesDifferentAlertBannerModel_{}"
        + super.toString();
  }
}
