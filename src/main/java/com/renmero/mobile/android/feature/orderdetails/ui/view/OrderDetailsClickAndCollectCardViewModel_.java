/*
 * Epoxy model for the click-and-collect order card. Chained setters store the title, subtitle,
 * address, alert, icon, QR-code flag, map address, page-view id and a click listener, each after
 * onMutation(). bind copies these values into an OrderDetailsClickAndCollectCardView, which
 * buildView creates in code. When the previous model is of the same class, bind pushes only the
 * values that differ, using the same per-field tests as equals, and unbind clears the view's
 * summary click listener. The pre-bind and post-bind hooks check that the model was not altered
 * after it was added to a controller.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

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
import com.renmero.mobile.android.core.common.ui.model.Image;

import java.util.UUID;

public class OrderDetailsClickAndCollectCardViewModel_ extends EpoxyModel<OrderDetailsClickAndCollectCardView> implements GeneratedModel<OrderDetailsClickAndCollectCardView>, OrderDetailsClickAndCollectCardViewModelBuilder {
  /**
   * The four callback listeners are public fields with no setters here. They are called from
   * unbind, handlePostBind and the two visibility callbacks, and equals and hashCode see only
   * whether each one is null.
   */
  public OnModelBoundListener<OrderDetailsClickAndCollectCardViewModel_, OrderDetailsClickAndCollectCardView> boundListener;
  public OnModelUnboundListener<OrderDetailsClickAndCollectCardViewModel_, OrderDetailsClickAndCollectCardView> unboundListener;
  public OnModelVisibilityStateChangedListener<OrderDetailsClickAndCollectCardViewModel_, OrderDetailsClickAndCollectCardView> visibilityStateListener;
  public OnModelVisibilityChangedListener<OrderDetailsClickAndCollectCardViewModel_, OrderDetailsClickAndCollectCardView> visibilityListener;
  /**
   * Defaults to false. It is set directly by showCodeQR, or by onCollectionCodeClickListener,
   * which ties it to whether a listener was given.
   */
  public boolean showCodeQR_Boolean;
  /**
   * A null map address is stored as is and passed to updateMapAddress unchanged.
   */
  public OrderDetailsClickAndCollectCardView.Model.MapAddress mapAddress_MapAddress;
  /**
   * Passed to the view unchanged by setPageViewId; it is null until pageViewId runs.
   */
  public UUID pageViewId_UUID;
  /**
   * The constructor creates each StringAttributeData holder once and the setters fill it in place
   * with setValue, so the holders stay non-null unless a field is reassigned from outside.
   */
  public StringAttributeData subTitle_StringAttributeData;
  public StringAttributeData addressText_StringAttributeData;
  public StringAttributeData alertText_StringAttributeData;
  /**
   * Bound to the view's summary click listener; no separate QR control is set from this model.
   */
  public View.OnClickListener onQrClickListener_OnClickListener;
  public Image icon_Image;
  public StringAttributeData title_StringAttributeData;
  /**
   * Never sent to the view; it only affects equals, hashCode and toString.
   */
  public StringAttributeData directions_StringAttributeData;

  public OrderDetailsClickAndCollectCardViewModel_() {
    this.showCodeQR_Boolean = false;
    this.mapAddress_MapAddress = null;
    this.pageViewId_UUID = null;
    this.subTitle_StringAttributeData = new StringAttributeData(null);
    this.addressText_StringAttributeData = new StringAttributeData(null);
    this.alertText_StringAttributeData = new StringAttributeData(null);
    this.onQrClickListener_OnClickListener = null;
    this.icon_Image = null;
    this.title_StringAttributeData = new StringAttributeData(null);
    this.directions_StringAttributeData = new StringAttributeData(null);
  }

  @Override
  public void bind(OrderDetailsClickAndCollectCardView object) {
    super.bind(object);
    // Each text attribute is resolved to a string against the view's own context when it is bound.
    object.setSubTitle(subTitle_StringAttributeData.toString(object.getContext()));
    object.setIcon(icon_Image);
    object.setShowCode(showCodeQR_Boolean);
    object.setPageViewId(pageViewId_UUID);
    // The address text feeds the view's address nickname setter.
    object.setAddressNickname(addressText_StringAttributeData.toString(object.getContext()));
    object.setSummaryClickListener(onQrClickListener_OnClickListener);
    object.setAlertMessage(alertText_StringAttributeData.toString(object.getContext()));
    object.setTitle(title_StringAttributeData.toString(object.getContext()));
    object.updateMapAddress(mapAddress_MapAddress);
  }

  @Override
  public void unbind(OrderDetailsClickAndCollectCardView object) {
    super.unbind(object);
    // The unbound listener is told before the click listener is cleared, so it still sees the view
    // as this model left it.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
    // Clearing the listener stops a recycled view from running this model's click handler while it
    // shows another model.
    object.setSummaryClickListener(null);
  }

  @Override
  public OrderDetailsClickAndCollectCardView buildView(ViewGroup parent) {
    OrderDetailsClickAndCollectCardView v = new OrderDetailsClickAndCollectCardView(parent.getContext());
    // The card is built in code at full parent width and wrapped height, which is why
    // getDefaultLayout has no layout to return.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int totalSpanCount) {
    // Returning the whole span count makes the card fill a full row, for example both columns of a
    // two-span grid.
    return spanCount;
  }

  @Override
  public OrderDetailsClickAndCollectCardViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderDetailsClickAndCollectCardViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderDetailsClickAndCollectCardViewModelBuilder setId(CharSequence key) {
    // On the builder interface, setId is the same as id(key).
    return id(key);
  }

  @Override
  public OrderDetailsClickAndCollectCardViewModel_ showCodeQR(boolean showCodeQR) {
    // onMutation runs before the field changes, so Epoxy can report a change made after the model
    // was added to a controller.
    onMutation();
    this.showCodeQR_Boolean = showCodeQR;
    return this;
  }

  @Override
  public OrderDetailsClickAndCollectCardViewModel_ mapAddress(OrderDetailsClickAndCollectCardView.Model.MapAddress mapAddress) {
    onMutation();
    this.mapAddress_MapAddress = mapAddress;
    return this;
  }

  @Override
  public OrderDetailsClickAndCollectCardViewModel_ pageViewId(UUID pageViewId) {
    onMutation();
    this.pageViewId_UUID = pageViewId;
    return this;
  }

  @Override
  public OrderDetailsClickAndCollectCardViewModel_ subTitle(CharSequence subTitle) {
    onMutation();
    // Text setters update the existing holder rather than replacing it, so the constructor's
    // holder instance is kept.
    this.subTitle_StringAttributeData.setValue(subTitle);
    return this;
  }

  @Override
  public OrderDetailsClickAndCollectCardViewModel_ addressText(CharSequence addressText) {
    onMutation();
    this.addressText_StringAttributeData.setValue(addressText);
    return this;
  }

  @Override
  public OrderDetailsClickAndCollectCardViewModel_ alertText(CharSequence alertText) {
    onMutation();
    this.alertText_StringAttributeData.setValue(alertText);
    return this;
  }

  @Override
  public OrderDetailsClickAndCollectCardViewModel_ onQrClickListener(
      View.OnClickListener onQrClickListener) {
    onMutation();
    this.onQrClickListener_OnClickListener = onQrClickListener;
    return this;
  }

  @Override
  public OrderDetailsClickAndCollectCardViewModel_ title(CharSequence title) {
    onMutation();
    this.title_StringAttributeData.setValue(title);
    return this;
  }

  /**
   * The names OrderDetailHeaders sets the card by, each the attribute it stands for: the date is
   * the subtitle, the address the address text, the alert message the alert text.
   */
  public OrderDetailsClickAndCollectCardViewModel_ date(CharSequence date) {
    return subTitle(date);
  }

  public OrderDetailsClickAndCollectCardViewModel_ address(CharSequence address) {
    return addressText(address);
  }

  public OrderDetailsClickAndCollectCardViewModel_ alertMessage(CharSequence alertMessage) {
    return alertText(alertMessage);
  }

  /**
   * The view has no directions text: its directions button and the map open the map address's
   * query, so the directions only take part in the model's equality.
   */
  public OrderDetailsClickAndCollectCardViewModel_ directions(CharSequence directions) {
    onMutation();
    this.directions_StringAttributeData.setValue(directions);
    return this;
  }

  /**
   * A collection-code listener brings the show-code button, which it listens to.
   */
  public OrderDetailsClickAndCollectCardViewModel_ onCollectionCodeClickListener(
      View.OnClickListener onCollectionCodeClickListener) {
    // Passing a listener sets showCodeQR to true and stores that listener. Passing null sets it to
    // false and clears the listener, so the flag and the listener always change together, each
    // through its own setter and onMutation.
    showCodeQR(onCollectionCodeClickListener != null);
    return onQrClickListener(onCollectionCodeClickListener);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, OrderDetailsClickAndCollectCardView object) {
    // The model's own visibility listener runs before the base class handles the event.
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onVisibilityStateChanged(int visibilityState,
      OrderDetailsClickAndCollectCardView object) {
    // Same order as above: the state listener first, then the base class.
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @Override
  public void bind(OrderDetailsClickAndCollectCardView object,
      EpoxyModel<?> previousModel) {
    // Any other kind of previous model, null included, gets a full bind.
    if (!(previousModel instanceof OrderDetailsClickAndCollectCardViewModel_)) {
      bind(object);
      return;
    }
    OrderDetailsClickAndCollectCardViewModel_ that = (OrderDetailsClickAndCollectCardViewModel_) previousModel;
    super.bind(object);
    // Each check uses the same test as equals for that field, so a value is pushed again only
    // where equals would see a difference. For example, a new subtitle with an unchanged title
    // calls setSubTitle only.
    if ((subTitle_StringAttributeData != null ? !subTitle_StringAttributeData.equals(that.subTitle_StringAttributeData) : that.subTitle_StringAttributeData != null)) {
      object.setSubTitle(subTitle_StringAttributeData.toString(object.getContext()));
    }
    if ((icon_Image != null ? !icon_Image.equals(that.icon_Image) : that.icon_Image != null)) {
      object.setIcon(icon_Image);
    }
    if (showCodeQR_Boolean != that.showCodeQR_Boolean) {
      object.setShowCode(showCodeQR_Boolean);
    }
    if ((pageViewId_UUID != null ? !pageViewId_UUID.equals(that.pageViewId_UUID) : that.pageViewId_UUID != null)) {
      object.setPageViewId(pageViewId_UUID);
    }
    if ((addressText_StringAttributeData != null ? !addressText_StringAttributeData.equals(that.addressText_StringAttributeData) : that.addressText_StringAttributeData != null)) {
      object.setAddressNickname(addressText_StringAttributeData.toString(object.getContext()));
    }
    // The click listener is set again only when it appears or disappears, matching equals, which
    // compares listeners by presence.
    if ((onQrClickListener_OnClickListener == null) != (that.onQrClickListener_OnClickListener == null)) {
      object.setSummaryClickListener(onQrClickListener_OnClickListener);
    }
    if ((alertText_StringAttributeData != null ? !alertText_StringAttributeData.equals(that.alertText_StringAttributeData) : that.alertText_StringAttributeData != null)) {
      object.setAlertMessage(alertText_StringAttributeData.toString(object.getContext()));
    }
    if ((title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null)) {
      object.setTitle(title_StringAttributeData.toString(object.getContext()));
    }
    // directions has no check here, since bind never sends it to the view.
    if ((mapAddress_MapAddress != null ? !mapAddress_MapAddress.equals(that.mapAddress_MapAddress) : that.mapAddress_MapAddress != null)) {
      object.updateMapAddress(mapAddress_MapAddress);
    }
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void handlePostBind(OrderDetailsClickAndCollectCardView object, int position) {
    // After binding, the bound listener receives the adapter position. The state check then
    // confirms that the bind call did not change the model.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, OrderDetailsClickAndCollectCardView object,
      int position) {
    // Before binding, the model must still match the state it had when it was added to the
    // controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Lets Epoxy record the model's state at add time for the checks in handlePreBind and
    // handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof OrderDetailsClickAndCollectCardViewModel_)) return false;
    // super.equals compares the base model's own state before any attribute field is checked.
    if (!super.equals(o)) return false;
    OrderDetailsClickAndCollectCardViewModel_ that = (OrderDetailsClickAndCollectCardViewModel_) o;
    // Listeners compare by presence only, so two models holding different non-null listeners pass
    // these checks.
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
    if (showCodeQR_Boolean != that.showCodeQR_Boolean) {
      return false;
    }
    if (mapAddress_MapAddress != null ? !mapAddress_MapAddress.equals(that.mapAddress_MapAddress) : that.mapAddress_MapAddress != null) {
      return false;
    }
    if (pageViewId_UUID != null ? !pageViewId_UUID.equals(that.pageViewId_UUID) : that.pageViewId_UUID != null) {
      return false;
    }
    if (subTitle_StringAttributeData != null ? !subTitle_StringAttributeData.equals(that.subTitle_StringAttributeData) : that.subTitle_StringAttributeData != null) {
      return false;
    }
    if (addressText_StringAttributeData != null ? !addressText_StringAttributeData.equals(that.addressText_StringAttributeData) : that.addressText_StringAttributeData != null) {
      return false;
    }
    if (alertText_StringAttributeData != null ? !alertText_StringAttributeData.equals(that.alertText_StringAttributeData) : that.alertText_StringAttributeData != null) {
      return false;
    }
    if ((onQrClickListener_OnClickListener == null) != (that.onQrClickListener_OnClickListener == null)) {
      return false;
    }
    if (icon_Image != null ? !icon_Image.equals(that.icon_Image) : that.icon_Image != null) {
      return false;
    }
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
      return false;
    }
    // directions counts here even though bind never uses it.
    if (directions_StringAttributeData != null ? !directions_StringAttributeData.equals(that.directions_StringAttributeData) : that.directions_StringAttributeData != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: a listener that is present adds 1 and an absent one adds 0. For example, the
    // result becomes 31 * result + 1 whenever boundListener is set, whichever listener it is.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (showCodeQR_Boolean ? 1 : 0);
    result = 31 * result + (mapAddress_MapAddress != null ? mapAddress_MapAddress.hashCode() : 0);
    result = 31 * result + (pageViewId_UUID != null ? pageViewId_UUID.hashCode() : 0);
    result = 31 * result + (subTitle_StringAttributeData != null ? subTitle_StringAttributeData.hashCode() : 0);
    result = 31 * result + (addressText_StringAttributeData != null ? addressText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (alertText_StringAttributeData != null ? alertText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (onQrClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (icon_Image != null ? icon_Image.hashCode() : 0);
    result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    result = 31 * result + (directions_StringAttributeData != null ? directions_StringAttributeData.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Attribute values are listed, but the four callback listeners are left out; the base model's
    // description is appended at the end.
    return "OrderDetailsClickAndCollectCardViewModel_{"
        + "showCodeQR_Boolean=" + showCodeQR_Boolean
        + ", mapAddress_MapAddress=" + mapAddress_MapAddress
        + ", pageViewId_UUID=" + pageViewId_UUID
        + ", subTitle_StringAttributeData=" + subTitle_StringAttributeData
        + ", addressText_StringAttributeData=" + addressText_StringAttributeData
        + ", alertText_StringAttributeData=" + alertText_StringAttributeData
        + ", onQrClickListener_OnClickListener=" + onQrClickListener_OnClickListener
        + ", icon_Image=" + icon_Image
        + ", title_StringAttributeData=" + title_StringAttributeData
        + ", directions_StringAttributeData=" + directions_StringAttributeData
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // Always throws, since buildView creates the card in code and there is no layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }
}
