/*
 * Describes one full-width tax warning banner row for an Epoxy list, with the
 * TaxesWarningBannerView built in code. warningMessage2 stores the text after onMutation, while
 * warningMessage passes its value to id, so the text shown comes only from warningMessage2.
 * Binding runs handlePreBind, one bind overload, then handlePostBind. The two-argument bind resets
 * the text only when it differs from the previous model's. Equality and hashing cover the message
 * value and whether each listener is set.
 */
package com.renmero.mobile.android.feature.basket.ui.view;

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

/**
 * Epoxy model for {@link TaxesWarningBannerView}, which is built in code rather than from a layout.
 */
public class TaxesWarningBannerViewModel_
    extends EpoxyModel<TaxesWarningBannerView>
    implements GeneratedModel<TaxesWarningBannerView>, TaxesWarningBannerViewModelBuilder {
  public OnModelBoundListener<TaxesWarningBannerViewModel_, TaxesWarningBannerView> boundListener;
  public OnModelUnboundListener<TaxesWarningBannerViewModel_, TaxesWarningBannerView> unboundListener;
  public OnModelVisibilityStateChangedListener<TaxesWarningBannerViewModel_, TaxesWarningBannerView> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<TaxesWarningBannerViewModel_, TaxesWarningBannerView> visibilityChangedListener;

  /**
   * The message is resolved to text against the view's context only at bind time. It starts with a
   * null value, and the field is never reassigned here.
   */
  public StringAttributeData warningMessage = new StringAttributeData(null);

  @Override
  public int getDefaultLayout() {
    // No layout resource id exists here, so any request for one fails and views come only from
    // buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public TaxesWarningBannerView buildView(ViewGroup parent) {
    TaxesWarningBannerView v = new TaxesWarningBannerView(parent.getContext());
    // The banner fills the row's width and wraps its content in height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, TaxesWarningBannerView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(TaxesWarningBannerView object) {
    super.bind(object);
    object.setWarningMessage(warningMessage.toString(object.getContext()));
  }

  @SuppressWarnings("unchecked")
  @Override
  public void bind(TaxesWarningBannerView object, EpoxyModel previousModel) {
    // A previous model of another class offers nothing to compare with, so the full bind runs.
    if (!(previousModel instanceof TaxesWarningBannerViewModel_)) {
      bind(object);
      return;
    }
    TaxesWarningBannerViewModel_ that = (TaxesWarningBannerViewModel_) previousModel;
    super.bind(object);
    // Example: an equal old and new message skips setWarningMessage; a different message resolves
    // and sets the new text.
    if ((warningMessage != null ? !warningMessage.equals(that.warningMessage) : that.warningMessage != null)) {
      object.setWarningMessage(warningMessage.toString(object.getContext()));
    }
  }

  @Override
  public void handlePostBind(TaxesWarningBannerView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a change that the listener makes to the model is caught
    // too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(TaxesWarningBannerView object) {
    super.unbind(object);
    if (unboundListener != null) {
      // The view is not reset here, because the only state this model pushes into it is the
      // message text.
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public TaxesWarningBannerViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TaxesWarningBannerViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  // Sets the model id.
  @Override
  public TaxesWarningBannerViewModelBuilder warningMessage(CharSequence value) {
    // The value becomes the model's identity for diffing and leaves the banner text untouched. Two
    // banners given the same value get the same id.
    return id(value);
  }

  @Override
  public TaxesWarningBannerViewModel_ warningMessage2(CharSequence value) {
    // onMutation runs before the write so that the base class can react to a change made after the
    // model was added to a controller.
    onMutation();
    this.warningMessage.setValue(value);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TaxesWarningBannerView view) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TaxesWarningBannerView view) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Using the full span count makes the banner take a whole row in a grid.
    return totalSpanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TaxesWarningBannerViewModel_)) return false;
    if (!super.equals(o)) return false;
    TaxesWarningBannerViewModel_ that = (TaxesWarningBannerViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    // The message is compared by value; the listeners above are compared only by whether each is
    // set.
    if (warningMessage != null ? !warningMessage.equals(that.warningMessage) : that.warningMessage != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listeners add only 1 or 0, which keeps the hash in line with equals.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (warningMessage != null ? warningMessage.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TaxesWarningBannerViewModel_{"
        + "warningMessage_StringAttributeData=" + warningMessage
        + "}"
        + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }
}
