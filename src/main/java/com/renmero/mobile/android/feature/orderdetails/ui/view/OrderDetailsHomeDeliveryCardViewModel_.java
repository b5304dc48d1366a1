/*
 * Describes one home-delivery card row for an Epoxy list. Setters store eight display attributes,
 * bind copies all of them into an OrderDetailsHomeDeliveryCardView, and the diffing bind copies
 * only those that differ from the previously bound model. handlePreBind and handlePostBind check
 * that the model did not change after it was added or during binding. equals and hashCode cover
 * all eight attributes plus whether each of the four listeners is set. buildView creates the view
 * in code, and the listener fields are read by handlePostBind, unbind and the two visibility
 * callbacks.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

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
import com.renmero.mobile.android.core.common.ui.model.Image;
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner;

import java.util.UUID;

/**
 * Model for one home-delivery card row. Every attribute is optional: a setter that is never called
 * leaves its default, and addTo checks none of them.
 */
public class OrderDetailsHomeDeliveryCardViewModel_ extends EpoxyModel<OrderDetailsHomeDeliveryCardView> implements GeneratedModel<OrderDetailsHomeDeliveryCardView>, OrderDetailsHomeDeliveryCardViewModelBuilder {
  /**
   * Read by handlePostBind and called with this model, the view and the adapter position. While it
   * is null, nothing is called.
   */
  public OnModelBoundListener<OrderDetailsHomeDeliveryCardViewModel_, OrderDetailsHomeDeliveryCardView> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Read by unbind and called with this model and the view, after super.unbind has run.
   */
  public OnModelUnboundListener<OrderDetailsHomeDeliveryCardViewModel_, OrderDetailsHomeDeliveryCardView> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Read by onVisibilityStateChanged and called before super.onVisibilityStateChanged.
   */
  public OnModelVisibilityStateChangedListener<OrderDetailsHomeDeliveryCardViewModel_, OrderDetailsHomeDeliveryCardView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Read by onVisibilityChanged and called before super.onVisibilityChanged, with the view moved
   * ahead of the four numbers.
   */
  public OnModelVisibilityChangedListener<OrderDetailsHomeDeliveryCardViewModel_, OrderDetailsHomeDeliveryCardView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Object fields start as null and text fields start as StringAttributeData(null). Binding an
   * unset model therefore passes null or whatever toString yields for an empty text to the view.
   */
  public UUID pageViewId_UUID = null;
  /**
   * This is the only primitive attribute, so it defaults to false instead of null. bind passes it
   * to setAlertVisible, and hashCode counts it as 1 or 0.
   */
  public boolean showAlertBanner_Boolean = false;
  public AlertBanner.Status alertBannerStatus_Status = null;
  public StringAttributeData subTitle_StringAttributeData = new StringAttributeData(null);
  /**
   * Holds the text given to setAddressText. Both bind methods send it to the view's
   * setAddressNickname.
   */
  public StringAttributeData addressText_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData alertBannerText_StringAttributeData = new StringAttributeData(null);
  public Image icon_Image = null;
  public StringAttributeData title_StringAttributeData = new StringAttributeData(null);

  /**
   * Returns its first argument unchanged and ignores the other two. For example, getSpanSize(2, 0,
   * 5) returns 2.
   */
  @Override
  public int getSpanSize(int p0, int p1, int p2) {
    return p0;
  }

  /**
   * Returns the constant 0 and never consults getDefaultLayout, which would throw.
   */
  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * Every setter calls onMutation() before it touches a field. The text setters write into the existing
   * StringAttributeData and never replace it, so these setters never leave the text fields null.
   */
  @Override
  public OrderDetailsHomeDeliveryCardViewModel_ setAddressText(CharSequence addressText) {
    onMutation();
    this.addressText_StringAttributeData.setValue(addressText);
    return this;
  }

