/*
 * Epoxy list model that creates a DeliveryDetailsView in code and pushes three attributes into it:
 * a DeliveryDetailsUiModel that must be set before adding, age-restriction alert text resolved
 * with the view's Context, and a change-delivery click listener. Setters call onMutation before
 * writing. addTo registers the model, then fails if the details were never set. A plain bind
 * applies everything, while a bind given a previous model of this class reapplies only what
 * differs. equals and hashCode cover the data but only the presence of listeners.
 */
package com.renmero.mobile.android.core.ui;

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
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;

public class DeliveryDetailsViewModel_ extends EpoxyModel<DeliveryDetailsView> implements GeneratedModel<DeliveryDetailsView>, DeliveryDetailsViewModelBuilder {
  /**
   * Optional lifecycle callbacks, each invoked only when non-null; equals and hashCode look only
   * at whether each is set, never at which instance it is.
   */
  public OnModelBoundListener onModelBoundListener;
  public OnModelUnboundListener onModelUnboundListener;
  public OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener onModelVisibilityChangedListener;
  // Bit 0 is set once deliveryDetails has been assigned
  public final BitSet assignedAttributes = new BitSet(3);
  public DeliveryDetailsUiModel deliveryDetails;
  /**
   * Alert text kept unresolved, starting from a null value; it becomes a CharSequence only in
   * bind, using the view's Context.
   */
  public StringAttributeData showAgeRestrictionAlert = new StringAttributeData(null);
  public Function1 onChangeDeliveryClickListener = null;

