/*
 * Epoxy model that builds a BasketGridItem in code and carries its display attributes: an offer
 * spannable, a ProductInfo, four StringAttributeData texts and a card click listener. Builder
 * setters call onMutation and then store their value. addTo rejects the model unless
 * setProductInfo was called. On bind, text attributes are resolved against the view's context and
 * passed to the view, either all together or only those that differ from a previous model of this
 * class. equals and hashCode count listeners only as set or unset, and unbind clears the card
 * click listener after any unbound listener has run.
 */
package com.renmero.mobile.android.feature.basket.ui.view;

import android.content.Context;
import android.text.Spannable;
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
import com.renmero.mobile.android.core.common.analytics.ProductInfo;

import java.util.BitSet;

public class BasketGridItemModel_ extends EpoxyModel<BasketGridItem> implements GeneratedModel<BasketGridItem>, BasketGridItemModelBuilder {
  /**
   * These public listener fields have no setter in this class. When set, they are called from
   * handlePostBind, unbind and the two visibility callbacks, and equals and hashCode see them only
   * as null or not null.
   */
  public OnModelBoundListener onBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener onUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener onVisibilityChangedListener_epoxyGeneratedModel;
  // Tracks which required attributes have been set; bit 1 is the impression.
  public final BitSet requiredAttributes = new BitSet(7);
  /**
   * Stays null until setSpannableTitle is called. bind passes it to setOfferViewText as it is,
   * without resolving it against a context.
   */
  public Spannable offerViewText_Spannable = null;
  /**
   * Required value: only setProductInfo writes it, and that method rejects null and sets the bit
   * that addTo checks.
   */
  public ProductInfo impression_ProductInfo;
  /**
   * Each text attribute starts as a StringAttributeData holding null and is filled by setValue in
   * a builder setter: setPriceText fills this one, setTitle fills the content description and
   * setSubtitle fills the quantity text.
   */
  public StringAttributeData itemImageUrl_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData cardContentDescription_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData quantityViewText_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData unavailableText_StringAttributeData = new StringAttributeData(null);
  /**
   * Compared only by null-ness, in the partial bind as well as in equals and hashCode.
   */
  public View.OnClickListener cardClickListener_OnClickListener = null;

  public BasketGridItemModel_() {
    super();
  }

  /**
   * Full bind: every attribute goes to the view, including null ones. Text attributes go through
   * toString with the view's own context before they reach their setter.
   */
  @Override
  public void bind(BasketGridItem dataBindingHolder) {
    super.bind(dataBindingHolder);
    dataBindingHolder.setUnavailableText(unavailableText_StringAttributeData.toString(dataBindingHolder.getContext()));
    dataBindingHolder.setImpression(impression_ProductInfo);
    dataBindingHolder.setQuantityViewText(quantityViewText_StringAttributeData.toString(dataBindingHolder.getContext()));
    dataBindingHolder.setCardClickListener(cardClickListener_OnClickListener);
    dataBindingHolder.setOfferViewText(offerViewText_Spannable);
    dataBindingHolder.setCardContentDescription(cardContentDescription_StringAttributeData.toString(dataBindingHolder.getContext()));
    dataBindingHolder.setItemImageUrl(itemImageUrl_StringAttributeData.toString(dataBindingHolder.getContext()));
  }