  /**
   * Stores the status as given, null included. Both bind methods forward it unchanged to
   * setAlertStatus.
   */
  @Override
  public OrderDetailsHomeDeliveryCardViewModel_ setAlertBannerStatus(AlertBanner.Status alertBannerStatus) {
    onMutation();
    this.alertBannerStatus_Status = alertBannerStatus;
    return this;
  }

  @Override
  public OrderDetailsHomeDeliveryCardViewModel_ setAlertBannerText(CharSequence alertBannerText) {
    onMutation();
    this.alertBannerText_StringAttributeData.setValue(alertBannerText);
    return this;
  }

  /**
   * Full bind that pushes all eight attributes. Text is resolved through toString with the view's
   * own context at bind time, not when the setter ran.
   */
  @Override
  public void bind(OrderDetailsHomeDeliveryCardView object) {
    super.bind(object);
    object.setAlertMessage(alertBannerText_StringAttributeData.toString(object.getContext()));
    object.setSubTitle(subTitle_StringAttributeData.toString(object.getContext()));
    object.setAlertVisible(showAlertBanner_Boolean);
    object.setIcon(icon_Image);
    object.setPageViewId(pageViewId_UUID);
    object.setAddressNickname(addressText_StringAttributeData.toString(object.getContext()));
    object.setTitle(title_StringAttributeData.toString(object.getContext()));
    object.setAlertStatus(alertBannerStatus_Status);
  }