  @Override
  public int getViewType() {
    // 0 rather than a layout id, because this model has no layout resource and builds its view in
    // buildView.
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always the full span count, so in a grid the item fills a row; with 3 columns it returns 3.
    return totalSpanCount;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, DeliveryDetailsView view, int position) {
    // Fails if the model's state differs from what was recorded when it was added, e.g. a setter
    // called after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public DeliveryDetailsViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DeliveryDetailsViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DeliveryDetailsView view) {
    OnModelVisibilityStateChangedListener listener = this.onModelVisibilityStateChangedListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, view, visibilityState);
    }

    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, DeliveryDetailsView view) {
    OnModelVisibilityChangedListener listener = this.onModelVisibilityChangedListener;
    if (listener != null) {
      listener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }

    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void unbind(DeliveryDetailsView view) {
    super.unbind(view);
    OnModelUnboundListener listener = this.onModelUnboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, view);
    }

    // Detaches the click callback so a recycled view stops calling this model's listener.
    view.setOnChangeDeliveryClickListener(null);
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public DeliveryDetailsView buildView(ViewGroup parent) {
    DeliveryDetailsView view = new DeliveryDetailsView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(DeliveryDetailsView view) {
    super.bind(view);
    // Sets all three attributes unconditionally; used for a first bind and whenever no comparable
    // previous model exists.
    view.setDeliveryDetails(this.deliveryDetails);
    view.setOnChangeDeliveryClickListener(this.onChangeDeliveryClickListener);
    view.setShowAgeRestrictionAlert(this.showAgeRestrictionAlert.toString(view.getContext()));
  }

  @Override
  public void bind(DeliveryDetailsView view, EpoxyModel previousModel) {
    // A previous model of another class, or null, gives nothing to diff against, so a full bind
    // runs.
    if (!(previousModel instanceof DeliveryDetailsViewModel_)) {
      this.bind(view);
    } else {
      DeliveryDetailsViewModel_ that = (DeliveryDetailsViewModel_)previousModel;
      // Calls only the superclass bind, skipping this.bind(view), so just the changed attributes
      // are pushed below.
      super.bind(view);
      // Null-safe comparison: the view is updated only when the details differ, e.g. two equal
      // UiModel objects cause no call.
      DeliveryDetailsUiModel details = this.deliveryDetails;
      if (details != null) {
        if (!details.equals(that.deliveryDetails)) {
          view.setDeliveryDetails(this.deliveryDetails);
        }
      } else if (that.deliveryDetails != null) {
        view.setDeliveryDetails(this.deliveryDetails);
      }

      // Only a switch between null and non-null pushes the listener; swapping one non-null
      // listener for another leaves the view's current one in place.
      if (this.onChangeDeliveryClickListener == null != (that.onChangeDeliveryClickListener == null)) {
        view.setOnChangeDeliveryClickListener(this.onChangeDeliveryClickListener);
      }

      // Compares the unresolved text data and resolves it only when it changed; the returns just
      // end the method early.
      StringAttributeData alert = this.showAgeRestrictionAlert;
      StringAttributeData previousAlert = that.showAgeRestrictionAlert;
      if (alert != null) {
        if (!alert.equals(previousAlert)) {
          view.setShowAgeRestrictionAlert(this.showAgeRestrictionAlert.toString(view.getContext()));
          return;
        }
      } else if (previousAlert != null) {
        view.setShowAgeRestrictionAlert(this.showAgeRestrictionAlert.toString(view.getContext()));
        return;
      }

    }
  }

  @Override
  public String toString() {
    return "DeliveryDetailsViewModel_{deliveryDetails_DeliveryDetailsUiModel=" + this.deliveryDetails + ", showAgeRestrictionAlert_StringAttributeData=" + this.showAgeRestrictionAlert + "}" + super.toString();
  }

  @Override
  public DeliveryDetailsViewModel_ setDeliveryDetails(DeliveryDetailsUiModel deliveryDetails) {
    // Null is rejected before the bit, the mutation hook or the field is touched.
    if (deliveryDetails == null) {
      throw new IllegalArgumentException("deliveryDetails cannot be null");
    } else {
      this.assignedAttributes.set(0);
      // Lets Epoxy report a change made after the model was added to a controller.
      this.onMutation();
      this.deliveryDetails = deliveryDetails;
      return this;
    }
  }

  @Override
  public DeliveryDetailsViewModel_ setShowAgeRestrictionAlert(CharSequence showAgeRestrictionAlert) {
    // Accepts any CharSequence, null included; it is kept in the StringAttributeData and resolved
    // in bind.
    this.onMutation();
    this.showAgeRestrictionAlert.setValue(showAgeRestrictionAlert);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the current hash so the pre- and post-bind checks can spot later changes.
    this.addWithDebugValidation(controller);
    // Fails when setDeliveryDetails was never called on this model.
    if (!this.assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setDeliveryDetails");
    }
  }

  @Override
  public void handlePostBind(DeliveryDetailsView view, int position) {
    // The bound listener runs first, so any change it makes to the model is caught by the check
    // that follows.
    OnModelBoundListener listener = this.onModelBoundListener;
    if (listener != null) {
      listener.onModelBound(this, view, position);
    }

    this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public DeliveryDetailsViewModelBuilder withId(CharSequence id) {
    return this.id(id);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof DeliveryDetailsViewModel_)) {
      return false;
    } else if (!super.equals(other)) {
      return false;
    } else {
      DeliveryDetailsViewModel_ that = (DeliveryDetailsViewModel_)other;
      // Listeners count by presence only: models with different non-null listeners but equal data
      // are equal.
      if (this.onModelBoundListener == null != (that.onModelBoundListener == null)) {
        return false;
      } else if (this.onModelUnboundListener == null != (that.onModelUnboundListener == null)) {
        return false;
      } else if (this.onModelVisibilityStateChangedListener == null != (that.onModelVisibilityStateChangedListener == null)) {
        return false;
      } else if (this.onModelVisibilityChangedListener == null != (that.onModelVisibilityChangedListener == null)) {
        return false;
      } else {
        DeliveryDetailsUiModel details = this.deliveryDetails;
        if (details != null) {
          if (!details.equals(that.deliveryDetails)) {
            return false;
          }
        } else if (that.deliveryDetails != null) {
          return false;
        }

        StringAttributeData alert = this.showAgeRestrictionAlert;
        if (alert != null) {
          if (!alert.equals(that.showAgeRestrictionAlert)) {
            return false;
          }
        } else if (that.showAgeRestrictionAlert != null) {
          return false;
        }

        // Final check is on click listener presence, matching how bind decides whether to reapply
        // it.
        return this.onChangeDeliveryClickListener == null == (that.onChangeDeliveryClickListener == null);
      }
    }
  }

  @Override
  public int hashCode() {
    // Folds each field in with multiplier 31 in the same order equals checks them, so equal models
    // always hash alike; a set listener adds 1, an absent one 0.
    int result = super.hashCode();
    result = result * 31 + (this.onModelBoundListener != null ? 1 : 0);
    result = result * 31 + (this.onModelUnboundListener != null ? 1 : 0);
    result = result * 31 + (this.onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = result * 31 + (this.onModelVisibilityChangedListener != null ? 1 : 0);
    DeliveryDetailsUiModel details = this.deliveryDetails;
    result = result * 31 + (details != null ? details.hashCode() : 0);
    StringAttributeData alert = this.showAgeRestrictionAlert;
    result = result * 31 + (alert != null ? alert.hashCode() : 0);
    result = result * 31 + (this.onChangeDeliveryClickListener == null ? 0 : 1);
    return result;
  }
}