  /**
   * Partial bind. If the previous model is another class, nothing can be compared, so every
   * attribute is bound as in bind(object). Otherwise only attributes that differ from the previous
   * model reach the view.
   */
  @Override
  public void bind(BasketGridItem dataBindingHolder, EpoxyModel previousModel) {
    if (!(previousModel instanceof BasketGridItemModel_)) {
      bind(dataBindingHolder);
      return;
    }
    BasketGridItemModel_ that = (BasketGridItemModel_) previousModel;
    super.bind(dataBindingHolder);
    // Only rebind the properties that differ from the previous model.
    if ((unavailableText_StringAttributeData != null ? !unavailableText_StringAttributeData.equals(that.unavailableText_StringAttributeData) : that.unavailableText_StringAttributeData != null)) {
      // Both models create their StringAttributeData at construction, so the null branch of this
      // test only matters if one of these public fields was set to null directly.
      dataBindingHolder.setUnavailableText(unavailableText_StringAttributeData.toString(dataBindingHolder.getContext()));
    }
    if ((impression_ProductInfo != null ? !impression_ProductInfo.equals(that.impression_ProductInfo) : that.impression_ProductInfo != null)) {
      dataBindingHolder.setImpression(impression_ProductInfo);
    }
    if ((quantityViewText_StringAttributeData != null ? !quantityViewText_StringAttributeData.equals(that.quantityViewText_StringAttributeData) : that.quantityViewText_StringAttributeData != null)) {
      dataBindingHolder.setQuantityViewText(quantityViewText_StringAttributeData.toString(dataBindingHolder.getContext()));
    }
    // Rebinds only on a switch between set and unset. This matches equals, which also treats any
    // two non-null listeners as equal.
    if ((cardClickListener_OnClickListener == null) != (that.cardClickListener_OnClickListener == null)) {
      dataBindingHolder.setCardClickListener(cardClickListener_OnClickListener);
    }
    if ((offerViewText_Spannable != null ? !offerViewText_Spannable.equals(that.offerViewText_Spannable) : that.offerViewText_Spannable != null)) {
      dataBindingHolder.setOfferViewText(offerViewText_Spannable);
    }
    if ((cardContentDescription_StringAttributeData != null ? !cardContentDescription_StringAttributeData.equals(that.cardContentDescription_StringAttributeData) : that.cardContentDescription_StringAttributeData != null)) {
      dataBindingHolder.setCardContentDescription(cardContentDescription_StringAttributeData.toString(dataBindingHolder.getContext()));
    }
    if ((itemImageUrl_StringAttributeData != null ? !itemImageUrl_StringAttributeData.equals(that.itemImageUrl_StringAttributeData) : that.itemImageUrl_StringAttributeData != null)) {
      dataBindingHolder.setItemImageUrl(itemImageUrl_StringAttributeData.toString(dataBindingHolder.getContext()));
    }
  }

  @Override
  public int getViewType() {
    // Returns 0 instead of a layout id, because this model has no layout resource.
    return 0;
  }

