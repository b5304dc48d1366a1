/*
 * Describes one full-width failed-payment banner row for an Epoxy list, with the
 * FailedPaymentsBannerView built in code. Builder calls store a message and a click listener, each
 * calling onMutation first, and binding later pushes both into the view. Binding runs as
 * handlePreBind, one of the bind overloads, then handlePostBind, and both hooks check that the
 * model was not changed after it was added. The two-argument bind compares against the previously
 * bound model and calls setters only for attributes whose equals test differs. unbind clears the
 * click listener so a recycled view keeps no reference to it.
 */
package com.renmero.mobile.android.feature.basket.ui.view;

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

/**
 * Epoxy model for {@link FailedPaymentsBannerView}, which is built in code rather than from a layout.
 */
public class FailedPaymentsBannerViewModel_
    extends EpoxyModel<FailedPaymentsBannerView>
    implements GeneratedModel<FailedPaymentsBannerView>, FailedPaymentsBannerViewModelBuilder {
  public OnModelBoundListener<FailedPaymentsBannerViewModel_, FailedPaymentsBannerView> boundListener;
  public OnModelUnboundListener<FailedPaymentsBannerViewModel_, FailedPaymentsBannerView> unboundListener;
  public OnModelVisibilityStateChangedListener<FailedPaymentsBannerViewModel_, FailedPaymentsBannerView> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<FailedPaymentsBannerViewModel_, FailedPaymentsBannerView> visibilityChangedListener;

  /**
   * Holds the message as StringAttributeData, which is resolved to text only at bind time against
   * the view's context. It starts with a null value, and the field itself is never reassigned
   * here, so the null checks on it in bind and equals always take the non-null branch.
   */
  public StringAttributeData failedPaymentMessage = new StringAttributeData(null);
  public View.OnClickListener bannerOnClickListener = null;

  @Override
  public int getDefaultLayout() {
    // This model has no layout resource id, so any path that asks for one fails; views come only
    // from buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public FailedPaymentsBannerView buildView(ViewGroup parent) {
    FailedPaymentsBannerView v = new FailedPaymentsBannerView(parent.getContext());
    // MATCH_PARENT width with WRAP_CONTENT height makes the banner span its row and take the
    // height of its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, FailedPaymentsBannerView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(FailedPaymentsBannerView object) {
    super.bind(object);
    object.setFailedPaymentMessage(failedPaymentMessage.toString(object.getContext()));
    object.setBannerOnClickListener(bannerOnClickListener);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void bind(FailedPaymentsBannerView object, EpoxyModel previousModel) {
    // A previous model of another type has no comparable fields, so the view is bound in full.
    if (!(previousModel instanceof FailedPaymentsBannerViewModel_)) {
      bind(object);
      return;
    }
    FailedPaymentsBannerViewModel_ that = (FailedPaymentsBannerViewModel_) previousModel;
    super.bind(object);
    // Example: if the old and new message hold an equal value, equals is true and the setter is
    // skipped; if the message changed, the new text is resolved and set.
    if ((failedPaymentMessage != null ? !failedPaymentMessage.equals(that.failedPaymentMessage) : that.failedPaymentMessage != null)) {
      object.setFailedPaymentMessage(failedPaymentMessage.toString(object.getContext()));
    }
    // Listeners are compared only as null versus non-null, matching equals and hashCode. Replacing
    // one non-null listener with another therefore does not call the setter on this path.
    if ((bannerOnClickListener == null) != (that.bannerOnClickListener == null)) {
      object.setBannerOnClickListener(bannerOnClickListener);
    }
  }

  @Override
  public void handlePostBind(FailedPaymentsBannerView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // The check runs after the bound listener, so a change that listener makes to the model is
    // also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(FailedPaymentsBannerView object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
    // The listener is cleared after the unbound callback, so that callback still sees the view
    // with its listener set.
    object.setBannerOnClickListener(null);
  }

  @Override
  public FailedPaymentsBannerViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FailedPaymentsBannerViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  // Sets the banner message.
  @Override
  public FailedPaymentsBannerViewModelBuilder message(CharSequence value) {
    onMutation();
    this.failedPaymentMessage.setValue(value);
    return this;
  }

  @Override
  public FailedPaymentsBannerViewModel_ actionText(CharSequence value) {
    // Writes the same failedPaymentMessage field as message, so whichever of the two is called
    // last decides the text shown.
    onMutation();
    this.failedPaymentMessage.setValue(value);
    return this;
  }

  @Override
  public FailedPaymentsBannerViewModel_ actionListener(View.OnClickListener bannerOnClickListener) {
    onMutation();
    this.bannerOnClickListener = bannerOnClickListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, FailedPaymentsBannerView view) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, FailedPaymentsBannerView view) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the banner fill a whole row in a grid.
    return totalSpanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FailedPaymentsBannerViewModel_)) return false;
    if (!super.equals(o)) return false;
    FailedPaymentsBannerViewModel_ that = (FailedPaymentsBannerViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    // The message is compared by value, while every listener is compared only by whether it is
    // set.
    if (failedPaymentMessage != null ? !failedPaymentMessage.equals(that.failedPaymentMessage) : that.failedPaymentMessage != null) return false;
    if ((bannerOnClickListener == null) != (that.bannerOnClickListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds only 1 or 0, so models that differ only in which non-null listener they
    // hold get the same hash, as equals requires.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (failedPaymentMessage != null ? failedPaymentMessage.hashCode() : 0);
    result = 31 * result + (bannerOnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FailedPaymentsBannerViewModel_{"
        + "failedPaymentMessage_StringAttributeData=" + failedPaymentMessage
        + ", bannerOnClickListener_OnClickListener=" + bannerOnClickListener
        + "}"
        + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }
}
