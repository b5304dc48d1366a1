/*
 * Holds the display state of one product card in an Epoxy list and applies it to a
 * ProductCardView. Callers fill attributes through chained setters. Ten of those setters are
 * required: each marks a bit in requiredAttributes, and addTo checks the bits when the model is
 * added to a controller. buildView creates the view in code. Then bind(view) pushes every
 * attribute, or bind(view, previousModel) pushes only those that differ from the model last bound
 * to that view, and unbind detaches the eight callbacks. equals and hashCode compare values by
 * content and callbacks only by presence, and handlePreBind and handlePostBind pass the position
 * to validateStateHasNotChangedSinceAdded to catch changes made after adding.
 */
package com.renmero.mobile.android.common.ui.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.renmero.mobile.android.core.common.analytics.ProductInfo;
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus;
import com.renmero.mobile.android.core.common.ui.Margins;
import com.renmero.mobile.android.core.common.ui.widget.ICounter;
import com.renmero.mobile.android.core.ui.rating.RatingBadgeState;
import com.renmero.mobile.android.lib.product.domain.model.ContainerPaddingsInPx;
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge;
import com.renmero.mobile.android.lib.product.domain.model.PackSizePositionAndVisibility;
import com.renmero.mobile.android.lib.product.domain.model.ProductCardBorder;
import com.renmero.mobile.android.lib.product.ui.model.ProductCardPriorityBadge;
import com.renmero.mobile.android.lib.product.ui.model.ProductId;
import com.renmero.mobile.android.lib.product.ui.model.UnderImageBadges;
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

/**
 * Epoxy model for ProductCardView. It holds every attribute of one card, pushes them to the view
 * on bind or diff, and defines equality over them. Setters return this for chaining. Ten
 * attributes are required and are enforced in addTo.
 */
public class ProductCardViewModel_ extends EpoxyModel<ProductCardView> implements GeneratedModel<ProductCardView>, ProductCardViewModelBuilder {
  /**
   * These four listeners are fired from handlePostBind, unbind, onVisibilityStateChanged and
   * onVisibilityChanged. equals and hashCode count only whether each one is set.
   */
  public OnModelBoundListener onBoundListener_Epoxy_GeneratedModel;

  public OnModelUnboundListener onUnboundListener_Epoxy_GeneratedModel;

  public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener_Epoxy_GeneratedModel;

  public OnModelVisibilityChangedListener onVisibilityChangedListener_Epoxy_GeneratedModel;

  /**
   * Each bit records that a required setter has been called, at indices 0, 1, 28, 30, 33, 36, 46,
   * 62, 67 and 73. The 83 passed to the constructor is only an initial capacity; the highest index
   * used is 73. No method in this class clears a bit, so once a required value has been given,
   * later calls on that setter cannot make addTo reject the model again.
   */
  public final BitSet requiredAttributes = new BitSet(83);

  /**
   * Attribute fields from here on are read by bind(object), bind(object, previousModel), equals
   * and hashCode, so a new attribute needs an entry in all four to be drawn, diffed and compared.
   * This one is required and has no initializer, so it stays null until setImpression receives a
   * non-null value; getImpression returns that null before then.
   */
  public ProductInfo impression_ProductInfo;

  /**
   * Required in the same way as impression: null until setProductId runs. Compared with
   * ProductId.equals in both equals and the diff bind, so two distinct but equal ids count as
   * unchanged.
   */
  public ProductId productId_ProductId;

  /**
   * Primitive attributes start at 0, false or 0.0F. bind(object) still pushes these defaults, so a
   * view bound that way receives 0 here even when setSelectedBackgroundColor was never called,
   * rather than keeping a colour from a model it showed earlier.
   */
  public int selectedBackgroundColor_Int = 0;

  /**
   * No range check is made anywhere in this class, so any int, negative values included, is stored
   * and pushed to the view unchanged.
   */
  public int basketQuantity_Int = 0;

  /**
   * Read back through isFavourite. In hashCode it contributes 1 for true and 0 for false, like
   * every boolean attribute here.
   */
  public boolean favourite_Boolean = false;

  public boolean list_Boolean = false;

  public boolean regular_Boolean = false;

  public int productTitleTextAppearance_Int = 0;

  public boolean showPromotionText_Boolean = false;

  public int packSizeTextAppearance_Int = 0;

  public int referencePriceTextAppearance_Int = 0;

  public int unitPriceTextAppearance_Int = 0;

  public boolean showOldPriceText_Boolean = false;

  public int grossPriceTextAppearance_Int = 0;

  public boolean showGrossPriceText_Boolean = false;

  /**
   * A plain String, not a StringAttributeData, so setUnavailable receives it without any lookup
   * through the view's context. It is compared with String.equals, and null is both the default
   * and a value that bind(object) pushes.
   */
  public String unavailable_String = null;

  public int unavailableAccessibility_Int = 0;

  public boolean showMaxQuantityReached_Boolean = false;

  public boolean alternativesRemoveOnly_Boolean = false;

  public boolean counterButtonEnabled_Boolean = false;

  public boolean showTypicallyLabel_Boolean = false;

  public int typicallyLabelColor_Int = 0;

  public int typicallyLabelTextAppearance_Int = 0;

  public boolean showMissingBanner_Boolean = false;

  /**
   * Nullable. equals and the diff bind call SubstituteStatus.equals when this side is non-null and
   * fall back to a null check on the other side otherwise, so null against null counts as equal.
   */
  public SubstituteStatus substituteStatus_SubstituteStatus = null;

  public boolean showTimeRestrictionBanner_Boolean = false;

  /**
   * The float is compared with Float.compare and hashed with Float.floatToIntBits, except that any
   * value equal to +0.0f hashes to 0. Because -0.0f == +0.0f is true, -0.0f also hashes to 0 even
   * though equals treats it as different from 0.0f. That keeps the hash contract, which only
   * requires equal models to have equal hashes.
   */
  public float cardViewForegroundAlpha_Float = 0.0F;

  public boolean showFeaturedLabel_Boolean = false;

  /**
   * Required, with no initializer, so it stays null until setUnderImageBadges succeeds. addTo
   * refuses a model where that setter was never called.
   */
  public UnderImageBadges underImageBadges_UnderImageBadges;

  /**
   * A boxed Boolean with three states. For example, null here and Boolean.FALSE in the previous
   * model are not equal: the diff sees this side is null and the other is not, and calls
   * setShowPrices(null). Only two nulls, or two equal Boolean values, skip the call.
   */
  public Boolean showPrices_Boolean = null;

  /**
   * Required. The setter rejects null, so after a successful setCardMargin this field is never
   * null.
   */
  public Margins cardMargin_Margins;

  /**
   * Stored as the CharSequence it was given and compared with its own equals. If this model holds
   * a String and the previous one holds another CharSequence type with the same characters,
   * String.equals returns false and the diff pushes the text again.
   */
  public CharSequence productCardLastBought_CharSequence = null;

  /**
   * Optional and nullable, unlike the required badge fields around it. No setter in this class
   * checks it for null.
   */
  public RatingBadgeState ratingBadge_RatingBadgeState = null;

  /**
   * Required. setProductCardPriorityBadge rejects null before it marks bit 33.
   */
  public ProductCardPriorityBadge productCardPriorityBadge_ProductCardPriorityBadge;

  /**
   * Like productCardLastBought, it is stored as the raw CharSequence rather than as
   * StringAttributeData. It is compared with the CharSequence's own equals, and it needs no
   * context to reach the view.
   */
  public CharSequence countryOfOriginText_CharSequence = null;

  public int countryOfOriginTextAppearance_Int = 0;

  /**
   * Required with no initializer. It remains null until setAlternativesButtonState, which marks
   * bit 36.
   */
  public AlternativeProductsButton.ViewState alternativesButtonState_ViewState;

  public boolean showAlternativesButton_Boolean = false;

  public boolean showQuickAddButton_Boolean = false;

  public int oldPriceTextAppearance_Int = 0;

  public int imageSize_Int = 0;

  public int bottomButtonsHeight_Int = 0;

  public int titleNumberOfLines_Int = 0;

  public int promotionNumberOfLines_Int = 0;

  public boolean showLastBought_Boolean = false;

  public boolean showRatingBadge_Boolean = false;

  /**
   * Required; bit 46 is set only by setPackSizePositionAndVisibility with a non-null argument.
   */
  public PackSizePositionAndVisibility packSizePositionAndVisibility_PackSizePositionAndVisibility;

  public boolean showCountryOfOrigin_Boolean = false;

  public int priceTextAppearance_Int = 0;

  public int iconOnlyButtonWidth_Int = 0;

  public boolean showMoreButton_Boolean = false;

  public int productCardShadow_Int = 0;

  /**
   * Optional and nullable. bind(object) passes null to setProductCardBorder when no border was
   * set.
   */
  public ProductCardBorder productCardBorder_ProductCardBorder = null;

  /**
   * The three padding fields share the ContainerPaddingsInPx type but are independent. Each goes
   * to its own view setter and is compared on its own, so changing one does not push the others.
   */
  public ContainerPaddingsInPx productCardPadding_ContainerPaddingsInPx = null;

  public ContainerPaddingsInPx leftContainerPadding_ContainerPaddingsInPx = null;

  public ContainerPaddingsInPx rightContainerPadding_ContainerPaddingsInPx = null;

  /**
   * Boxed, so null is a separate value from 0. If this model has null and the previous model has
   * 0, the diff finds them different and calls setLeftContainerWidth(null).
   */
  public Integer leftContainerWidth_Integer = null;

  /**
   * Tri-state Boolean like showPrices. null, TRUE and FALSE are three distinct values for equals
   * and for the diff.
   */
  public Boolean containerDividerVisibility_Boolean = null;

  public LegalBadge legalBadge_LegalBadge = null;

  /**
   * An int, not a boolean, passed unchanged to setReferencePriceVisibility. The class accepts any
   * int here.
   */
  public int referencePriceVisibility_Int = 0;

  /**
   * Optional text attributes start as a StringAttributeData holding null. The setters change only
   * the value inside this object and never replace it, so the null branches in equals, hashCode
   * and the diff bind are taken only if the public field is reassigned from outside.
   */
  public StringAttributeData orderItemQuantity_StringAttributeData = new StringAttributeData((CharSequence) null);

  public StringAttributeData itemImageUrl_StringAttributeData = new StringAttributeData((CharSequence) null);

  /**
   * Required text attributes use the no-argument constructor instead. addTo still rejects the
   * model until setProductTitleText has marked bit 62.
   */
  public StringAttributeData productTitleText_StringAttributeData = new StringAttributeData();

  public StringAttributeData promotionText_StringAttributeData = new StringAttributeData((CharSequence) null);

  public StringAttributeData packSizeText_StringAttributeData = new StringAttributeData((CharSequence) null);

  public StringAttributeData referencePriceText_StringAttributeData = new StringAttributeData((CharSequence) null);

  public StringAttributeData unitPriceText_StringAttributeData = new StringAttributeData((CharSequence) null);

  /**
   * Required text attribute. Bit 67 is set in setCurrentPriceText, and the text reaches the view
   * through setCurrentPriceText after it is resolved with the view's context.
   */
  public StringAttributeData currentPriceText_StringAttributeData = new StringAttributeData();

  public StringAttributeData oldPriceText_StringAttributeData = new StringAttributeData((CharSequence) null);

  public StringAttributeData grossPriceText_StringAttributeData = new StringAttributeData((CharSequence) null);

  public StringAttributeData missingBannerText_StringAttributeData = new StringAttributeData((CharSequence) null);

  public StringAttributeData timeRestrictedText_StringAttributeData = new StringAttributeData((CharSequence) null);

  public StringAttributeData orderQuantityAccessibilityDescription_StringAttributeData = new StringAttributeData((CharSequence) null);

  /**
   * Required text attribute tracked by bit 73. Its view setter is setCardContentDescription, not
   * setContentDescription.
   */
  public StringAttributeData contentDescription_StringAttributeData = new StringAttributeData();

  public StringAttributeData countryOfOriginAccessibilityDescription_StringAttributeData = new StringAttributeData((CharSequence) null);

  /**
   * Callback fields are bound to the view in bind(object) and bind(object, previousModel), cleared
   * from it in unbind, and compared only by presence in equals and hashCode.
   */
  public ICounter.Callbacks counterListener_Callbacks = null;

  /**
   * Stored exactly as passed. Unlike the more and top-bar listeners, it is not wrapped.
   */
  public View.OnClickListener fopClickListener_OnClickListener = null;

  public View.OnClickListener promotionClickListener_OnClickListener = null;

  public View.OnClickListener topBarIconsClickListener_OnClickListener = null;

  /**
   * A raw Function0 with no type argument, handed to setDismissAction as is. Like the listeners,
   * it counts in equals and hashCode only by whether it is set.
   */
  public Function0 dismissAction_Function0 = null;