  @Override
  public BasketGridItem buildView(ViewGroup parent) {
    // The view is built from the parent's context, with full parent width and wrap-content height.
    Context ctx = parent.getContext();
    BasketGridItem v = new BasketGridItem(ctx);
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Always throws, because buildView builds the view directly.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public BasketGridItemModel_ setClickListener(View.OnClickListener value) {
    // onMutation runs before the field is written, so the base class can reject a change to a
    // model that is already added to a controller.
    onMutation();
    this.cardClickListener_OnClickListener = value;
    return this;
  }

  @Override
  public BasketGridItemModel_ setTitle(CharSequence value) {
    onMutation();
    // The title is stored in the content-description attribute, so bind passes it to
    // setCardContentDescription.
    this.cardContentDescription_StringAttributeData.setValue(value);
    return this;
  }

  @Override
  public BasketGridItemModel_ setSpannableTitle(Spannable spannableText) {
    onMutation();
    // The spannable reference is stored without a copy, so later edits to the same object also
    // change what equals and the partial bind compare.
    this.offerViewText_Spannable = spannableText;
    return this;
  }

  @Override
  public BasketGridItemModel_ setProductInfo(ProductInfo impression) {
    // The null check runs before the bit is set and before onMutation, so a rejected call leaves
    // the model unchanged.
    if (impression == null) {
      throw new IllegalArgumentException("impression cannot be null");
    }
    // Nothing in this class clears the bit once it is set.
    this.requiredAttributes.set(1);
    onMutation();
    this.impression_ProductInfo = impression;
    return this;
  }

  @Override
  public BasketGridItemModel_ setSubtitle(CharSequence value) {
    onMutation();
    // The subtitle is stored in the quantity-text attribute and reaches the view through
    // setQuantityViewText.
    this.quantityViewText_StringAttributeData.setValue(value);
    return this;
  }

  @Override
  public BasketGridItemModel_ setPriceText(CharSequence value) {
    onMutation();
    // The price text is stored in the image-URL attribute, so bind passes it to setItemImageUrl.
    this.itemImageUrl_StringAttributeData.setValue(value);
    return this;
  }

  public ProductInfo getProductInfo() {
    // Returns null until setProductInfo has been called.
    return impression_ProductInfo;
  }

  /**
   * Forwards the key to id(CharSequence) and returns its result so calls can chain.
   */
  @Override
  public BasketGridItemModelBuilder setId(CharSequence key) {
    return id(key);
  }

  @Override
  public BasketGridItemModel_ id(long id) {
    // Both id overloads return this typed as the subclass, so a chain of calls keeps access to the
    // generated setters.
    super.id(id);
    return this;
  }

  @Override
  public BasketGridItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BasketGridItemModel_ setVisibilityStateListener(
      OnModelVisibilityStateChangedListener listener) {
    onMutation();
    // Unlike the span-size setter, this setter goes through onMutation. equals counts this
    // listener only by whether it is set.
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Hands the callback to spanSizeOverride on the base class. Unlike the other setters here, it
   * does not call onMutation.
   */
  @Override
  public BasketGridItemModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(BasketGridItem dataBindingHolder) {
    // The base unbind and the unbound listener both run while the card listener is still attached.
    // Clearing it last means a recycled view does not keep this model's listener.
    super.unbind(dataBindingHolder);
    if (onUnboundListener_epoxyGeneratedModel != null) {
      onUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
    }
    dataBindingHolder.setCardClickListener(null);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, BasketGridItem dataBindingHolder) {
    // The registered listener is told before the base class. onVisibilityStateChanged keeps the
    // same order.
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public void onVisibilityStateChanged(int state, BasketGridItem dataBindingHolder) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, state);
    }
    super.onVisibilityStateChanged(state, dataBindingHolder);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The impression check runs after the model has been handed to the controller. A model that
    // never got setProductInfo therefore throws IllegalStateException only after that hand-off.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!requiredAttributes.get(1)) {
      throw new IllegalStateException("A value is required for impression");
    }
  }

  /**
   * The bound listener, if set, gets the adapter position before
   * validateStateHasNotChangedSinceAdded is called with it.
   */
  @Override
  public void handlePostBind(BasketGridItem dataBindingHolder, int position) {
    if (onBoundListener_epoxyGeneratedModel != null) {
      onBoundListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, BasketGridItem object, int position) {
    // Verifies, before any binding, that the model has not changed since addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BasketGridItemModel_)) return false;
    // The base class comparison runs first, before any field of this class is checked.
    if (!super.equals(o)) return false;
    BasketGridItemModel_ that = (BasketGridItemModel_) o;
    // The four framework listeners and the card click listener count only by whether they are set.
    // All other fields are compared with equals.
    if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((offerViewText_Spannable != null ? !offerViewText_Spannable.equals(that.offerViewText_Spannable) : that.offerViewText_Spannable != null)) {
      return false;
    }
    if ((impression_ProductInfo != null ? !impression_ProductInfo.equals(that.impression_ProductInfo) : that.impression_ProductInfo != null)) {
      return false;
    }
    if ((itemImageUrl_StringAttributeData != null ? !itemImageUrl_StringAttributeData.equals(that.itemImageUrl_StringAttributeData) : that.itemImageUrl_StringAttributeData != null)) {
      return false;
    }
    if ((cardContentDescription_StringAttributeData != null ? !cardContentDescription_StringAttributeData.equals(that.cardContentDescription_StringAttributeData) : that.cardContentDescription_StringAttributeData != null)) {
      return false;
    }
    if ((quantityViewText_StringAttributeData != null ? !quantityViewText_StringAttributeData.equals(that.quantityViewText_StringAttributeData) : that.quantityViewText_StringAttributeData != null)) {
      return false;
    }
    if ((unavailableText_StringAttributeData != null ? !unavailableText_StringAttributeData.equals(that.unavailableText_StringAttributeData) : that.unavailableText_StringAttributeData != null)) {
      return false;
    }
    if ((cardClickListener_OnClickListener == null) != (that.cardClickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step folds in one field as result = 31 * result + part, where a listener adds 1 if set
    // and 0 if not. With a base hash of 5 and only the bound listener set, the first two steps
    // give 31*5+1 = 156 and then 31*156+0 = 4836.
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (offerViewText_Spannable != null ? offerViewText_Spannable.hashCode() : 0);
    result = 31 * result + (impression_ProductInfo != null ? impression_ProductInfo.hashCode() : 0);
    result = 31 * result + (itemImageUrl_StringAttributeData != null ? itemImageUrl_StringAttributeData.hashCode() : 0);
    result = 31 * result + (cardContentDescription_StringAttributeData != null ? cardContentDescription_StringAttributeData.hashCode() : 0);
    result = 31 * result + (quantityViewText_StringAttributeData != null ? quantityViewText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (unavailableText_StringAttributeData != null ? unavailableText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (cardClickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The four framework listener fields are left out of the string, and the base class string is
    // appended after the closing brace.
    return "BasketGridItemModel_{"
        + "offerViewText_Spannable=" + offerViewText_Spannable
        + ", impression_ProductInfo=" + impression_ProductInfo
        + ", itemImageUrl_StringAttributeData=" + itemImageUrl_StringAttributeData
        + ", cardContentDescription_StringAttributeData=" + cardContentDescription_StringAttributeData
        + ", quantityViewText_StringAttributeData=" + quantityViewText_StringAttributeData
        + ", unavailableText_StringAttributeData=" + unavailableText_StringAttributeData
        + ", cardClickListener_OnClickListener=" + cardClickListener_OnClickListener
        + "}"
        + super.toString();
  }
}
