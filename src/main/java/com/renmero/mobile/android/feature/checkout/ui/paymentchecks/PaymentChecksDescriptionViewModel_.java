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
 * set before the model is added to a controller, or s3 throws.
 */
public class PaymentChecksDescriptionViewModel_ extends EpoxyModel<PaymentChecksDescriptionView> implements GeneratedModel<PaymentChecksDescriptionView>, PaymentChecksDescriptionViewModelBuilder {
  // Bit 0: primaryText set, bit 1: secondaryText set
  public final BitSet assignedFlags = new BitSet(2);
  public OnModelBoundListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> boundListener;
  public OnModelUnboundListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> unboundListener;
  public OnModelVisibilityStateChangedListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> visibilityStateListener;
  public OnModelVisibilityChangedListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> visibilityListener;
  /**
   * Both texts start empty. They count as set only through assignedFlags, never by their content.
   */
  public StringAttributeData primaryText = new StringAttributeData();
  public StringAttributeData secondaryText = new StringAttributeData();

  @Override
  public PaymentChecksDescriptionViewModelBuilder id(CharSequence id) {
    return G3(id);
  }

  @Override
  public PaymentChecksDescriptionViewModel_ F3(long id) {
    super.F3(id);
    return this;
  }

  @Override
  public PaymentChecksDescriptionViewModel_ G3(CharSequence id) {
    super.G3(id);
    return this;
  }

  @Override
  public PaymentChecksDescriptionViewModel_ setPrimaryText(CharSequence primaryText) {
    K3();
    assignedFlags.set(0);
    if (primaryText == null) {
      throw new IllegalArgumentException("primaryText cannot be null");
    }
    this.primaryText.d(primaryText);
    return this;
  }

  @Override
  public PaymentChecksDescriptionViewModel_ setSecondaryTextRes(int secondaryTextRes) {
    K3();
    assignedFlags.set(1);
    secondaryText.b(secondaryTextRes);
    return this;
  }

  @Override
  public int y3() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int C3() {
    return 0;
  }

  @Override
  public void u3(PaymentChecksDescriptionView object) {
    super.u3(object);
    object.setPrimaryText(primaryText.e(object.getContext()));
    object.setSecondaryText(secondaryText.e(object.getContext()));
  }

  @Override
  public void v3(PaymentChecksDescriptionView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof PaymentChecksDescriptionViewModel_)) {
      u3(object);
      return;
    }
    PaymentChecksDescriptionViewModel_ that = (PaymentChecksDescriptionViewModel_) previousModel;
    super.u3(object);
    if (primaryText != null ? !primaryText.equals(that.primaryText) : that.primaryText != null) {
      object.setPrimaryText(primaryText.e(object.getContext()));
    }
    if (secondaryText != null ? !secondaryText.equals(that.secondaryText) : that.secondaryText != null) {
      object.setSecondaryText(secondaryText.e(object.getContext()));
    }
  }

  @Override
  public PaymentChecksDescriptionView x3(ViewGroup parent) {
    PaymentChecksDescriptionView view = new PaymentChecksDescriptionView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void d0(PaymentChecksDescriptionView object, int position) {
    OnModelBoundListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> listener = boundListener;
    if (listener != null) {
      listener.a(this, object, position);
    }
    U3("The model was changed during the bind call.", position);
  }

  @Override
  public void i3(EpoxyViewHolder viewHolder, PaymentChecksDescriptionView object, int position) {
    U3("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int B3(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public void N3(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, PaymentChecksDescriptionView object) {
    OnModelVisibilityChangedListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> listener = visibilityListener;
    if (listener != null) {
      listener.a(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.N3(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void O3(int visibilityState, PaymentChecksDescriptionView object) {
    OnModelVisibilityStateChangedListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> listener = visibilityStateListener;
    if (listener != null) {
      listener.a(this, object, visibilityState);
    }
    super.O3(visibilityState, object);
  }

  @Override
  public void T3(PaymentChecksDescriptionView object) {
    super.T3(object);
    OnModelUnboundListener<PaymentChecksDescriptionViewModel_, PaymentChecksDescriptionView> listener = unboundListener;
    if (listener != null) {
      listener.a(this, object);
    }
  }

  @Override
  public void s3(EpoxyController controller) {
    super.s3(controller);
    t3(controller);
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