  /**
   * Pushes only the attributes that differ from the previous model of this class, and falls back
   * to the full bind for any other model. For example, if two models differ only in title, just
   * setTitle runs on the view and the other seven view setters are skipped.
   */
  @Override
  public void bind(OrderDetailsHomeDeliveryCardView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof OrderDetailsHomeDeliveryCardViewModel_)) {
      bind(object);
      return;
    }
    OrderDetailsHomeDeliveryCardViewModel_ that = (OrderDetailsHomeDeliveryCardViewModel_) previousModel;
    super.bind(object);
    // Each test here is the same null-tolerant equality that equals uses: two nulls count as
    // unchanged, and a null against a value counts as changed.
    if ((alertBannerText_StringAttributeData != null ? !alertBannerText_StringAttributeData.equals(that.alertBannerText_StringAttributeData) : that.alertBannerText_StringAttributeData != null)) {
      object.setAlertMessage(alertBannerText_StringAttributeData.toString(object.getContext()));
    }
    if ((subTitle_StringAttributeData != null ? !subTitle_StringAttributeData.equals(that.subTitle_StringAttributeData) : that.subTitle_StringAttributeData != null)) {
      object.setSubTitle(subTitle_StringAttributeData.toString(object.getContext()));
    }
    // The primitive flag is compared directly with !=.
    if (showAlertBanner_Boolean != that.showAlertBanner_Boolean) {
      object.setAlertVisible(showAlertBanner_Boolean);
    }
    // Image is compared through its own equals, so a different Image instance that is equal to the
    // old one does not trigger setIcon.
    if ((icon_Image != null ? !icon_Image.equals(that.icon_Image) : that.icon_Image != null)) {
      object.setIcon(icon_Image);
    }
    if ((pageViewId_UUID != null ? !pageViewId_UUID.equals(that.pageViewId_UUID) : that.pageViewId_UUID != null)) {
      object.setPageViewId(pageViewId_UUID);
    }
    if ((addressText_StringAttributeData != null ? !addressText_StringAttributeData.equals(that.addressText_StringAttributeData) : that.addressText_StringAttributeData != null)) {
      object.setAddressNickname(addressText_StringAttributeData.toString(object.getContext()));
    }
    if ((title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null)) {
      object.setTitle(title_StringAttributeData.toString(object.getContext()));
    }
    if ((alertBannerStatus_Status != null ? !alertBannerStatus_Status.equals(that.alertBannerStatus_Status) : that.alertBannerStatus_Status != null)) {
      object.setAlertStatus(alertBannerStatus_Status);
    }
  }

  /**
   * Routes the nullable key through id(CharSequence) and returns that same model, typed as the
   * builder interface.
   */
  @Override
  public OrderDetailsHomeDeliveryCardViewModelBuilder setId(@androidx.annotation.Nullable
      CharSequence p0) {
    return id(p0);
  }

  /**
   * The view is built in code at full parent width and content height. That is why getDefaultLayout
   * has no layout resource to return.
   */
  @Override
  public OrderDetailsHomeDeliveryCardView buildView(ViewGroup parent) {
    OrderDetailsHomeDeliveryCardView v = new OrderDetailsHomeDeliveryCardView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * The bound listener runs before validateStateHasNotChangedSinceAdded is called with the
   * during-bind message. Any change the listener makes to this model therefore comes before that
   * call.
   */
  @Override
  public void handlePostBind(OrderDetailsHomeDeliveryCardView object, int position) {
    // The listener is read into a local first, so the null check and the call use the same
    // reference.
    OnModelBoundListener<OrderDetailsHomeDeliveryCardViewModel_, OrderDetailsHomeDeliveryCardView> boundListener = onModelBoundListener_epoxyGeneratedModel;
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, OrderDetailsHomeDeliveryCardView object,
      int position) {
    // Runs before binding and covers the window between adding the model to the controller and
    // binding it. Its message differs from the one in handlePostBind, so a failure shows which of
    // the two windows was broken.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Must never be reached, because the view always comes from buildView and never from a layout
   * resource.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Accepts null and stores the Image as given. bind and equals then compare it with Image.equals.
   */
  @Override
  public OrderDetailsHomeDeliveryCardViewModel_ setIcon(Image icon) {
    onMutation();
    this.icon_Image = icon;
    return this;
  }

  /**
   * Calls super.id(id) and narrows the return type to this class, so a chain that starts with id
   * can still reach every setter.
   */
  @Override
  public OrderDetailsHomeDeliveryCardViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Compares super state first, then whether each listener is set, then the eight attributes. For
   * example, two models with identical attributes are not equal if only one of them has a bound
   * listener.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OrderDetailsHomeDeliveryCardViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OrderDetailsHomeDeliveryCardViewModel_ that = (OrderDetailsHomeDeliveryCardViewModel_) o;
    // Listeners only count by whether they are set.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // From here on, every attribute uses the null-tolerant test: both null is equal, and exactly
    // one null is unequal.
    if ((pageViewId_UUID != null ? !pageViewId_UUID.equals(that.pageViewId_UUID) : that.pageViewId_UUID != null)) {
      return false;
    }
    if (showAlertBanner_Boolean != that.showAlertBanner_Boolean) {
      return false;
    }
    if ((alertBannerStatus_Status != null ? !alertBannerStatus_Status.equals(that.alertBannerStatus_Status) : that.alertBannerStatus_Status != null)) {
      return false;
    }
    if ((subTitle_StringAttributeData != null ? !subTitle_StringAttributeData.equals(that.subTitle_StringAttributeData) : that.subTitle_StringAttributeData != null)) {
      return false;
    }
    if ((addressText_StringAttributeData != null ? !addressText_StringAttributeData.equals(that.addressText_StringAttributeData) : that.addressText_StringAttributeData != null)) {
      return false;
    }
    if ((alertBannerText_StringAttributeData != null ? !alertBannerText_StringAttributeData.equals(that.alertBannerText_StringAttributeData) : that.alertBannerText_StringAttributeData != null)) {
      return false;
    }
    if ((icon_Image != null ? !icon_Image.equals(that.icon_Image) : that.icon_Image != null)) {
      return false;
    }
    if ((title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null)) {
      return false;
    }
    return true;
  }

  /**
   * Narrows the return type to this class, the same way as id(long).
   */
  @Override
  public OrderDetailsHomeDeliveryCardViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * Calls the listener with this model and the view first, then the four numbers in their original
   * order. The listener runs before super.onVisibilityChanged.
   */
  @Override
  public void onVisibilityChanged(float p0, float p1, int p2, int p3, OrderDetailsHomeDeliveryCardView p4) {
    OnModelVisibilityChangedListener<OrderDetailsHomeDeliveryCardViewModel_, OrderDetailsHomeDeliveryCardView> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityChanged(this, p4, p0, p1, p2, p3);
    }
    super.onVisibilityChanged(p0, p1, p2, p3, p4);
  }

  /**
   * As in onVisibilityChanged, the listener runs before super, and the view comes before p0.
   */
  @Override
  public void onVisibilityStateChanged(int p0, OrderDetailsHomeDeliveryCardView p1) {
    OnModelVisibilityStateChangedListener<OrderDetailsHomeDeliveryCardViewModel_, OrderDetailsHomeDeliveryCardView> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, p1, p0);
    }
    super.onVisibilityStateChanged(p0, p1);
  }

  /**
   * Mirrors equals: each listener adds 1 or 0 by presence only, so models whose listeners are
   * different but non-null hash alike. For example, toggling only showAlertBanner changes the
   * value by 1 at its step, and the six later multiplications by 31 scale that to 887,503,681,
   * modulo int wrap-around.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (pageViewId_UUID != null ? pageViewId_UUID.hashCode() : 0);
    result = 31 * result + (showAlertBanner_Boolean ? 1 : 0);
    result = 31 * result + (alertBannerStatus_Status != null ? alertBannerStatus_Status.hashCode() : 0);
    result = 31 * result + (subTitle_StringAttributeData != null ? subTitle_StringAttributeData.hashCode() : 0);
    result = 31 * result + (addressText_StringAttributeData != null ? addressText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (alertBannerText_StringAttributeData != null ? alertBannerText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (icon_Image != null ? icon_Image.hashCode() : 0);
    result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    return result;
  }

  /**
   * Accepts null and stores the UUID as given. bind forwards it to the view's setPageViewId.
   */
  @Override
  public OrderDetailsHomeDeliveryCardViewModel_ setPageViewId(UUID pageViewId) {
    onMutation();
    this.pageViewId_UUID = pageViewId;
    return this;
  }

  /**
   * bind forwards this flag to setAlertVisible, which has a different name from this setter.
   */
  @Override
  public OrderDetailsHomeDeliveryCardViewModel_ setShowAlertBanner(boolean showAlertBanner) {
    onMutation();
    this.showAlertBanner_Boolean = showAlertBanner;
    return this;
  }

  @Override
  public OrderDetailsHomeDeliveryCardViewModel_ setSubTitle(CharSequence subTitle) {
    onMutation();
    this.subTitle_StringAttributeData.setValue(subTitle);
    return this;
  }

  @Override
  public OrderDetailsHomeDeliveryCardViewModel_ setTitle(CharSequence title) {
    onMutation();
    this.title_StringAttributeData.setValue(title);
    return this;
  }

  /**
   * The unbound listener runs after super.unbind has finished with the view.
   */
  @Override
  public void unbind(OrderDetailsHomeDeliveryCardView object) {
    super.unbind(object);
    OnModelUnboundListener<OrderDetailsHomeDeliveryCardViewModel_, OrderDetailsHomeDeliveryCardView> unboundListener = onModelUnboundListener_epoxyGeneratedModel;
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  /**
   * No attribute is required here, so nothing is checked after addWithDebugValidation.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Lists the eight attributes but none of the listeners, then appends super.toString().
   */
  @Override
  public String toString() {
    return "OrderDetailsHomeDeliveryCardViewModel_{"
        + "pageViewId_UUID=" + pageViewId_UUID
        + ", showAlertBanner_Boolean=" + showAlertBanner_Boolean
        + ", alertBannerStatus_Status=" + alertBannerStatus_Status
        + ", subTitle_StringAttributeData=" + subTitle_StringAttributeData
        + ", addressText_StringAttributeData=" + addressText_StringAttributeData
        + ", alertBannerText_StringAttributeData=" + alertBannerText_StringAttributeData
        + ", icon_Image=" + icon_Image
        + ", title_StringAttributeData=" + title_StringAttributeData
        + "}"
        + super.toString();
  }
}