  public AlternativeProductsButton.Callbacks alternativeProductsButtonCallback_Callbacks = null;

  public View.OnClickListener quickAddClickListener_OnClickListener = null;

  /**
   * Holds the WrappedEpoxyModelClickListener built by setMoreClickListener, so each non-null call
   * stores a new wrapper object. Equality ignores which wrapper it is and looks only at presence.
   */
  public View.OnClickListener moreClickListener_OnClickListener = null;

  /**
   * There is no layout resource because buildView builds the view in code, so asking for a layout
   * id always throws.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    // Returns a fixed 0 instead of a layout id, because this model has no layout resource and
    // getDefaultLayout throws.
    return 0;
  }

  @Override
  public ProductCardView buildView(ViewGroup p) {
    // The view takes its context, and with it the theme and resources, from the parent ViewGroup
    // it will be attached to.
    ProductCardView v = new ProductCardView(p.getContext());
    // MarginLayoutParams, rather than plain LayoutParams, give the view margin fields that later
    // layout code can fill. Width matches the parent and height wraps the content.
    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    v.setLayoutParams(params);
    return v;
  }

  /**
   * Diff bind. When the previous model for this view is also a ProductCardViewModel_, only
   * attributes whose values differ from it are pushed to the view. Any other previous model falls
   * back to bind(object), which pushes every attribute. A null previousModel takes the same
   * fallback, because instanceof is false for null.
   */
  @Override
  public void bind(ProductCardView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof ProductCardViewModel_)) {
      bind(object);
      return;
    }
    ProductCardViewModel_ that = (ProductCardViewModel_) previousModel;
    // This calls only the parent's bind(object), not this class's override. The override would
    // push every attribute and make the comparisons below pointless.
    super.bind(object);
    // The checks below run in the same order as the calls in bind(object), so the view setters are
    // called in one fixed sequence on both paths. This path skips those whose values match the
    // previous model.
    if ((quickAddClickListener_OnClickListener == null) != (that.quickAddClickListener_OnClickListener == null)) {
      object.setQuickAddClickListener(quickAddClickListener_OnClickListener);
    }
    // Null-safe comparison. When this side is null, the value is pushed only if the previous model
    // had a non-null String, which clears it on the view.
    if (unavailable_String != null ? !unavailable_String.equals(that.unavailable_String) : that.unavailable_String != null) {
      object.setUnavailable(unavailable_String);
    }
    if (legalBadge_LegalBadge != null ? !legalBadge_LegalBadge.equals(that.legalBadge_LegalBadge) : that.legalBadge_LegalBadge != null) {
      object.setLegalBadge(legalBadge_LegalBadge);
    }
    if (selectedBackgroundColor_Int != that.selectedBackgroundColor_Int) {
      object.setSelectedBackgroundColor(selectedBackgroundColor_Int);
    }
    if (grossPriceTextAppearance_Int != that.grossPriceTextAppearance_Int) {
      object.setGrossPriceTextAppearance(grossPriceTextAppearance_Int);
    }
    // Text attributes compare their StringAttributeData objects first.
    // toString(object.getContext()) resolves the text only when a difference is found, so
    // unchanged text costs no context lookup.
    if (orderQuantityAccessibilityDescription_StringAttributeData != null ? !orderQuantityAccessibilityDescription_StringAttributeData.equals(that.orderQuantityAccessibilityDescription_StringAttributeData) : that.orderQuantityAccessibilityDescription_StringAttributeData != null) {
      object.setOrderQuantityAccessibilityDescription(orderQuantityAccessibilityDescription_StringAttributeData.toString(object.getContext()));
    }
    // Callbacks are checked only for a change between set and unset. A non-null listener that
    // replaces a different non-null listener is not pushed on this path.
    if ((promotionClickListener_OnClickListener == null) != (that.promotionClickListener_OnClickListener == null)) {
      object.setPromotionClickListener(promotionClickListener_OnClickListener);
    }
    if (ratingBadge_RatingBadgeState != null ? !ratingBadge_RatingBadgeState.equals(that.ratingBadge_RatingBadgeState) : that.ratingBadge_RatingBadgeState != null) {
      object.setRatingBadge(ratingBadge_RatingBadgeState);
    }
    if (underImageBadges_UnderImageBadges != null ? !underImageBadges_UnderImageBadges.equals(that.underImageBadges_UnderImageBadges) : that.underImageBadges_UnderImageBadges != null) {
      object.setUnderImageBadges(underImageBadges_UnderImageBadges);
    }
    if (packSizePositionAndVisibility_PackSizePositionAndVisibility != null ? !packSizePositionAndVisibility_PackSizePositionAndVisibility.equals(that.packSizePositionAndVisibility_PackSizePositionAndVisibility) : that.packSizePositionAndVisibility_PackSizePositionAndVisibility != null) {
      object.setPackSizePositionAndVisibility(packSizePositionAndVisibility_PackSizePositionAndVisibility);
    }
    if (showMoreButton_Boolean != that.showMoreButton_Boolean) {
      object.setShowMoreButton(showMoreButton_Boolean);
    }
    // With 0.5f stored now and 0.5f in the previous model, Float.compare returns 0 and nothing is
    // pushed. With 1.0f against 0.5f it returns a non-zero value, and 1.0f is pushed.
    if (Float.compare(that.cardViewForegroundAlpha_Float, cardViewForegroundAlpha_Float) != 0) {
      object.setCardViewForegroundAlpha(cardViewForegroundAlpha_Float);
    }
    if (referencePriceText_StringAttributeData != null ? !referencePriceText_StringAttributeData.equals(that.referencePriceText_StringAttributeData) : that.referencePriceText_StringAttributeData != null) {
      object.setReferencePriceText(referencePriceText_StringAttributeData.toString(object.getContext()));
    }
    if (timeRestrictedText_StringAttributeData != null ? !timeRestrictedText_StringAttributeData.equals(that.timeRestrictedText_StringAttributeData) : that.timeRestrictedText_StringAttributeData != null) {
      object.setTimeRestrictedText(timeRestrictedText_StringAttributeData.toString(object.getContext()));
    }
    if (productTitleText_StringAttributeData != null ? !productTitleText_StringAttributeData.equals(that.productTitleText_StringAttributeData) : that.productTitleText_StringAttributeData != null) {
      object.setProductTitleText(productTitleText_StringAttributeData.toString(object.getContext()));
    }
    if (impression_ProductInfo != null ? !impression_ProductInfo.equals(that.impression_ProductInfo) : that.impression_ProductInfo != null) {
      object.setImpression(impression_ProductInfo);
    }
    if (grossPriceText_StringAttributeData != null ? !grossPriceText_StringAttributeData.equals(that.grossPriceText_StringAttributeData) : that.grossPriceText_StringAttributeData != null) {
      object.setGrossPriceText(grossPriceText_StringAttributeData.toString(object.getContext()));
    }
    if (unitPriceTextAppearance_Int != that.unitPriceTextAppearance_Int) {
      object.setUnitPriceTextAppearance(unitPriceTextAppearance_Int);
    }
    if (showTimeRestrictionBanner_Boolean != that.showTimeRestrictionBanner_Boolean) {
      object.setShowTimeRestrictionBanner(showTimeRestrictionBanner_Boolean);
    }
    if (showLastBought_Boolean != that.showLastBought_Boolean) {
      object.setShowLastBought(showLastBought_Boolean);
    }
    // Same presence rule as the click listeners: setDismissAction is called here only when one
    // model has an action and the other has none.
    if ((dismissAction_Function0 == null) != (that.dismissAction_Function0 == null)) {
      object.setDismissAction(dismissAction_Function0);
    }
    if (cardMargin_Margins != null ? !cardMargin_Margins.equals(that.cardMargin_Margins) : that.cardMargin_Margins != null) {
      object.setCardMargin(cardMargin_Margins);
    }
    if (productCardBorder_ProductCardBorder != null ? !productCardBorder_ProductCardBorder.equals(that.productCardBorder_ProductCardBorder) : that.productCardBorder_ProductCardBorder != null) {
      object.setProductCardBorder(productCardBorder_ProductCardBorder);
    }
    if (productId_ProductId != null ? !productId_ProductId.equals(that.productId_ProductId) : that.productId_ProductId != null) {
      object.setProductId(productId_ProductId);
    }
    if (list_Boolean != that.list_Boolean) {
      object.setList(list_Boolean);
    }
    if (productTitleTextAppearance_Int != that.productTitleTextAppearance_Int) {
      object.setProductTitleTextAppearance(productTitleTextAppearance_Int);
    }
    if (productCardPriorityBadge_ProductCardPriorityBadge != null ? !productCardPriorityBadge_ProductCardPriorityBadge.equals(that.productCardPriorityBadge_ProductCardPriorityBadge) : that.productCardPriorityBadge_ProductCardPriorityBadge != null) {
      object.setProductCardPriorityBadge(productCardPriorityBadge_ProductCardPriorityBadge);
    }
    if (titleNumberOfLines_Int != that.titleNumberOfLines_Int) {
      object.setTitleNumberOfLines(titleNumberOfLines_Int);
    }
    if (showGrossPriceText_Boolean != that.showGrossPriceText_Boolean) {
      object.setShowGrossPriceText(showGrossPriceText_Boolean);
    }
    if (oldPriceTextAppearance_Int != that.oldPriceTextAppearance_Int) {
      object.setOldPriceTextAppearance(oldPriceTextAppearance_Int);
    }
    if (counterButtonEnabled_Boolean != that.counterButtonEnabled_Boolean) {
      object.setCounterButtonEnabled(counterButtonEnabled_Boolean);
    }
    if (packSizeText_StringAttributeData != null ? !packSizeText_StringAttributeData.equals(that.packSizeText_StringAttributeData) : that.packSizeText_StringAttributeData != null) {
      object.setPackSizeText(packSizeText_StringAttributeData.toString(object.getContext()));
    }
    if (currentPriceText_StringAttributeData != null ? !currentPriceText_StringAttributeData.equals(that.currentPriceText_StringAttributeData) : that.currentPriceText_StringAttributeData != null) {
      object.setCurrentPriceText(currentPriceText_StringAttributeData.toString(object.getContext()));
    }
    if (countryOfOriginAccessibilityDescription_StringAttributeData != null ? !countryOfOriginAccessibilityDescription_StringAttributeData.equals(that.countryOfOriginAccessibilityDescription_StringAttributeData) : that.countryOfOriginAccessibilityDescription_StringAttributeData != null) {
      object.setCountryOfOriginAccessibilityDescription(countryOfOriginAccessibilityDescription_StringAttributeData.toString(object.getContext()));
    }
    if (alternativesRemoveOnly_Boolean != that.alternativesRemoveOnly_Boolean) {
      object.setAlternativesRemoveOnly(alternativesRemoveOnly_Boolean);
    }
    // Presence only, as with the other callbacks. When both models carry a counter callback,
    // setCounterListener is not called on this path.
    if ((counterListener_Callbacks == null) != (that.counterListener_Callbacks == null)) {
      object.setCounterListener(counterListener_Callbacks);
    }
    if ((alternativeProductsButtonCallback_Callbacks == null) != (that.alternativeProductsButtonCallback_Callbacks == null)) {
      object.setAlternativeProductsButtonCallback(alternativeProductsButtonCallback_Callbacks);
    }
    if (showTypicallyLabel_Boolean != that.showTypicallyLabel_Boolean) {
      object.setShowTypicallyLabel(showTypicallyLabel_Boolean);
    }
    if (productCardShadow_Int != that.productCardShadow_Int) {
      object.setProductCardShadow(productCardShadow_Int);
    }
    if (showOldPriceText_Boolean != that.showOldPriceText_Boolean) {
      object.setShowOldPriceText(showOldPriceText_Boolean);
    }
    if (missingBannerText_StringAttributeData != null ? !missingBannerText_StringAttributeData.equals(that.missingBannerText_StringAttributeData) : that.missingBannerText_StringAttributeData != null) {
      object.setMissingBannerText(missingBannerText_StringAttributeData.toString(object.getContext()));
    }
    if (productCardLastBought_CharSequence != null ? !productCardLastBought_CharSequence.equals(that.productCardLastBought_CharSequence) : that.productCardLastBought_CharSequence != null) {
      object.setProductCardLastBought(productCardLastBought_CharSequence);
    }
    if (showAlternativesButton_Boolean != that.showAlternativesButton_Boolean) {
      object.setShowAlternativesButton(showAlternativesButton_Boolean);
    }
    if ((fopClickListener_OnClickListener == null) != (that.fopClickListener_OnClickListener == null)) {
      object.setFopClickListener(fopClickListener_OnClickListener);
    }
    if (showQuickAddButton_Boolean != that.showQuickAddButton_Boolean) {
      object.setShowQuickAddButton(showQuickAddButton_Boolean);
    }
    // Integer.equals, so two boxed widths with the same value match even when they are different
    // Integer objects.
    if (leftContainerWidth_Integer != null ? !leftContainerWidth_Integer.equals(that.leftContainerWidth_Integer) : that.leftContainerWidth_Integer != null) {
      object.setLeftContainerWidth(leftContainerWidth_Integer);
    }
    if (showRatingBadge_Boolean != that.showRatingBadge_Boolean) {
      object.setShowRatingBadge(showRatingBadge_Boolean);
    }
    if (productCardPadding_ContainerPaddingsInPx != null ? !productCardPadding_ContainerPaddingsInPx.equals(that.productCardPadding_ContainerPaddingsInPx) : that.productCardPadding_ContainerPaddingsInPx != null) {
      object.setProductCardPadding(productCardPadding_ContainerPaddingsInPx);
    }
    // Tri-state comparison; see the worked null-against-FALSE case on the field.
    if (showPrices_Boolean != null ? !showPrices_Boolean.equals(that.showPrices_Boolean) : that.showPrices_Boolean != null) {
      object.setShowPrices(showPrices_Boolean);
    }
    if (substituteStatus_SubstituteStatus != null ? !substituteStatus_SubstituteStatus.equals(that.substituteStatus_SubstituteStatus) : that.substituteStatus_SubstituteStatus != null) {
      object.setSubstituteStatus(substituteStatus_SubstituteStatus);
    }
    if (rightContainerPadding_ContainerPaddingsInPx != null ? !rightContainerPadding_ContainerPaddingsInPx.equals(that.rightContainerPadding_ContainerPaddingsInPx) : that.rightContainerPadding_ContainerPaddingsInPx != null) {
      object.setRightContainerPadding(rightContainerPadding_ContainerPaddingsInPx);
    }
    if (promotionNumberOfLines_Int != that.promotionNumberOfLines_Int) {
      object.setPromotionNumberOfLines(promotionNumberOfLines_Int);
    }
    if (packSizeTextAppearance_Int != that.packSizeTextAppearance_Int) {
      object.setPackSizeTextAppearance(packSizeTextAppearance_Int);
    }
    if (referencePriceVisibility_Int != that.referencePriceVisibility_Int) {
      object.setReferencePriceVisibility(referencePriceVisibility_Int);
    }
    if (contentDescription_StringAttributeData != null ? !contentDescription_StringAttributeData.equals(that.contentDescription_StringAttributeData) : that.contentDescription_StringAttributeData != null) {
      // The attribute named contentDescription reaches the view through setCardContentDescription,
      // resolved with the view's context like the other text attributes.
      object.setCardContentDescription(contentDescription_StringAttributeData.toString(object.getContext()));
    }
    if (iconOnlyButtonWidth_Int != that.iconOnlyButtonWidth_Int) {
      object.setIconOnlyButtonWidth(iconOnlyButtonWidth_Int);
    }
    if (alternativesButtonState_ViewState != null ? !alternativesButtonState_ViewState.equals(that.alternativesButtonState_ViewState) : that.alternativesButtonState_ViewState != null) {
      object.setAlternativesButtonState(alternativesButtonState_ViewState);
    }
    if (leftContainerPadding_ContainerPaddingsInPx != null ? !leftContainerPadding_ContainerPaddingsInPx.equals(that.leftContainerPadding_ContainerPaddingsInPx) : that.leftContainerPadding_ContainerPaddingsInPx != null) {
      object.setLeftContainerPadding(leftContainerPadding_ContainerPaddingsInPx);
    }
    if (imageSize_Int != that.imageSize_Int) {
      object.setImageSize(imageSize_Int);
    }
    if (referencePriceTextAppearance_Int != that.referencePriceTextAppearance_Int) {
      object.setReferencePriceTextAppearance(referencePriceTextAppearance_Int);
    }
    if (basketQuantity_Int != that.basketQuantity_Int) {
      object.setBasketQuantity(basketQuantity_Int);
    }
    if (regular_Boolean != that.regular_Boolean) {
      object.setRegular(regular_Boolean);
    }
    if (showMissingBanner_Boolean != that.showMissingBanner_Boolean) {
      object.setShowMissingBanner(showMissingBanner_Boolean);
    }
    if (oldPriceText_StringAttributeData != null ? !oldPriceText_StringAttributeData.equals(that.oldPriceText_StringAttributeData) : that.oldPriceText_StringAttributeData != null) {
      object.setOldPriceText(oldPriceText_StringAttributeData.toString(object.getContext()));
    }
    if (showFeaturedLabel_Boolean != that.showFeaturedLabel_Boolean) {
      object.setShowFeaturedLabel(showFeaturedLabel_Boolean);
    }
    if (typicallyLabelTextAppearance_Int != that.typicallyLabelTextAppearance_Int) {
      object.setTypicallyLabelTextAppearance(typicallyLabelTextAppearance_Int);
    }
    if (showMaxQuantityReached_Boolean != that.showMaxQuantityReached_Boolean) {
      object.setShowMaxQuantityReached(showMaxQuantityReached_Boolean);
    }
    if (countryOfOriginText_CharSequence != null ? !countryOfOriginText_CharSequence.equals(that.countryOfOriginText_CharSequence) : that.countryOfOriginText_CharSequence != null) {
      object.setCountryOfOriginText(countryOfOriginText_CharSequence);
    }
    if (bottomButtonsHeight_Int != that.bottomButtonsHeight_Int) {
      object.setBottomButtonsHeight(bottomButtonsHeight_Int);
    }
    if (showCountryOfOrigin_Boolean != that.showCountryOfOrigin_Boolean) {
      object.setShowCountryOfOrigin(showCountryOfOrigin_Boolean);
    }
    if (favourite_Boolean != that.favourite_Boolean) {
      object.setFavourite(favourite_Boolean);
    }
    if ((topBarIconsClickListener_OnClickListener == null) != (that.topBarIconsClickListener_OnClickListener == null)) {
      object.setTopBarIconsClickListener(topBarIconsClickListener_OnClickListener);
    }
    if ((moreClickListener_OnClickListener == null) != (that.moreClickListener_OnClickListener == null)) {
      object.setMoreClickListener(moreClickListener_OnClickListener);
    }
    if (promotionText_StringAttributeData != null ? !promotionText_StringAttributeData.equals(that.promotionText_StringAttributeData) : that.promotionText_StringAttributeData != null) {
      object.setPromotionText(promotionText_StringAttributeData.toString(object.getContext()));
    }
    if (countryOfOriginTextAppearance_Int != that.countryOfOriginTextAppearance_Int) {
      object.setCountryOfOriginTextAppearance(countryOfOriginTextAppearance_Int);
    }
    if (priceTextAppearance_Int != that.priceTextAppearance_Int) {
      object.setPriceTextAppearance(priceTextAppearance_Int);
    }
    if (showPromotionText_Boolean != that.showPromotionText_Boolean) {
      object.setShowPromotionText(showPromotionText_Boolean);
    }
    if (typicallyLabelColor_Int != that.typicallyLabelColor_Int) {
      object.setTypicallyLabelColor(typicallyLabelColor_Int);
    }
    if (unitPriceText_StringAttributeData != null ? !unitPriceText_StringAttributeData.equals(that.unitPriceText_StringAttributeData) : that.unitPriceText_StringAttributeData != null) {
      object.setUnitPriceText(unitPriceText_StringAttributeData.toString(object.getContext()));
    }
    if (unavailableAccessibility_Int != that.unavailableAccessibility_Int) {
      object.setUnavailableAccessibility(unavailableAccessibility_Int);
    }
    if (containerDividerVisibility_Boolean != null ? !containerDividerVisibility_Boolean.equals(that.containerDividerVisibility_Boolean) : that.containerDividerVisibility_Boolean != null) {
      object.setContainerDividerVisibility(containerDividerVisibility_Boolean);
    }
    if (orderItemQuantity_StringAttributeData != null ? !orderItemQuantity_StringAttributeData.equals(that.orderItemQuantity_StringAttributeData) : that.orderItemQuantity_StringAttributeData != null) {
      object.setOrderItemQuantity(orderItemQuantity_StringAttributeData.toString(object.getContext()));
    }
    // Last check in the sequence shared with bind(object). The image URL text is resolved with the
    // view's context only when it differs from the previous model's.
    if (itemImageUrl_StringAttributeData != null ? !itemImageUrl_StringAttributeData.equals(that.itemImageUrl_StringAttributeData) : that.itemImageUrl_StringAttributeData != null) {
      object.setItemImageUrl(itemImageUrl_StringAttributeData.toString(object.getContext()));
    }
  }

  /**
   * Optional setters call onMutation before writing, so the parent is told of each change before
   * the value is stored. None of them touch requiredAttributes.
   */
  public ProductCardViewModel_ setShowRatingBadge(boolean showRatingBadge) {
    onMutation();
    this.showRatingBadge_Boolean = showRatingBadge;
    return this;
  }

  /**
   * Optional text attributes accept null. The argument is passed to the existing
   * StringAttributeData through setValue, so the field itself is not reassigned here.
   */
  public ProductCardViewModel_ setItemImageUrl(CharSequence itemImageUrl) {
    onMutation();
    this.itemImageUrl_StringAttributeData.setValue(itemImageUrl);
    return this;
  }

  public ProductCardViewModel_ setShowTimeRestrictionBanner(boolean showTimeRestrictionBanner) {
    onMutation();
    this.showTimeRestrictionBanner_Boolean = showTimeRestrictionBanner;
    return this;
  }

  /**
   * Null is accepted and later pushed to the view as is. Only the argument's equals decides
   * whether the diff bind pushes it again.
   */
  public ProductCardViewModel_ setLeftContainerPadding(ContainerPaddingsInPx leftContainerPadding) {
    onMutation();
    this.leftContainerPadding_ContainerPaddingsInPx = leftContainerPadding;
    return this;
  }

  /**
   * Default false. The typically label's colour and text appearance are separate attributes with
   * their own setters.
   */
  public ProductCardViewModel_ setShowTypicallyLabel(boolean showTypicallyLabel) {
    onMutation();
    this.showTypicallyLabel_Boolean = showTypicallyLabel;
    return this;
  }

  /**
   * Accepts null, which the diff treats as a value distinct from every int width.
   */
  public ProductCardViewModel_ setLeftContainerWidth(Integer leftContainerWidth) {
    onMutation();
    this.leftContainerWidth_Integer = leftContainerWidth;
    return this;
  }

  /**
   * Unlike the attribute setters, this does not call onMutation. It hands the callback to the
   * parent's spanSizeOverride and returns this for chaining. The callback is not part of this
   * class's equals.
   */
  public ProductCardViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * Optional; null is stored and compared like any other value.
   */
  public ProductCardViewModel_ setLegalBadge(LegalBadge legalBadge) {
    onMutation();
    this.legalBadge_LegalBadge = legalBadge;
    return this;
  }

  /**
   * Nullable. setSubstituteStatus(null) stores null, and that null is then sent to the view on the
   * next full bind.
   */
  public ProductCardViewModel_ setSubstituteStatus(SubstituteStatus substituteStatus) {
    onMutation();
    this.substituteStatus_SubstituteStatus = substituteStatus;
    return this;
  }

  /**
   * Default false. Plain boolean, compared with != in equals and in the diff bind.
   */
  public ProductCardViewModel_ setList(boolean list) {
    onMutation();
    this.list_Boolean = list;
    return this;
  }

  /**
   * Null stores a null value in the existing StringAttributeData. The banner flag is a separate
   * attribute, and neither setter changes the other.
   */
  public ProductCardViewModel_ setTimeRestrictedText(CharSequence timeRestrictedText) {
    onMutation();
    this.timeRestrictedText_StringAttributeData.setValue(timeRestrictedText);
    return this;
  }

  /**
   * Same pattern as the time-restricted text: the text object is reused, and only its value
   * changes.
   */
  public ProductCardViewModel_ setMissingBannerText(CharSequence missingBannerText) {
    onMutation();
    this.missingBannerText_StringAttributeData.setValue(missingBannerText);
    return this;
  }

  /**
   * Any int is accepted, including the default 0. No line-count limit is applied here.
   */
  public ProductCardViewModel_ setTitleNumberOfLines(int titleNumberOfLines) {
    onMutation();
    this.titleNumberOfLines_Int = titleNumberOfLines;
    return this;
  }

  /**
   * Takes an OnModelClickListener rather than a View.OnClickListener and adapts it through
   * WrappedEpoxyModelClickListener before storing it.
   */
  public ProductCardViewModel_ setMoreClickListener(OnModelClickListener moreClickListener) {
    onMutation();
    // A null argument clears the field instead of wrapping null, so unbind and a later full bind
    // leave the view with no listener.
    if (moreClickListener == null) {
      this.moreClickListener_OnClickListener = null;
    } else {
      // A fresh wrapper on every call. Since equals checks only presence, replacing one listener
      // with another does not make two models unequal.
      this.moreClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(moreClickListener);
    }
    return this;
  }

  /**
   * Same wrapping and null handling as setMoreClickListener.
   */
  public ProductCardViewModel_ setTopBarIconsClickListener(OnModelClickListener topBarIconsClickListener) {
    onMutation();
    if (topBarIconsClickListener == null) {
      this.topBarIconsClickListener_OnClickListener = null;
    } else {
      this.topBarIconsClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(topBarIconsClickListener);
    }
    return this;
  }

  /**
   * Only the text; whether the old price shows is the separate showOldPriceText flag.
   */
  public ProductCardViewModel_ setOldPriceText(CharSequence oldPriceText) {
    onMutation();
    this.oldPriceText_StringAttributeData.setValue(oldPriceText);
    return this;
  }

  /**
   * An int colour value stored as given, default 0.
   */
  public ProductCardViewModel_ setTypicallyLabelColor(int typicallyLabelColor) {
    onMutation();
    this.typicallyLabelColor_Int = typicallyLabelColor;
    return this;
  }

  /**
   * A text appearance int, stored without validation and pushed to setOldPriceTextAppearance.
   */
  public ProductCardViewModel_ setOldPriceTextAppearance(int oldPriceTextAppearance) {
    onMutation();
    this.oldPriceTextAppearance_Int = oldPriceTextAppearance;
    return this;
  }

  /**
   * Default 0; bind(object) pushes 0 when no appearance was set.
   */
  public ProductCardViewModel_ setTypicallyLabelTextAppearance(int typicallyLabelTextAppearance) {
    onMutation();
    this.typicallyLabelTextAppearance_Int = typicallyLabelTextAppearance;
    return this;
  }

  /**
   * Bind callback. The bound listener, if set, receives this model, the view and the adapter
   * position. validateStateHasNotChangedSinceAdded is then called with the position and a message
   * about the model changing during bind, so the listener runs before that call.
   */
  @Override
  public void handlePostBind(ProductCardView object, int position) {
    if (onBoundListener_Epoxy_GeneratedModel != null) {
      onBoundListener_Epoxy_GeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The visibility listener receives the percentages and pixel sizes before the parent's
   * onVisibilityChanged runs.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, ProductCardView object) {
    if (onVisibilityChangedListener_Epoxy_GeneratedModel != null) {
      onVisibilityChangedListener_Epoxy_GeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Null is allowed and is the default. It is stored as the String itself, not wrapped in
   * StringAttributeData.
   */
  public ProductCardViewModel_ setUnavailable(String unavailable) {
    onMutation();
    this.unavailable_String = unavailable;
    return this;
  }

  /**
   * The stored listener fires from onVisibilityStateChanged(visibilityState, view). It counts in
   * equals and hashCode only by presence.
   */
  public ProductCardViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener onVisibilityStateChangedListener) {
    onMutation();
    this.onVisibilityStateChangedListener_Epoxy_GeneratedModel = onVisibilityStateChangedListener;
    return this;
  }

  /**
   * Int attribute stored unchanged, default 0; whether 0 is meaningful is left to the view.
   */
  public ProductCardViewModel_ setUnavailableAccessibility(int unavailableAccessibility) {
    onMutation();
    this.unavailableAccessibility_Int = unavailableAccessibility;
    return this;
  }

  /**
   * The visibility-state listener receives the state before the parent's onVisibilityStateChanged
   * runs.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, ProductCardView object) {
    if (onVisibilityStateChangedListener_Epoxy_GeneratedModel != null) {
      onVisibilityStateChangedListener_Epoxy_GeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Unbind. The parent's unbind and the unbound listener run first, while the view still has this
   * model's callbacks attached. Every callback is then set to null on the view, so a recycled view
   * no longer holds this model's listeners. These are the same eight callbacks that bind(object)
   * and bind(object, previousModel) set.
   */
  @Override
  public void unbind(ProductCardView object) {
    super.unbind(object);
    if (onUnboundListener_Epoxy_GeneratedModel != null) {
      onUnboundListener_Epoxy_GeneratedModel.onModelUnbound(this, object);
    }
    // Callbacks are cleared one by one after the listener has run. The value attributes stay on
    // the view until the next bind overwrites them.
    object.setCounterListener(null);
    object.setFopClickListener(null);
    object.setPromotionClickListener(null);
    object.setTopBarIconsClickListener(null);
    object.setDismissAction(null);
    object.setAlternativeProductsButtonCallback(null);
    object.setQuickAddClickListener(null);
    object.setMoreClickListener(null);
  }

  /**
   * Optional text. Passing null keeps the same StringAttributeData object and sets its value to
   * null.
   */
  public ProductCardViewModel_ setOrderItemQuantity(CharSequence orderItemQuantity) {
    onMutation();
    this.orderItemQuantity_StringAttributeData.setValue(orderItemQuantity);
    return this;
  }

  /**
   * Required attribute. A null argument throws IllegalArgumentException before bit 28, onMutation
   * or the field is touched. Otherwise bit 28 is marked, so addTo accepts the model.
   */
  public ProductCardViewModel_ setUnderImageBadges(UnderImageBadges underImageBadges) {
    if (underImageBadges == null) {
      throw new IllegalArgumentException("underImageBadges cannot be null");
    }
    this.requiredAttributes.set(28);
    onMutation();
    this.underImageBadges_UnderImageBadges = underImageBadges;
    return this;
  }

  /**
   * Accessibility text for the order quantity, resolved with the view's context at bind time
   * rather than here.
   */
  public ProductCardViewModel_ setOrderQuantityAccessibilityDescription(
      CharSequence orderQuantityAccessibilityDescription) {
    onMutation();
    this.orderQuantityAccessibilityDescription_StringAttributeData.setValue(orderQuantityAccessibilityDescription);
    return this;
  }

  /**
   * The unit price text is set separately from its text appearance.
   */
  public ProductCardViewModel_ setUnitPriceText(CharSequence unitPriceText) {
    onMutation();
    this.unitPriceText_StringAttributeData.setValue(unitPriceText);
    return this;
  }

  /**
   * Required attribute. Null is rejected before any state changes. Bit 46 is the one addTo checks.
   */
  public ProductCardViewModel_ setPackSizePositionAndVisibility(
      PackSizePositionAndVisibility packSizePositionAndVisibility) {
    if (packSizePositionAndVisibility == null) {
      throw new IllegalArgumentException("packSizePositionAndVisibility cannot be null");
    }
    this.requiredAttributes.set(46);
    onMutation();
    this.packSizePositionAndVisibility_PackSizePositionAndVisibility = packSizePositionAndVisibility;
    return this;
  }

  /**
   * Appearance int for the unit price text, default 0.
   */
  public ProductCardViewModel_ setUnitPriceTextAppearance(int unitPriceTextAppearance) {
    onMutation();
    this.unitPriceTextAppearance_Int = unitPriceTextAppearance;
    return this;
  }

  /**
   * Optional text. Null is allowed, and the pack-size position and visibility come from the
   * required packSizePositionAndVisibility attribute instead.
   */
  public ProductCardViewModel_ setPackSizeText(CharSequence packSizeText) {
    onMutation();
    this.packSizeText_StringAttributeData.setValue(packSizeText);
    return this;
  }

  /**
   * Appearance int for the pack-size text.
   */
  public ProductCardViewModel_ setPackSizeTextAppearance(int packSizeTextAppearance) {
    onMutation();
    this.packSizeTextAppearance_Int = packSizeTextAppearance;
    return this;
  }

  /**
   * Appearance int passed to setPriceTextAppearance, separate from the old, gross, unit and
   * reference price appearances.
   */
  public ProductCardViewModel_ setPriceTextAppearance(int priceTextAppearance) {
    onMutation();
    this.priceTextAppearance_Int = priceTextAppearance;
    return this;
  }

  /**
   * Nullable. Border equality is whatever ProductCardBorder.equals defines.
   */
  public ProductCardViewModel_ setProductCardBorder(ProductCardBorder productCardBorder) {
    onMutation();
    this.productCardBorder_ProductCardBorder = productCardBorder;
    return this;
  }

  /**
   * Stored directly as a CharSequence, so spans in the argument reach the view unchanged and no
   * context lookup happens.
   */
  public ProductCardViewModel_ setProductCardLastBought(CharSequence productCardLastBought) {
    onMutation();
    this.productCardLastBought_CharSequence = productCardLastBought;
    return this;
  }

  /**
   * Accepted as is, null included. bind(object) passes it to the view and unbind clears it. It is
   * compared only by presence.
   */
  public ProductCardViewModel_ setDismissAction(Function0 dismissAction) {
    onMutation();
    this.dismissAction_Function0 = dismissAction;
    return this;
  }

  /**
   * Nullable; a null padding is pushed to the view as null.
   */
  public ProductCardViewModel_ setProductCardPadding(
      ContainerPaddingsInPx productCardPadding) {
    onMutation();
    this.productCardPadding_ContainerPaddingsInPx = productCardPadding;
    return this;
  }

  /**
   * No null check and no wrapping. Only presence matters to equals and to the diff bind.
   */
  public ProductCardViewModel_ setAlternativeProductsButtonCallback(
      AlternativeProductsButton.Callbacks alternativeProductsButtonCallback) {
    onMutation();
    this.alternativeProductsButtonCallback_Callbacks = alternativeProductsButtonCallback;
    return this;
  }

  /**
   * Required attribute. Null is rejected before any state changes. Bit 33 is the one addTo checks.
   */
  public ProductCardViewModel_ setProductCardPriorityBadge(
      ProductCardPriorityBadge productCardPriorityBadge) {
    if (productCardPriorityBadge == null) {
      throw new IllegalArgumentException("productCardPriorityBadge cannot be null");
    }
    this.requiredAttributes.set(33);
    onMutation();
    this.productCardPriorityBadge_ProductCardPriorityBadge = productCardPriorityBadge;
    return this;
  }

  /**
   * Required attribute. Null is rejected before any state changes. Bit 36 is the one addTo checks.
   */
  public ProductCardViewModel_ setAlternativesButtonState(
      AlternativeProductsButton.ViewState alternativesButtonState) {
    if (alternativesButtonState == null) {
      throw new IllegalArgumentException("alternativesButtonState cannot be null");
    }
    this.requiredAttributes.set(36);
    onMutation();
    this.alternativesButtonState_ViewState = alternativesButtonState;
    return this;
  }

  /**
   * Int passed to setProductCardShadow as is, default 0.
   */
  public ProductCardViewModel_ setProductCardShadow(int productCardShadow) {
    onMutation();
    this.productCardShadow_Int = productCardShadow;
    return this;
  }

  /**
   * Default false; compared with != like the other boolean attributes.
   */
  public ProductCardViewModel_ setAlternativesRemoveOnly(boolean alternativesRemoveOnly) {
    onMutation();
    this.alternativesRemoveOnly_Boolean = alternativesRemoveOnly;
    return this;
  }

  /**
   * Required attribute. Null is rejected before any state changes. Bit 0 is the one addTo checks.
   */
  public ProductCardViewModel_ setImpression(ProductInfo impression) {
    if (impression == null) {
      throw new IllegalArgumentException("impression cannot be null");
    }
    this.requiredAttributes.set(0);
    onMutation();
    this.impression_ProductInfo = impression;
    return this;
  }

  /**
   * Returns null until setImpression has succeeded, because the field has no initializer.
   */
  public ProductInfo getImpression() {
    return this.impression_ProductInfo;
  }

  /**
   * Required attribute. Null is rejected before any state changes. Bit 1 is the one addTo checks.
   */
  public ProductCardViewModel_ setProductId(ProductId productId) {
    if (productId == null) {
      throw new IllegalArgumentException("productId cannot be null");
    }
    this.requiredAttributes.set(1);
    onMutation();
    this.productId_ProductId = productId;
    return this;
  }

  public ProductCardViewModel_ setBasketQuantity(int basketQuantity) {
    onMutation();
    this.basketQuantity_Int = basketQuantity;
    return this;
  }

  /**
   * Returns null until setProductId has succeeded.
   */
  public ProductId getProductId() {
    return this.productId_ProductId;
  }

  /**
   * Full bind, used when there is no comparable previous model. Every attribute is pushed,
   * including nulls and zero defaults, so each view setter receives this model's value even when
   * it is a default. Required attributes are passed as stored; addTo is where a missing one is
   * rejected.
   */
  @Override
  public void bind(ProductCardView object) {
    // The parent's bind runs first, before any attribute reaches the view.
    super.bind(object);
    object.setQuickAddClickListener(quickAddClickListener_OnClickListener);
    object.setUnavailable(unavailable_String);
    object.setLegalBadge(legalBadge_LegalBadge);
    object.setSelectedBackgroundColor(selectedBackgroundColor_Int);
    object.setGrossPriceTextAppearance(grossPriceTextAppearance_Int);
    object.setOrderQuantityAccessibilityDescription(orderQuantityAccessibilityDescription_StringAttributeData.toString(object.getContext()));
    object.setPromotionClickListener(promotionClickListener_OnClickListener);
    object.setRatingBadge(ratingBadge_RatingBadgeState);
    object.setUnderImageBadges(underImageBadges_UnderImageBadges);
    object.setPackSizePositionAndVisibility(packSizePositionAndVisibility_PackSizePositionAndVisibility);
    object.setShowMoreButton(showMoreButton_Boolean);
    object.setCardViewForegroundAlpha(cardViewForegroundAlpha_Float);
    object.setReferencePriceText(referencePriceText_StringAttributeData.toString(object.getContext()));
    object.setTimeRestrictedText(timeRestrictedText_StringAttributeData.toString(object.getContext()));
    object.setProductTitleText(productTitleText_StringAttributeData.toString(object.getContext()));
    object.setImpression(impression_ProductInfo);
    object.setGrossPriceText(grossPriceText_StringAttributeData.toString(object.getContext()));
    object.setUnitPriceTextAppearance(unitPriceTextAppearance_Int);
    object.setShowTimeRestrictionBanner(showTimeRestrictionBanner_Boolean);
    object.setShowLastBought(showLastBought_Boolean);
    object.setDismissAction(dismissAction_Function0);
    object.setCardMargin(cardMargin_Margins);
    object.setProductCardBorder(productCardBorder_ProductCardBorder);
    object.setProductId(productId_ProductId);
    object.setList(list_Boolean);
    object.setProductTitleTextAppearance(productTitleTextAppearance_Int);
    object.setProductCardPriorityBadge(productCardPriorityBadge_ProductCardPriorityBadge);
    object.setTitleNumberOfLines(titleNumberOfLines_Int);
    object.setShowGrossPriceText(showGrossPriceText_Boolean);
    object.setOldPriceTextAppearance(oldPriceTextAppearance_Int);
    object.setCounterButtonEnabled(counterButtonEnabled_Boolean);
    object.setPackSizeText(packSizeText_StringAttributeData.toString(object.getContext()));
    object.setCurrentPriceText(currentPriceText_StringAttributeData.toString(object.getContext()));
    object.setCountryOfOriginAccessibilityDescription(countryOfOriginAccessibilityDescription_StringAttributeData.toString(object.getContext()));
    object.setAlternativesRemoveOnly(alternativesRemoveOnly_Boolean);
    object.setCounterListener(counterListener_Callbacks);
    object.setAlternativeProductsButtonCallback(alternativeProductsButtonCallback_Callbacks);
    object.setShowTypicallyLabel(showTypicallyLabel_Boolean);
    object.setProductCardShadow(productCardShadow_Int);
    object.setShowOldPriceText(showOldPriceText_Boolean);
    object.setMissingBannerText(missingBannerText_StringAttributeData.toString(object.getContext()));
    object.setProductCardLastBought(productCardLastBought_CharSequence);
    object.setShowAlternativesButton(showAlternativesButton_Boolean);
    object.setFopClickListener(fopClickListener_OnClickListener);
    object.setShowQuickAddButton(showQuickAddButton_Boolean);
    object.setLeftContainerWidth(leftContainerWidth_Integer);
    object.setShowRatingBadge(showRatingBadge_Boolean);
    object.setProductCardPadding(productCardPadding_ContainerPaddingsInPx);
    object.setShowPrices(showPrices_Boolean);
    object.setSubstituteStatus(substituteStatus_SubstituteStatus);
    object.setRightContainerPadding(rightContainerPadding_ContainerPaddingsInPx);
    object.setPromotionNumberOfLines(promotionNumberOfLines_Int);
    object.setPackSizeTextAppearance(packSizeTextAppearance_Int);
    object.setReferencePriceVisibility(referencePriceVisibility_Int);
    object.setCardContentDescription(contentDescription_StringAttributeData.toString(object.getContext()));
    object.setIconOnlyButtonWidth(iconOnlyButtonWidth_Int);
    object.setAlternativesButtonState(alternativesButtonState_ViewState);
    object.setLeftContainerPadding(leftContainerPadding_ContainerPaddingsInPx);
    object.setImageSize(imageSize_Int);
    object.setReferencePriceTextAppearance(referencePriceTextAppearance_Int);
    object.setBasketQuantity(basketQuantity_Int);
    object.setRegular(regular_Boolean);
    object.setShowMissingBanner(showMissingBanner_Boolean);
    object.setOldPriceText(oldPriceText_StringAttributeData.toString(object.getContext()));
    object.setShowFeaturedLabel(showFeaturedLabel_Boolean);
    object.setTypicallyLabelTextAppearance(typicallyLabelTextAppearance_Int);
    object.setShowMaxQuantityReached(showMaxQuantityReached_Boolean);
    object.setCountryOfOriginText(countryOfOriginText_CharSequence);
    object.setBottomButtonsHeight(bottomButtonsHeight_Int);
    object.setShowCountryOfOrigin(showCountryOfOrigin_Boolean);
    object.setFavourite(favourite_Boolean);
    object.setTopBarIconsClickListener(topBarIconsClickListener_OnClickListener);
    object.setMoreClickListener(moreClickListener_OnClickListener);
    object.setPromotionText(promotionText_StringAttributeData.toString(object.getContext()));
    object.setCountryOfOriginTextAppearance(countryOfOriginTextAppearance_Int);
    object.setPriceTextAppearance(priceTextAppearance_Int);
    object.setShowPromotionText(showPromotionText_Boolean);
    object.setTypicallyLabelColor(typicallyLabelColor_Int);
    object.setUnitPriceText(unitPriceText_StringAttributeData.toString(object.getContext()));
    object.setUnavailableAccessibility(unavailableAccessibility_Int);
    object.setContainerDividerVisibility(containerDividerVisibility_Boolean);
    object.setOrderItemQuantity(orderItemQuantity_StringAttributeData.toString(object.getContext()));
    object.setItemImageUrl(itemImageUrl_StringAttributeData.toString(object.getContext()));
  }

  /**
   * Visibility flag for the more button; its click listener is set through setMoreClickListener.
   */
  public ProductCardViewModel_ setShowMoreButton(boolean showMoreButton) {
    onMutation();
    this.showMoreButton_Boolean = showMoreButton;
    return this;
  }

  /**
   * Required text attribute. A null argument throws IllegalArgumentException. Bit 62 is the one
   * addTo checks.
   */
  public ProductCardViewModel_ setProductTitleText(CharSequence productTitleText) {
    onMutation();
    this.requiredAttributes.set(62);
    if (productTitleText == null) {
      throw new IllegalArgumentException("productTitleText cannot be null");
    }
    this.productTitleText_StringAttributeData.setValue(productTitleText);
    return this;
  }

  /**
   * Appearance int for the title, independent of the title text and its line count.
   */
  public ProductCardViewModel_ setProductTitleTextAppearance(int productTitleTextAppearance) {
    onMutation();
    this.productTitleTextAppearance_Int = productTitleTextAppearance;
    return this;
  }

  /**
   * Any int is accepted and forwarded as is.
   */
  public ProductCardViewModel_ setReferencePriceVisibility(int referencePriceVisibility) {
    onMutation();
    this.referencePriceVisibility_Int = referencePriceVisibility;
    return this;
  }

  /**
   * Height int stored without a range check.
   */
  public ProductCardViewModel_ setBottomButtonsHeight(int bottomButtonsHeight) {
    onMutation();
    this.bottomButtonsHeight_Int = bottomButtonsHeight;
    return this;
  }

  /**
   * Unlike setMoreClickListener and setTopBarIconsClickListener, this stores the
   * View.OnClickListener directly, with no wrapper.
   */
  public ProductCardViewModel_ setPromotionClickListener(
      View.OnClickListener promotionClickListener) {
    onMutation();
    this.promotionClickListener_OnClickListener = promotionClickListener;
    return this;
  }

  /**
   * Returns exactly the listener passed to setPromotionClickListener, or null.
   */
  public View.OnClickListener getPromotionClickListener() {
    return this.promotionClickListener_OnClickListener;
  }

  /**
   * Required attribute. Null is rejected before any state changes. Bit 30 is the one addTo checks.
   */
  public ProductCardViewModel_ setCardMargin(Margins cardMargin) {
    if (cardMargin == null) {
      throw new IllegalArgumentException("cardMargin cannot be null");
    }
    this.requiredAttributes.set(30);
    onMutation();
    this.cardMargin_Margins = cardMargin;
    return this;
  }

  /**
   * Default 0, stored as given.
   */
  public ProductCardViewModel_ setPromotionNumberOfLines(int promotionNumberOfLines) {
    onMutation();
    this.promotionNumberOfLines_Int = promotionNumberOfLines;
    return this;
  }

  /**
   * No clamping, so values outside 0 to 1, or NaN, are stored and pushed unchanged.
   */
  public ProductCardViewModel_ setCardViewForegroundAlpha(float cardViewForegroundAlpha) {
    onMutation();
    this.cardViewForegroundAlpha_Float = cardViewForegroundAlpha;
    return this;
  }

  /**
   * Optional promotion text; whether it shows is the separate showPromotionText flag.
   */
  public ProductCardViewModel_ setPromotionText(CharSequence promotionText) {
    onMutation();
    this.promotionText_StringAttributeData.setValue(promotionText);
    return this;
  }

  /**
   * Accepts null as a third state alongside TRUE and FALSE.
   */
  public ProductCardViewModel_ setContainerDividerVisibility(Boolean containerDividerVisibility) {
    onMutation();
    this.containerDividerVisibility_Boolean = containerDividerVisibility;
    return this;
  }

  /**
   * Stored as given, and null is allowed. bind(object, previousModel) pushes it only when its
   * presence changes.
   */
  public ProductCardViewModel_ setQuickAddClickListener(View.OnClickListener quickAddClickListener) {
    onMutation();
    this.quickAddClickListener_OnClickListener = quickAddClickListener;
    return this;
  }

  /**
   * Required text attribute. A null argument throws IllegalArgumentException. Bit 73 is the one
   * addTo checks. The value reaches the view through setCardContentDescription.
   */
  public ProductCardViewModel_ setContentDescription(CharSequence contentDescription) {
    onMutation();
    this.requiredAttributes.set(73);
    if (contentDescription == null) {
      throw new IllegalArgumentException("contentDescription cannot be null");
    }
    this.contentDescription_StringAttributeData.setValue(contentDescription);
    return this;
  }

  /**
   * Nullable. Rating-badge visibility is the separate showRatingBadge flag.
   */
  public ProductCardViewModel_ setRatingBadge(RatingBadgeState ratingBadge) {
    onMutation();
    this.ratingBadge_RatingBadgeState = ratingBadge;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Same instance: equal without comparing any field.
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false here.
    if (!(o instanceof ProductCardViewModel_)) {
      return false;
    }
    // The parent's fields are checked before any of this class's, so two models differing only
    // there are unequal.
    if (!super.equals(o)) {
      return false;
    }
    ProductCardViewModel_ that = (ProductCardViewModel_) o;
    // Listeners and callbacks are compared only by whether they are set
    if ((onBoundListener_Epoxy_GeneratedModel == null) != (that.onBoundListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onUnboundListener_Epoxy_GeneratedModel == null) != (that.onUnboundListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_Epoxy_GeneratedModel == null) != (that.onVisibilityStateChangedListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_Epoxy_GeneratedModel == null) != (that.onVisibilityChangedListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    // Object attributes use this null-safe pattern: the field's own equals when this side is set,
    // otherwise the other side must also be null.
    if (impression_ProductInfo != null ? !impression_ProductInfo.equals(that.impression_ProductInfo) : that.impression_ProductInfo != null) {
      return false;
    }
    if (productId_ProductId != null ? !productId_ProductId.equals(that.productId_ProductId) : that.productId_ProductId != null) {
      return false;
    }
    // Ints and booleans compare with != directly.
    if (selectedBackgroundColor_Int != that.selectedBackgroundColor_Int) {
      return false;
    }
    if (basketQuantity_Int != that.basketQuantity_Int) {
      return false;
    }
    if (favourite_Boolean != that.favourite_Boolean) {
      return false;
    }
    if (list_Boolean != that.list_Boolean) {
      return false;
    }
    if (regular_Boolean != that.regular_Boolean) {
      return false;
    }
    if (productTitleTextAppearance_Int != that.productTitleTextAppearance_Int) {
      return false;
    }
    if (showPromotionText_Boolean != that.showPromotionText_Boolean) {
      return false;
    }
    if (packSizeTextAppearance_Int != that.packSizeTextAppearance_Int) {
      return false;
    }
    if (referencePriceTextAppearance_Int != that.referencePriceTextAppearance_Int) {
      return false;
    }
    if (unitPriceTextAppearance_Int != that.unitPriceTextAppearance_Int) {
      return false;
    }
    if (showOldPriceText_Boolean != that.showOldPriceText_Boolean) {
      return false;
    }
    if (grossPriceTextAppearance_Int != that.grossPriceTextAppearance_Int) {
      return false;
    }
    if (showGrossPriceText_Boolean != that.showGrossPriceText_Boolean) {
      return false;
    }
    if (unavailable_String != null ? !unavailable_String.equals(that.unavailable_String) : that.unavailable_String != null) {
      return false;
    }
    if (unavailableAccessibility_Int != that.unavailableAccessibility_Int) {
      return false;
    }
    if (showMaxQuantityReached_Boolean != that.showMaxQuantityReached_Boolean) {
      return false;
    }
    if (alternativesRemoveOnly_Boolean != that.alternativesRemoveOnly_Boolean) {
      return false;
    }
    if (counterButtonEnabled_Boolean != that.counterButtonEnabled_Boolean) {
      return false;
    }
    if (showTypicallyLabel_Boolean != that.showTypicallyLabel_Boolean) {
      return false;
    }
    if (typicallyLabelColor_Int != that.typicallyLabelColor_Int) {
      return false;
    }
    if (typicallyLabelTextAppearance_Int != that.typicallyLabelTextAppearance_Int) {
      return false;
    }
    if (showMissingBanner_Boolean != that.showMissingBanner_Boolean) {
      return false;
    }
    if (substituteStatus_SubstituteStatus != null ? !substituteStatus_SubstituteStatus.equals(that.substituteStatus_SubstituteStatus) : that.substituteStatus_SubstituteStatus != null) {
      return false;
    }
    if (showTimeRestrictionBanner_Boolean != that.showTimeRestrictionBanner_Boolean) {
      return false;
    }
    // Same Float.compare rule as the diff in bind(object, previousModel), so NaN equals NaN and
    // -0.0f is not equal to 0.0f.
    if (Float.compare(that.cardViewForegroundAlpha_Float, cardViewForegroundAlpha_Float) != 0) {
      return false;
    }
    if (showFeaturedLabel_Boolean != that.showFeaturedLabel_Boolean) {
      return false;
    }
    if (underImageBadges_UnderImageBadges != null ? !underImageBadges_UnderImageBadges.equals(that.underImageBadges_UnderImageBadges) : that.underImageBadges_UnderImageBadges != null) {
      return false;
    }
    if (showPrices_Boolean != null ? !showPrices_Boolean.equals(that.showPrices_Boolean) : that.showPrices_Boolean != null) {
      return false;
    }
    if (cardMargin_Margins != null ? !cardMargin_Margins.equals(that.cardMargin_Margins) : that.cardMargin_Margins != null) {
      return false;
    }
    if (productCardLastBought_CharSequence != null ? !productCardLastBought_CharSequence.equals(that.productCardLastBought_CharSequence) : that.productCardLastBought_CharSequence != null) {
      return false;
    }
    if (ratingBadge_RatingBadgeState != null ? !ratingBadge_RatingBadgeState.equals(that.ratingBadge_RatingBadgeState) : that.ratingBadge_RatingBadgeState != null) {
      return false;
    }
    if (productCardPriorityBadge_ProductCardPriorityBadge != null ? !productCardPriorityBadge_ProductCardPriorityBadge.equals(that.productCardPriorityBadge_ProductCardPriorityBadge) : that.productCardPriorityBadge_ProductCardPriorityBadge != null) {
      return false;
    }
    if (countryOfOriginText_CharSequence != null ? !countryOfOriginText_CharSequence.equals(that.countryOfOriginText_CharSequence) : that.countryOfOriginText_CharSequence != null) {
      return false;
    }
    if (countryOfOriginTextAppearance_Int != that.countryOfOriginTextAppearance_Int) {
      return false;
    }
    if (alternativesButtonState_ViewState != null ? !alternativesButtonState_ViewState.equals(that.alternativesButtonState_ViewState) : that.alternativesButtonState_ViewState != null) {
      return false;
    }
    if (showAlternativesButton_Boolean != that.showAlternativesButton_Boolean) {
      return false;
    }
    if (showQuickAddButton_Boolean != that.showQuickAddButton_Boolean) {
      return false;
    }
    if (oldPriceTextAppearance_Int != that.oldPriceTextAppearance_Int) {
      return false;
    }
    if (imageSize_Int != that.imageSize_Int) {
      return false;
    }
    if (bottomButtonsHeight_Int != that.bottomButtonsHeight_Int) {
      return false;
    }
    if (titleNumberOfLines_Int != that.titleNumberOfLines_Int) {
      return false;
    }
    if (promotionNumberOfLines_Int != that.promotionNumberOfLines_Int) {
      return false;
    }
    if (showLastBought_Boolean != that.showLastBought_Boolean) {
      return false;
    }
    if (showRatingBadge_Boolean != that.showRatingBadge_Boolean) {
      return false;
    }
    if (packSizePositionAndVisibility_PackSizePositionAndVisibility != null ? !packSizePositionAndVisibility_PackSizePositionAndVisibility.equals(that.packSizePositionAndVisibility_PackSizePositionAndVisibility) : that.packSizePositionAndVisibility_PackSizePositionAndVisibility != null) {
      return false;
    }
    if (showCountryOfOrigin_Boolean != that.showCountryOfOrigin_Boolean) {
      return false;
    }
    if (priceTextAppearance_Int != that.priceTextAppearance_Int) {
      return false;
    }
    if (iconOnlyButtonWidth_Int != that.iconOnlyButtonWidth_Int) {
      return false;
    }
    if (showMoreButton_Boolean != that.showMoreButton_Boolean) {
      return false;
    }
    if (productCardShadow_Int != that.productCardShadow_Int) {
      return false;
    }
    if (productCardBorder_ProductCardBorder != null ? !productCardBorder_ProductCardBorder.equals(that.productCardBorder_ProductCardBorder) : that.productCardBorder_ProductCardBorder != null) {
      return false;
    }
    if (productCardPadding_ContainerPaddingsInPx != null ? !productCardPadding_ContainerPaddingsInPx.equals(that.productCardPadding_ContainerPaddingsInPx) : that.productCardPadding_ContainerPaddingsInPx != null) {
      return false;
    }
    if (leftContainerPadding_ContainerPaddingsInPx != null ? !leftContainerPadding_ContainerPaddingsInPx.equals(that.leftContainerPadding_ContainerPaddingsInPx) : that.leftContainerPadding_ContainerPaddingsInPx != null) {
      return false;
    }
    if (rightContainerPadding_ContainerPaddingsInPx != null ? !rightContainerPadding_ContainerPaddingsInPx.equals(that.rightContainerPadding_ContainerPaddingsInPx) : that.rightContainerPadding_ContainerPaddingsInPx != null) {
      return false;
    }
    if (leftContainerWidth_Integer != null ? !leftContainerWidth_Integer.equals(that.leftContainerWidth_Integer) : that.leftContainerWidth_Integer != null) {
      return false;
    }
    if (containerDividerVisibility_Boolean != null ? !containerDividerVisibility_Boolean.equals(that.containerDividerVisibility_Boolean) : that.containerDividerVisibility_Boolean != null) {
      return false;
    }
    if (legalBadge_LegalBadge != null ? !legalBadge_LegalBadge.equals(that.legalBadge_LegalBadge) : that.legalBadge_LegalBadge != null) {
      return false;
    }
    if (referencePriceVisibility_Int != that.referencePriceVisibility_Int) {
      return false;
    }
    // The StringAttributeData objects are compared with their own equals, which decides whether
    // two texts count as the same.
    if (orderItemQuantity_StringAttributeData != null ? !orderItemQuantity_StringAttributeData.equals(that.orderItemQuantity_StringAttributeData) : that.orderItemQuantity_StringAttributeData != null) {
      return false;
    }
    if (itemImageUrl_StringAttributeData != null ? !itemImageUrl_StringAttributeData.equals(that.itemImageUrl_StringAttributeData) : that.itemImageUrl_StringAttributeData != null) {
      return false;
    }
    if (productTitleText_StringAttributeData != null ? !productTitleText_StringAttributeData.equals(that.productTitleText_StringAttributeData) : that.productTitleText_StringAttributeData != null) {
      return false;
    }
    if (promotionText_StringAttributeData != null ? !promotionText_StringAttributeData.equals(that.promotionText_StringAttributeData) : that.promotionText_StringAttributeData != null) {
      return false;
    }
    if (packSizeText_StringAttributeData != null ? !packSizeText_StringAttributeData.equals(that.packSizeText_StringAttributeData) : that.packSizeText_StringAttributeData != null) {
      return false;
    }
    if (referencePriceText_StringAttributeData != null ? !referencePriceText_StringAttributeData.equals(that.referencePriceText_StringAttributeData) : that.referencePriceText_StringAttributeData != null) {
      return false;
    }
    if (unitPriceText_StringAttributeData != null ? !unitPriceText_StringAttributeData.equals(that.unitPriceText_StringAttributeData) : that.unitPriceText_StringAttributeData != null) {
      return false;
    }
    if (currentPriceText_StringAttributeData != null ? !currentPriceText_StringAttributeData.equals(that.currentPriceText_StringAttributeData) : that.currentPriceText_StringAttributeData != null) {
      return false;
    }
    if (oldPriceText_StringAttributeData != null ? !oldPriceText_StringAttributeData.equals(that.oldPriceText_StringAttributeData) : that.oldPriceText_StringAttributeData != null) {
      return false;
    }
    if (grossPriceText_StringAttributeData != null ? !grossPriceText_StringAttributeData.equals(that.grossPriceText_StringAttributeData) : that.grossPriceText_StringAttributeData != null) {
      return false;
    }
    if (missingBannerText_StringAttributeData != null ? !missingBannerText_StringAttributeData.equals(that.missingBannerText_StringAttributeData) : that.missingBannerText_StringAttributeData != null) {
      return false;
    }
    if (timeRestrictedText_StringAttributeData != null ? !timeRestrictedText_StringAttributeData.equals(that.timeRestrictedText_StringAttributeData) : that.timeRestrictedText_StringAttributeData != null) {
      return false;
    }
    if (orderQuantityAccessibilityDescription_StringAttributeData != null ? !orderQuantityAccessibilityDescription_StringAttributeData.equals(that.orderQuantityAccessibilityDescription_StringAttributeData) : that.orderQuantityAccessibilityDescription_StringAttributeData != null) {
      return false;
    }
    if (contentDescription_StringAttributeData != null ? !contentDescription_StringAttributeData.equals(that.contentDescription_StringAttributeData) : that.contentDescription_StringAttributeData != null) {
      return false;
    }
    if (countryOfOriginAccessibilityDescription_StringAttributeData != null ? !countryOfOriginAccessibilityDescription_StringAttributeData.equals(that.countryOfOriginAccessibilityDescription_StringAttributeData) : that.countryOfOriginAccessibilityDescription_StringAttributeData != null) {
      return false;
    }
    if ((counterListener_Callbacks == null) != (that.counterListener_Callbacks == null)) {
      return false;
    }
    if ((fopClickListener_OnClickListener == null) != (that.fopClickListener_OnClickListener == null)) {
      return false;
    }
    if ((promotionClickListener_OnClickListener == null) != (that.promotionClickListener_OnClickListener == null)) {
      return false;
    }
    if ((topBarIconsClickListener_OnClickListener == null) != (that.topBarIconsClickListener_OnClickListener == null)) {
      return false;
    }
    if ((dismissAction_Function0 == null) != (that.dismissAction_Function0 == null)) {
      return false;
    }
    if ((alternativeProductsButtonCallback_Callbacks == null) != (that.alternativeProductsButtonCallback_Callbacks == null)) {
      return false;
    }
    if ((quickAddClickListener_OnClickListener == null) != (that.quickAddClickListener_OnClickListener == null)) {
      return false;
    }
    // The final presence check returns its result directly instead of another if.
    return (moreClickListener_OnClickListener == null) == (that.moreClickListener_OnClickListener == null);
  }

  @Override
  public int hashCode() {
    // Starts from the parent's hash and folds in each attribute in the order equals checks them,
    // multiplying by 31 each step. Int overflow wraps silently.
    int result = super.hashCode();
    // Worked case with parent hash h and only the bound listener set: after this line the result
    // is 31h+1, and after the next three it is 923521h+29791, because 31 to the fourth is 923521
    // and 31 cubed is 29791.
    result = 31 * result + (onBoundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (impression_ProductInfo != null ? impression_ProductInfo.hashCode() : 0);
    result = 31 * result + (productId_ProductId != null ? productId_ProductId.hashCode() : 0);
    // Int attributes are added as they are, so a colour such as 0xFF000000 contributes its
    // negative int value directly.
    result = 31 * result + selectedBackgroundColor_Int;
    result = 31 * result + basketQuantity_Int;
    // Booleans add 1 or 0.
    result = 31 * result + (favourite_Boolean ? 1 : 0);
    result = 31 * result + (list_Boolean ? 1 : 0);
    result = 31 * result + (regular_Boolean ? 1 : 0);
    result = 31 * result + productTitleTextAppearance_Int;
    result = 31 * result + (showPromotionText_Boolean ? 1 : 0);
    result = 31 * result + packSizeTextAppearance_Int;
    result = 31 * result + referencePriceTextAppearance_Int;
    result = 31 * result + unitPriceTextAppearance_Int;
    result = 31 * result + (showOldPriceText_Boolean ? 1 : 0);
    result = 31 * result + grossPriceTextAppearance_Int;
    result = 31 * result + (showGrossPriceText_Boolean ? 1 : 0);
    result = 31 * result + (unavailable_String != null ? unavailable_String.hashCode() : 0);
    result = 31 * result + unavailableAccessibility_Int;
    result = 31 * result + (showMaxQuantityReached_Boolean ? 1 : 0);
    result = 31 * result + (alternativesRemoveOnly_Boolean ? 1 : 0);
    result = 31 * result + (counterButtonEnabled_Boolean ? 1 : 0);
    result = 31 * result + (showTypicallyLabel_Boolean ? 1 : 0);
    result = 31 * result + typicallyLabelColor_Int;
    result = 31 * result + typicallyLabelTextAppearance_Int;
    result = 31 * result + (showMissingBanner_Boolean ? 1 : 0);
    result = 31 * result + (substituteStatus_SubstituteStatus != null ? substituteStatus_SubstituteStatus.hashCode() : 0);
    result = 31 * result + (showTimeRestrictionBanner_Boolean ? 1 : 0);
    // Only values equal to +0.0f skip floatToIntBits. For example, 0.5f adds floatToIntBits(0.5f),
    // which is 0x3F000000.
    result = 31 * result + (cardViewForegroundAlpha_Float != +0.0f ? Float.floatToIntBits(cardViewForegroundAlpha_Float) : 0);
    result = 31 * result + (showFeaturedLabel_Boolean ? 1 : 0);
    result = 31 * result + (underImageBadges_UnderImageBadges != null ? underImageBadges_UnderImageBadges.hashCode() : 0);
    result = 31 * result + (showPrices_Boolean != null ? showPrices_Boolean.hashCode() : 0);
    result = 31 * result + (cardMargin_Margins != null ? cardMargin_Margins.hashCode() : 0);
    result = 31 * result + (productCardLastBought_CharSequence != null ? productCardLastBought_CharSequence.hashCode() : 0);
    result = 31 * result + (ratingBadge_RatingBadgeState != null ? ratingBadge_RatingBadgeState.hashCode() : 0);
    result = 31 * result + (productCardPriorityBadge_ProductCardPriorityBadge != null ? productCardPriorityBadge_ProductCardPriorityBadge.hashCode() : 0);
    result = 31 * result + (countryOfOriginText_CharSequence != null ? countryOfOriginText_CharSequence.hashCode() : 0);
    result = 31 * result + countryOfOriginTextAppearance_Int;
    result = 31 * result + (alternativesButtonState_ViewState != null ? alternativesButtonState_ViewState.hashCode() : 0);
    result = 31 * result + (showAlternativesButton_Boolean ? 1 : 0);
    result = 31 * result + (showQuickAddButton_Boolean ? 1 : 0);
    result = 31 * result + oldPriceTextAppearance_Int;
    result = 31 * result + imageSize_Int;
    result = 31 * result + bottomButtonsHeight_Int;
    result = 31 * result + titleNumberOfLines_Int;
    result = 31 * result + promotionNumberOfLines_Int;
    result = 31 * result + (showLastBought_Boolean ? 1 : 0);
    result = 31 * result + (showRatingBadge_Boolean ? 1 : 0);
    result = 31 * result + (packSizePositionAndVisibility_PackSizePositionAndVisibility != null ? packSizePositionAndVisibility_PackSizePositionAndVisibility.hashCode() : 0);
    result = 31 * result + (showCountryOfOrigin_Boolean ? 1 : 0);
    result = 31 * result + priceTextAppearance_Int;
    result = 31 * result + iconOnlyButtonWidth_Int;
    result = 31 * result + (showMoreButton_Boolean ? 1 : 0);
    result = 31 * result + productCardShadow_Int;
    result = 31 * result + (productCardBorder_ProductCardBorder != null ? productCardBorder_ProductCardBorder.hashCode() : 0);
    result = 31 * result + (productCardPadding_ContainerPaddingsInPx != null ? productCardPadding_ContainerPaddingsInPx.hashCode() : 0);
    result = 31 * result + (leftContainerPadding_ContainerPaddingsInPx != null ? leftContainerPadding_ContainerPaddingsInPx.hashCode() : 0);
    result = 31 * result + (rightContainerPadding_ContainerPaddingsInPx != null ? rightContainerPadding_ContainerPaddingsInPx.hashCode() : 0);
    result = 31 * result + (leftContainerWidth_Integer != null ? leftContainerWidth_Integer.hashCode() : 0);
    result = 31 * result + (containerDividerVisibility_Boolean != null ? containerDividerVisibility_Boolean.hashCode() : 0);
    result = 31 * result + (legalBadge_LegalBadge != null ? legalBadge_LegalBadge.hashCode() : 0);
    result = 31 * result + referencePriceVisibility_Int;
    result = 31 * result + (orderItemQuantity_StringAttributeData != null ? orderItemQuantity_StringAttributeData.hashCode() : 0);
    result = 31 * result + (itemImageUrl_StringAttributeData != null ? itemImageUrl_StringAttributeData.hashCode() : 0);
    result = 31 * result + (productTitleText_StringAttributeData != null ? productTitleText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (promotionText_StringAttributeData != null ? promotionText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (packSizeText_StringAttributeData != null ? packSizeText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (referencePriceText_StringAttributeData != null ? referencePriceText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (unitPriceText_StringAttributeData != null ? unitPriceText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (currentPriceText_StringAttributeData != null ? currentPriceText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (oldPriceText_StringAttributeData != null ? oldPriceText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (grossPriceText_StringAttributeData != null ? grossPriceText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (missingBannerText_StringAttributeData != null ? missingBannerText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (timeRestrictedText_StringAttributeData != null ? timeRestrictedText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (orderQuantityAccessibilityDescription_StringAttributeData != null ? orderQuantityAccessibilityDescription_StringAttributeData.hashCode() : 0);
    result = 31 * result + (contentDescription_StringAttributeData != null ? contentDescription_StringAttributeData.hashCode() : 0);
    result = 31 * result + (countryOfOriginAccessibilityDescription_StringAttributeData != null ? countryOfOriginAccessibilityDescription_StringAttributeData.hashCode() : 0);
    // Callbacks add 1 when set and 0 when not, which matches equals comparing them only by
    // presence.
    result = 31 * result + (counterListener_Callbacks != null ? 1 : 0);
    result = 31 * result + (fopClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (promotionClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (topBarIconsClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (dismissAction_Function0 != null ? 1 : 0);
    result = 31 * result + (alternativeProductsButtonCallback_Callbacks != null ? 1 : 0);
    result = 31 * result + (quickAddClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (moreClickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  /**
   * Flag for the country-of-origin line; its text, appearance and accessibility text are separate
   * attributes.
   */
  public ProductCardViewModel_ setShowCountryOfOrigin(boolean showCountryOfOrigin) {
    onMutation();
    this.showCountryOfOrigin_Boolean = showCountryOfOrigin;
    return this;
  }

  /**
   * Default false, so the counter button is pushed as disabled unless this is called with true.
   */
  public ProductCardViewModel_ setCounterButtonEnabled(boolean counterButtonEnabled) {
    onMutation();
    this.counterButtonEnabled_Boolean = counterButtonEnabled;
    return this;
  }

  /**
   * Optional text. Null keeps the object and clears its value.
   */
  public ProductCardViewModel_ setReferencePriceText(CharSequence referencePriceText) {
    onMutation();
    this.referencePriceText_StringAttributeData.setValue(referencePriceText);
    return this;
  }

  /**
   * Accepted as is, null included. bind(object) passes it to the view and unbind clears it. It is
   * compared only by presence.
   */
  public ProductCardViewModel_ setCounterListener(ICounter.Callbacks counterListener) {
    onMutation();
    this.counterListener_Callbacks = counterListener;
    return this;
  }

  /**
   * Appearance int for the reference price text.
   */
  public ProductCardViewModel_ setReferencePriceTextAppearance(int referencePriceTextAppearance) {
    onMutation();
    this.referencePriceTextAppearance_Int = referencePriceTextAppearance;
    return this;
  }

  /**
   * Accessibility text for the country of origin, kept apart from the visible text in
   * countryOfOriginText.
   */
  public ProductCardViewModel_ setCountryOfOriginAccessibilityDescription(
      CharSequence countryOfOriginAccessibilityDescription) {
    onMutation();
    this.countryOfOriginAccessibilityDescription_StringAttributeData.setValue(countryOfOriginAccessibilityDescription);
    return this;
  }

  /**
   * Stored as the raw CharSequence, unlike most text attributes, so it needs no context to
   * resolve.
   */
  public ProductCardViewModel_ setCountryOfOriginText(CharSequence countryOfOriginText) {
    onMutation();
    this.countryOfOriginText_CharSequence = countryOfOriginText;
    return this;
  }

  /**
   * Default false; pushed to setRegular as is.
   */
  public ProductCardViewModel_ setRegular(boolean regular) {
    onMutation();
    this.regular_Boolean = regular;
    return this;
  }

  /**
   * Appearance int used with countryOfOriginText.
   */
  public ProductCardViewModel_ setCountryOfOriginTextAppearance(int countryOfOriginTextAppearance) {
    onMutation();
    this.countryOfOriginTextAppearance_Int = countryOfOriginTextAppearance;
    return this;
  }

  /**
   * Nullable; independent of the left container padding.
   */
  public ProductCardViewModel_ setRightContainerPadding(
      ContainerPaddingsInPx rightContainerPadding) {
    onMutation();
    this.rightContainerPadding_ContainerPaddingsInPx = rightContainerPadding;
    return this;
  }

  /**
   * Required text attribute. A null argument throws IllegalArgumentException. Bit 67 is the one
   * addTo checks.
   */
  public ProductCardViewModel_ setCurrentPriceText(CharSequence currentPriceText) {
    onMutation();
    this.requiredAttributes.set(67);
    if (currentPriceText == null) {
      throw new IllegalArgumentException("currentPriceText cannot be null");
    }
    this.currentPriceText_StringAttributeData.setValue(currentPriceText);
    return this;
  }

  /**
   * Colour int, default 0, with no validation.
   */
  public ProductCardViewModel_ setSelectedBackgroundColor(int selectedBackgroundColor) {
    onMutation();
    this.selectedBackgroundColor_Int = selectedBackgroundColor;
    return this;
  }

  /**
   * Paired with isFavourite, which reads the same field back.
   */
  public ProductCardViewModel_ setFavourite(boolean favourite) {
    onMutation();
    this.favourite_Boolean = favourite;
    return this;
  }

  /**
   * Visibility flag for the alternatives button; its state and its callbacks are separate
   * attributes.
   */
  public ProductCardViewModel_ setShowAlternativesButton(boolean showAlternativesButton) {
    onMutation();
    this.showAlternativesButton_Boolean = showAlternativesButton;
    return this;
  }

  /**
   * Returns false until setFavourite(true) is called.
   */
  public boolean isFavourite() {
    return this.favourite_Boolean;
  }

  /**
   * Accepts null as a distinct third value.
   */
  public ProductCardViewModel_ setShowPrices(Boolean showPrices) {
    onMutation();
    this.showPrices_Boolean = showPrices;
    return this;
  }

  /**
   * Stored without wrapping; null clears it.
   */
  public ProductCardViewModel_ setFopClickListener(View.OnClickListener fopClickListener) {
    onMutation();
    this.fopClickListener_OnClickListener = fopClickListener;
    return this;
  }

  /**
   * Default false; stored and compared like the other flags.
   */
  public ProductCardViewModel_ setShowFeaturedLabel(boolean showFeaturedLabel) {
    onMutation();
    this.showFeaturedLabel_Boolean = showFeaturedLabel;
    return this;
  }

  /**
   * Optional gross price text; its visibility is showGrossPriceText.
   */
  public ProductCardViewModel_ setGrossPriceText(CharSequence grossPriceText) {
    onMutation();
    this.grossPriceText_StringAttributeData.setValue(grossPriceText);
    return this;
  }

  /**
   * Flag only; the text comes from setGrossPriceText.
   */
  public ProductCardViewModel_ setShowGrossPriceText(boolean showGrossPriceText) {
    onMutation();
    this.showGrossPriceText_Boolean = showGrossPriceText;
    return this;
  }

  /**
   * Appearance int for the gross price text.
   */
  public ProductCardViewModel_ setGrossPriceTextAppearance(int grossPriceTextAppearance) {
    onMutation();
    this.grossPriceTextAppearance_Int = grossPriceTextAppearance;
    return this;
  }

  /**
   * Flag for the last-bought line; its text is productCardLastBought.
   */
  public ProductCardViewModel_ setShowLastBought(boolean showLastBought) {
    onMutation();
    this.showLastBought_Boolean = showLastBought;
    return this;
  }

  /**
   * Runs when the model is added to a controller. After the parent's addTo and
   * addWithDebugValidation, every required bit must be set, or an IllegalStateException names the
   * first missing attribute in the order checked. These indices must match the ones set in the
   * required setters: underImageBadges 28, packSizePositionAndVisibility 46, productTitleText 62,
   * impression 0, cardMargin 30, productId 1, productCardPriorityBadge 33, currentPriceText 67,
   * contentDescription 73 and alternativesButtonState 36. The messages for impression, productId
   * and alternativesButtonState name the setter rather than the attribute.
   */
  @Override
  public void addTo(EpoxyController controller) {
    // The parent's addTo and addWithDebugValidation run before the required checks, so a model
    // with a missing value has already been handed to the controller when the exception is thrown.
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Worked case: with underImageBadges and packSizePositionAndVisibility set but
    // productTitleText never set, bits 28 and 46 pass, bit 62 fails, and the message names
    // productTitleText, even if later attributes are also missing.
    if (!requiredAttributes.get(28)) {
      throw new IllegalStateException("A value is required for underImageBadges");
    }
    if (!requiredAttributes.get(46)) {
      throw new IllegalStateException("A value is required for packSizePositionAndVisibility");
    }
    if (!requiredAttributes.get(62)) {
      throw new IllegalStateException("A value is required for productTitleText");
    }
    if (!requiredAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setImpression");
    }
    if (!requiredAttributes.get(30)) {
      throw new IllegalStateException("A value is required for cardMargin");
    }
    if (!requiredAttributes.get(1)) {
      throw new IllegalStateException("A value is required for setProductId");
    }
    if (!requiredAttributes.get(33)) {
      throw new IllegalStateException("A value is required for productCardPriorityBadge");
    }
    if (!requiredAttributes.get(67)) {
      throw new IllegalStateException("A value is required for currentPriceText");
    }
    if (!requiredAttributes.get(73)) {
      throw new IllegalStateException("A value is required for contentDescription");
    }
    if (!requiredAttributes.get(36)) {
      throw new IllegalStateException("A value is required for setAlternativesButtonState");
    }
  }

  /**
   * Image size int stored unchanged, default 0.
   */
  public ProductCardViewModel_ setImageSize(int imageSize) {
    onMutation();
    this.imageSize_Int = imageSize;
    return this;
  }

  /**
   * Default false; compared with != like the other flags.
   */
  public ProductCardViewModel_ setShowMaxQuantityReached(boolean showMaxQuantityReached) {
    onMutation();
    this.showMaxQuantityReached_Boolean = showMaxQuantityReached;
    return this;
  }

  /**
   * Banner flag; the banner text comes from setMissingBannerText.
   */
  public ProductCardViewModel_ setShowMissingBanner(boolean showMissingBanner) {
    onMutation();
    this.showMissingBanner_Boolean = showMissingBanner;
    return this;
  }

  /**
   * Width int stored without a range check.
   */
  public ProductCardViewModel_ setIconOnlyButtonWidth(int iconOnlyButtonWidth) {
    onMutation();
    this.iconOnlyButtonWidth_Int = iconOnlyButtonWidth;
    return this;
  }

  /**
   * Flag only; the old price text and its appearance are set separately.
   */
  public ProductCardViewModel_ setShowOldPriceText(boolean showOldPriceText) {
    onMutation();
    this.showOldPriceText_Boolean = showOldPriceText;
    return this;
  }

  /**
   * Flag for the promotion text; the text itself comes from setPromotionText.
   */
  public ProductCardViewModel_ setShowPromotionText(boolean showPromotionText) {
    onMutation();
    this.showPromotionText_Boolean = showPromotionText;
    return this;
  }

  /**
   * Flag for the quick-add button; its click listener comes from setQuickAddClickListener.
   */
  public ProductCardViewModel_ setShowQuickAddButton(boolean showQuickAddButton) {
    onMutation();
    this.showQuickAddButton_Boolean = showQuickAddButton;
    return this;
  }

  @Override
  public ProductCardViewModel_ id(long id) {
    // Overridden only to return this type, so id(...) can sit in the middle of a setter chain.
    super.id(id);
    return this;
  }

  @Override
  public ProductCardViewModel_ id(CharSequence key) {
    // Same chaining override for a CharSequence key; the parent decides how the key becomes an id.
    super.id(key);
    return this;
  }

  /**
   * The holder and the view are not used here. Only the position and a message are passed on to
   * validateStateHasNotChangedSinceAdded.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, ProductCardView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public String toString() {
    // Prints value attributes and the stored callback objects by their toString, then appends the
    // parent's toString after the closing brace. The four model listeners are not printed.
    return "ProductCardViewModel_{"
        + "impression_ProductInfo=" + impression_ProductInfo
        + ", productId_ProductId=" + productId_ProductId
        + ", selectedBackgroundColor_Int=" + selectedBackgroundColor_Int
        + ", basketQuantity_Int=" + basketQuantity_Int
        + ", favourite_Boolean=" + favourite_Boolean
        + ", list_Boolean=" + list_Boolean
        + ", regular_Boolean=" + regular_Boolean
        + ", productTitleTextAppearance_Int=" + productTitleTextAppearance_Int
        + ", showPromotionText_Boolean=" + showPromotionText_Boolean
        + ", packSizeTextAppearance_Int=" + packSizeTextAppearance_Int
        + ", referencePriceTextAppearance_Int=" + referencePriceTextAppearance_Int
        + ", unitPriceTextAppearance_Int=" + unitPriceTextAppearance_Int
        + ", showOldPriceText_Boolean=" + showOldPriceText_Boolean
        + ", grossPriceTextAppearance_Int=" + grossPriceTextAppearance_Int
        + ", showGrossPriceText_Boolean=" + showGrossPriceText_Boolean
        + ", unavailable_String=" + unavailable_String
        + ", unavailableAccessibility_Int=" + unavailableAccessibility_Int
        + ", showMaxQuantityReached_Boolean=" + showMaxQuantityReached_Boolean
        + ", alternativesRemoveOnly_Boolean=" + alternativesRemoveOnly_Boolean
        + ", counterButtonEnabled_Boolean=" + counterButtonEnabled_Boolean
        + ", showTypicallyLabel_Boolean=" + showTypicallyLabel_Boolean
        + ", typicallyLabelColor_Int=" + typicallyLabelColor_Int
        + ", typicallyLabelTextAppearance_Int=" + typicallyLabelTextAppearance_Int
        + ", showMissingBanner_Boolean=" + showMissingBanner_Boolean
        + ", substituteStatus_SubstituteStatus=" + substituteStatus_SubstituteStatus
        + ", showTimeRestrictionBanner_Boolean=" + showTimeRestrictionBanner_Boolean
        + ", cardViewForegroundAlpha_Float=" + cardViewForegroundAlpha_Float
        + ", showFeaturedLabel_Boolean=" + showFeaturedLabel_Boolean
        + ", underImageBadges_UnderImageBadges=" + underImageBadges_UnderImageBadges
        + ", showPrices_Boolean=" + showPrices_Boolean
        + ", cardMargin_Margins=" + cardMargin_Margins
        + ", productCardLastBought_CharSequence=" + productCardLastBought_CharSequence
        + ", ratingBadge_RatingBadgeState=" + ratingBadge_RatingBadgeState
        + ", productCardPriorityBadge_ProductCardPriorityBadge=" + productCardPriorityBadge_ProductCardPriorityBadge
        + ", countryOfOriginText_CharSequence=" + countryOfOriginText_CharSequence
        + ", countryOfOriginTextAppearance_Int=" + countryOfOriginTextAppearance_Int
        + ", alternativesButtonState_ViewState=" + alternativesButtonState_ViewState
        + ", showAlternativesButton_Boolean=" + showAlternativesButton_Boolean
        + ", showQuickAddButton_Boolean=" + showQuickAddButton_Boolean
        + ", oldPriceTextAppearance_Int=" + oldPriceTextAppearance_Int
        + ", imageSize_Int=" + imageSize_Int
        + ", bottomButtonsHeight_Int=" + bottomButtonsHeight_Int
        + ", titleNumberOfLines_Int=" + titleNumberOfLines_Int
        + ", promotionNumberOfLines_Int=" + promotionNumberOfLines_Int
        + ", showLastBought_Boolean=" + showLastBought_Boolean
        + ", showRatingBadge_Boolean=" + showRatingBadge_Boolean
        + ", packSizePositionAndVisibility_PackSizePositionAndVisibility=" + packSizePositionAndVisibility_PackSizePositionAndVisibility
        + ", showCountryOfOrigin_Boolean=" + showCountryOfOrigin_Boolean
        + ", priceTextAppearance_Int=" + priceTextAppearance_Int
        + ", iconOnlyButtonWidth_Int=" + iconOnlyButtonWidth_Int
        + ", showMoreButton_Boolean=" + showMoreButton_Boolean
        + ", productCardShadow_Int=" + productCardShadow_Int
        + ", productCardBorder_ProductCardBorder=" + productCardBorder_ProductCardBorder
        + ", productCardPadding_ContainerPaddingsInPx=" + productCardPadding_ContainerPaddingsInPx
        + ", leftContainerPadding_ContainerPaddingsInPx=" + leftContainerPadding_ContainerPaddingsInPx
        + ", rightContainerPadding_ContainerPaddingsInPx=" + rightContainerPadding_ContainerPaddingsInPx
        + ", leftContainerWidth_Integer=" + leftContainerWidth_Integer
        + ", containerDividerVisibility_Boolean=" + containerDividerVisibility_Boolean
        + ", legalBadge_LegalBadge=" + legalBadge_LegalBadge
        + ", referencePriceVisibility_Int=" + referencePriceVisibility_Int
        + ", orderItemQuantity_StringAttributeData=" + orderItemQuantity_StringAttributeData
        + ", itemImageUrl_StringAttributeData=" + itemImageUrl_StringAttributeData
        + ", productTitleText_StringAttributeData=" + productTitleText_StringAttributeData
        + ", promotionText_StringAttributeData=" + promotionText_StringAttributeData
        + ", packSizeText_StringAttributeData=" + packSizeText_StringAttributeData
        + ", referencePriceText_StringAttributeData=" + referencePriceText_StringAttributeData
        + ", unitPriceText_StringAttributeData=" + unitPriceText_StringAttributeData
        + ", currentPriceText_StringAttributeData=" + currentPriceText_StringAttributeData
        + ", oldPriceText_StringAttributeData=" + oldPriceText_StringAttributeData
        + ", grossPriceText_StringAttributeData=" + grossPriceText_StringAttributeData
        + ", missingBannerText_StringAttributeData=" + missingBannerText_StringAttributeData
        + ", timeRestrictedText_StringAttributeData=" + timeRestrictedText_StringAttributeData
        + ", orderQuantityAccessibilityDescription_StringAttributeData=" + orderQuantityAccessibilityDescription_StringAttributeData
        + ", contentDescription_StringAttributeData=" + contentDescription_StringAttributeData
        + ", countryOfOriginAccessibilityDescription_StringAttributeData=" + countryOfOriginAccessibilityDescription_StringAttributeData
        + ", counterListener_Callbacks=" + counterListener_Callbacks
        + ", fopClickListener_OnClickListener=" + fopClickListener_OnClickListener
        + ", promotionClickListener_OnClickListener=" + promotionClickListener_OnClickListener
        + ", topBarIconsClickListener_OnClickListener=" + topBarIconsClickListener_OnClickListener
        + ", alternativeProductsButtonCallback_Callbacks=" + alternativeProductsButtonCallback_Callbacks
        + ", quickAddClickListener_OnClickListener=" + quickAddClickListener_OnClickListener
        + ", moreClickListener_OnClickListener=" + moreClickListener_OnClickListener
        + "}"
        + super.toString();
  }
}
