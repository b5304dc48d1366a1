/*
 * An Epoxy model that holds two int resource values and four text values for an
 * `OrderPaymentCardView`, builds that view in code, and copies its values onto the view when it is
 * bound. Every setter calls `onMutation()` before it changes a field, so Epoxy can reject changes
 * to a model that has already been added to a controller. `handlePreBind` and `handlePostBind`
 * check that the model's state did not change between being added and being bound, or during
 * binding. The two-argument `bind` compares each value with the previously bound model and calls
 * only the view setters whose values differ. `equals` and `hashCode` cover every value, but for
 * listeners they cover only whether each one is set, so two models with different listener
 * instances compare as equal.
 */
package com.renmero.mobile.android.lib.order.ui.view;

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
 * Unchecked and raw-type warnings are suppressed because `bind(view, previousModel)` takes a raw
 * `EpoxyModel` and casts it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class OrderPaymentCardViewModel_ extends EpoxyModel<OrderPaymentCardView> implements GeneratedModel<OrderPaymentCardView>, OrderPaymentCardViewModelBuilder {
  // The listener fields are public and have no setters in this class. Each one stays null unless
  // it is assigned directly, and the callbacks below skip any listener that is null.
  public OnModelBoundListener<OrderPaymentCardViewModel_, OrderPaymentCardView> boundListener;
  public OnModelUnboundListener<OrderPaymentCardViewModel_, OrderPaymentCardView> unboundListener;
  public OnModelVisibilityStateChangedListener<OrderPaymentCardViewModel_, OrderPaymentCardView> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<OrderPaymentCardViewModel_, OrderPaymentCardView> visibilityChangedListener;
  // Defaults to 0 and is passed to `setIconResId` unchanged when the model is bound.
  public int iconResId_Int = 0;

  // Defaults to 0 and is passed to `setIconContentDescription` unchanged, like `iconResId_Int`.
  public int iconContentDescription_Int = 0;

  // These four are built with a null default, so the view receives null text for any of them whose
  // setter was never called.
  public StringAttributeData paymentTitle_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData paymentTitleDescription_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData loyaltyPaymentAlertBannerText_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData loyaltyPayment_StringAttributeData = new StringAttributeData(null);

  @Override
  public OrderPaymentCardView buildView(ViewGroup parent) {
    // The view is created from the parent's context rather than inflated, which is why
    // `getDefaultLayout` can throw.
    OrderPaymentCardView v = new OrderPaymentCardView(parent.getContext());
    // The view fills the parent's width, and its height wraps its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final OrderPaymentCardView view,
      final int position) {
    // Throws if the model's hash code differs from the one recorded when it was added. Any field
    // that feeds `hashCode` must therefore be final before `addTo` is called.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final OrderPaymentCardView view, final int position) {
    // The bound listener runs after the view's setters have been applied. It also runs before the
    // second validation, so a listener that mutates this model is caught.
    if (boundListener != null) {
      boundListener.onModelBound(this, view, position);
    }
    // This is the same check as in `handlePreBind`, repeated after `bind` and the bound listener
    // have both run.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OrderPaymentCardViewModelBuilder withId(CharSequence key) {
    // Returns the builder type, but routes through `id(CharSequence)`, so `withId(key)` and
    // `id(key)` set the same id.
    return id(key);
  }

  @Override
  public OrderPaymentCardViewModel_ iconContentDescription(int iconContentDescription_Int) {
    // `onMutation()` runs before the assignment, so a change to a model that is already added is
    // rejected before the field is touched.
    onMutation();
    this.iconContentDescription_Int = iconContentDescription_Int;
    return this;
  }

  @Override
  public OrderPaymentCardViewModel_ iconResId(int iconResId_Int) {
    onMutation();
    this.iconResId_Int = iconResId_Int;
    return this;
  }

  @Override
  public OrderPaymentCardViewModel_ id(long id) {
    // Narrows the return type of the base `id` so that chained calls keep this model's setters
    // available.
    super.id(id);
    return this;
  }

  @Override
  public OrderPaymentCardViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderPaymentCardViewModel_ loyaltyPayment(CharSequence loyaltyPayment) {
    onMutation();
    // `setValue` replaces the stored text, including the null default. A null argument is accepted
    // here and binds as null.
    this.loyaltyPayment_StringAttributeData.setValue(loyaltyPayment);
    return this;
  }

  @Override
  public OrderPaymentCardViewModel_ loyaltyPaymentAlertBannerText(CharSequence loyaltyPaymentAlertBannerText) {
    onMutation();
    this.loyaltyPaymentAlertBannerText_StringAttributeData.setValue(loyaltyPaymentAlertBannerText);
    return this;
  }

  @Override
  public OrderPaymentCardViewModel_ paymentTitle(CharSequence paymentTitle) {
    onMutation();
    this.paymentTitle_StringAttributeData.setValue(paymentTitle);
    return this;
  }

  @Override
  public OrderPaymentCardViewModel_ paymentTitleDescription(CharSequence paymentTitleDescription) {
    onMutation();
    this.paymentTitleDescription_StringAttributeData.setValue(paymentTitleDescription);
    return this;
  }

  @Override
  public void unbind(OrderPaymentCardView view) {
    // The base unbind runs first, and the unbound listener is told afterwards.
    super.unbind(view);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, view);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, OrderPaymentCardView view) {
    // The listener is notified before the base handling, which is the reverse of the order used in
    // `unbind`.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleTop, int visibleBottom, OrderPaymentCardView view) {
    if (visibilityChangedListener != null) {
      // Forwards the visible percentages and the visible top and bottom edges unchanged to the
      // listener.
      visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom, view);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // After the base class adds the model, `addWithDebugValidation` records its state.
    // `handlePreBind` and `handlePostBind` later compare against that record.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public int getViewType() {
    // Returning 0 leaves the view type to Epoxy, which assigns one per model class, because no
    // layout resource exists.
    return 0;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Always takes the full row. For example, with a `spanCount` of 3 the card spans all 3
    // columns.
    return spanCount;
  }

  @Override
  public int getDefaultLayout() {
    // Fails fast if anything asks for a layout resource, since `buildView` creates the view in
    // code.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void bind(OrderPaymentCardView object) {
    // A full bind pushes all six values every time, with no comparison.
    super.bind(object);
    object.setIconContentDescription(iconContentDescription_Int);
    // `toString(context)` resolves the stored text for this view's context, and yields null when
    // only the null default is present.
    object.setPaymentTitleDescription(paymentTitleDescription_StringAttributeData.toString(object.getContext()));
    object.setLoyaltyPayment(loyaltyPayment_StringAttributeData.toString(object.getContext()));
    object.setIconResId(iconResId_Int);
    object.setPaymentTitle(paymentTitle_StringAttributeData.toString(object.getContext()));
    object.setLoyaltyPaymentAlertBannerText(loyaltyPaymentAlertBannerText_StringAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(OrderPaymentCardView object, EpoxyModel previousModel) {
    // A previous model of another type cannot be diffed field by field, so every value is rebound.
    if (!(previousModel instanceof OrderPaymentCardViewModel_)) {
      bind(object);
      return;
    }
    OrderPaymentCardViewModel_ that = (OrderPaymentCardViewModel_) previousModel;
    super.bind(object);
    // Each value is compared with the previous model, and only a changed one reaches the view. For
    // example, if only `paymentTitle` changed, then `setPaymentTitle` is the only setter called.
    if (iconContentDescription_Int != that.iconContentDescription_Int) {
      object.setIconContentDescription(iconContentDescription_Int);
    }
    if ((paymentTitleDescription_StringAttributeData == null) ? that.paymentTitleDescription_StringAttributeData != null : !paymentTitleDescription_StringAttributeData.equals(that.paymentTitleDescription_StringAttributeData)) {
      object.setPaymentTitleDescription(paymentTitleDescription_StringAttributeData.toString(object.getContext()));
    }
    if ((loyaltyPayment_StringAttributeData == null) ? that.loyaltyPayment_StringAttributeData != null : !loyaltyPayment_StringAttributeData.equals(that.loyaltyPayment_StringAttributeData)) {
      object.setLoyaltyPayment(loyaltyPayment_StringAttributeData.toString(object.getContext()));
    }
    if (iconResId_Int != that.iconResId_Int) {
      object.setIconResId(iconResId_Int);
    }
    if ((paymentTitle_StringAttributeData == null) ? that.paymentTitle_StringAttributeData != null : !paymentTitle_StringAttributeData.equals(that.paymentTitle_StringAttributeData)) {
      object.setPaymentTitle(paymentTitle_StringAttributeData.toString(object.getContext()));
    }
    if ((loyaltyPaymentAlertBannerText_StringAttributeData == null) ? that.loyaltyPaymentAlertBannerText_StringAttributeData != null : !loyaltyPaymentAlertBannerText_StringAttributeData.equals(that.loyaltyPaymentAlertBannerText_StringAttributeData)) {
      object.setLoyaltyPaymentAlertBannerText(loyaltyPaymentAlertBannerText_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public String toString() {
    // The listeners are left out of the text, and the base model's `toString` is appended after
    // the closing brace.
    return "OrderPaymentCardViewModel_{" +
        "iconResId_Int=" + iconResId_Int +
        ", iconContentDescription_Int=" + iconContentDescription_Int +
        ", paymentTitle_StringAttributeData=" + paymentTitle_StringAttributeData +
        ", paymentTitleDescription_StringAttributeData=" + paymentTitleDescription_StringAttributeData +
        ", loyaltyPaymentAlertBannerText_StringAttributeData=" + loyaltyPaymentAlertBannerText_StringAttributeData +
        ", loyaltyPayment_StringAttributeData=" + loyaltyPayment_StringAttributeData +
        "}" + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof OrderPaymentCardViewModel_)) {
      return false;
    }
    // The base class compares its own state first; only after that are this model's values
    // checked.
    if (!super.equals(o)) {
      return false;
    }

    OrderPaymentCardViewModel_ that = (OrderPaymentCardViewModel_) o;

    // Listeners count only by presence. A model with a bound listener differs from one without,
    // but two different listener instances compare as equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    // The int values are compared by value, then the four text values through
    // `StringAttributeData.equals`.
    if (iconResId_Int != that.iconResId_Int) {
      return false;
    }
    if (iconContentDescription_Int != that.iconContentDescription_Int) {
      return false;
    }
    if ((paymentTitle_StringAttributeData == null) ? that.paymentTitle_StringAttributeData != null : !paymentTitle_StringAttributeData.equals(that.paymentTitle_StringAttributeData)) {
      return false;
    }
    if ((paymentTitleDescription_StringAttributeData == null) ? that.paymentTitleDescription_StringAttributeData != null : !paymentTitleDescription_StringAttributeData.equals(that.paymentTitleDescription_StringAttributeData)) {
      return false;
    }
    if ((loyaltyPaymentAlertBannerText_StringAttributeData == null) ? that.loyaltyPaymentAlertBannerText_StringAttributeData != null : !loyaltyPaymentAlertBannerText_StringAttributeData.equals(that.loyaltyPaymentAlertBannerText_StringAttributeData)) {
      return false;
    }
    if ((loyaltyPayment_StringAttributeData == null) ? that.loyaltyPayment_StringAttributeData != null : !loyaltyPayment_StringAttributeData.equals(that.loyaltyPayment_StringAttributeData)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes in exactly the values that `equals` checks, in the same order, so models that are
    // equal hash alike.
    int result = super.hashCode();
    // A listener contributes 1 if it is set and 0 if not, which matches `equals` comparing
    // listeners by presence only.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + iconResId_Int;
    result = 31 * result + iconContentDescription_Int;
    result = 31 * result + (paymentTitle_StringAttributeData != null ? paymentTitle_StringAttributeData.hashCode() : 0);
    result = 31 * result + (paymentTitleDescription_StringAttributeData != null ? paymentTitleDescription_StringAttributeData.hashCode() : 0);
    result = 31 * result + (loyaltyPaymentAlertBannerText_StringAttributeData != null ? loyaltyPaymentAlertBannerText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (loyaltyPayment_StringAttributeData != null ? loyaltyPayment_StringAttributeData.hashCode() : 0);
    return result;
  }
}
