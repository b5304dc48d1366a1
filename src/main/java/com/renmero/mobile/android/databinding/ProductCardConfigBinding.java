/*
 * Connects the product_card_config layout to Java code by holding a typed, final reference to each
 * view that this class looks up by id, with the FrameLayout root kept in rootView. inflate builds
 * the view tree from the layout, attaches it to a parent if asked, and then passes the new root to
 * bind. bind looks up every required child by id in a fixed order and, only when all are found,
 * passes them to the constructor, which stores them. If any lookup fails, bind throws and names
 * the first missing id, so no half-filled binding is ever returned. The instance has no other
 * state: callers show getRoot() and fill the public fields with product data.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.renmero.mobile.android.common.ui.view.FopUnderImageBadgesLayoutView;
import com.renmero.mobile.android.core.ui.rating.OldRatingBadge;
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner;
import com.renmero.mobile.android.core.ui.salt.legacy.badge.OldBadge;
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton;
import com.renmero.mobile.core.basket.presentation.Counter;
import com.renmero.mobile.core.basket.presentation.SmallCounter;

import fr.monoprix.ocommerce.R;

/**
 * Implementing ViewBinding lets generic code that only knows the interface still call getRoot() on
 * this binding.
 */
public final class ProductCardConfigBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot(). bind casts the view it receives to FrameLayout,
   * so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Has the same type as similarProductsButton but is bound to a different id, so the two fields
   * always refer to different buttons.
   */
  @NonNull
  public final AlternativeProductsButton alternativeProductsButton;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LottieAnimationView bannerProductsLoading;

  /**
   * The column-prefixed price views are bound to their own ids, separate from fopPrice,
   * fopGrossPrice and fopOldPrice, so text set on one set does not appear on the other.
   */
  @NonNull
  public final TextView columnFopPrice;

  @NonNull
  public final TextView columnGrossPrice;

  @NonNull
  public final LinearLayout columnLayoutPrice;

  @NonNull
  public final TextView columnOldPrice;

  @NonNull
  public final TextView columnPriceSpacer;

  @NonNull
  public final TextView columnTypicallyLabel;

  @NonNull
  public final TextView columnTypicallySpacer;

  /**
   * counter (Counter) and smallAddButton (SmallCounter) are separate views of different classes,
   * each bound to its own id.
   */
  @NonNull
  public final Counter counter;

  @NonNull
  public final OldBadge countryOfOrigin;

  @NonNull
  public final FrameLayout countryOfOriginContainer;

  @NonNull
  public final ConstraintLayout fopBottomButtons;

  @NonNull
  public final MaterialCardView fopCardView;

  /**
   * Declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View fopDivider;

  @NonNull
  public final ImageView fopFavoriteIcon;

  @NonNull
  public final TextView fopFeaturedLabel;

  @NonNull
  public final TextView fopGrossPrice;

  @NonNull
  public final TextView fopItemCostPerUnit;

  @NonNull
  public final ImageView fopItemImage;

  @NonNull
  public final TextView fopItemPromotion;

  @NonNull
  public final TextView fopItemTitle;

  @NonNull
  public final ImageView fopLegalBadge;

  @NonNull
  public final ImageView fopListIcon;

  @NonNull
  public final TextView fopOldPrice;

  @NonNull
  public final TextView fopPackSize;

  @NonNull
  public final TextView fopPrice;

  @NonNull
  public final TextView fopReferencePrice;

  @NonNull
  public final ImageView fopRegularIcon;

  @NonNull
  public final FopUnderImageBadgesLayoutView fopUnderImageList;

  @NonNull
  public final OldBadge lastBoughtLabel;

  @NonNull
  public final ConstraintLayout layoutFop;

  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final ConstraintLayout layoutProductInfo;

  @NonNull
  public final FrameLayout layoutTypicallyLabel;

  @NonNull
  public final AlertBanner missingBanner;

  @NonNull
  public final ImageButton moreButton;

  /**
   * nextToPriceCostPerUnit and nextToPricePackSize are bound apart from fopItemCostPerUnit and
   * fopPackSize, so each of these four references a distinct TextView.
   */
  @NonNull
  public final TextView nextToPriceCostPerUnit;

  @NonNull
  public final TextView nextToPricePackSize;

  @NonNull
  public final TextView orderItemQuantity;

  @NonNull
  public final CardView productBannerContent;

  @NonNull
  public final LinearLayout productCardContent;

  @NonNull
  public final OldBadge productCardPriorityBadge;

  @NonNull
  public final ConstraintLayout productCardSideLeft;

  @NonNull
  public final ConstraintLayout productCardSideRight;

  @NonNull
  public final MaterialButton quickAddButton;

  @NonNull
  public final OldRatingBadge ratingBadge;

  @NonNull
  public final AlternativeProductsButton similarProductsButton;

  @NonNull
  public final SmallCounter smallAddButton;

  /**
   * smallAddButtonBarrier and topIconsBarrier are ConstraintLayout Barrier helpers, which are View
   * subclasses, so bind finds them by id exactly like visible views.
   */
  @NonNull
  public final Barrier smallAddButtonBarrier;

  @NonNull
  public final AlertBanner substituteStatusBanner;

  @NonNull
  public final Barrier topIconsBarrier;

  @NonNull
  public final LinearLayout topIconsLayout;

  @NonNull
  public final TextView typicallyLabel;

  /**
   * Only stores what it is given and checks nothing, so a binding built directly, without bind,
   * can hold nulls despite the annotations. Many parameters share a type (many TextViews, two
   * AlternativeProductsButtons, two AlertBanners), so swapping arguments still compiles; the
   * argument order in bind must match this parameter order.
   */
  public ProductCardConfigBinding(@NonNull FrameLayout rootView,
      @NonNull AlternativeProductsButton alternativeProductsButton, @NonNull ImageView bannerImage,
      @NonNull LottieAnimationView bannerProductsLoading, @NonNull TextView columnFopPrice,
      @NonNull TextView columnGrossPrice, @NonNull LinearLayout columnLayoutPrice,
      @NonNull TextView columnOldPrice, @NonNull TextView columnPriceSpacer,
      @NonNull TextView columnTypicallyLabel, @NonNull TextView columnTypicallySpacer,
      @NonNull Counter counter, @NonNull OldBadge countryOfOrigin,
      @NonNull FrameLayout countryOfOriginContainer, @NonNull ConstraintLayout fopBottomButtons,
      @NonNull MaterialCardView fopCardView, @NonNull View fopDivider,
      @NonNull ImageView fopFavoriteIcon, @NonNull TextView fopFeaturedLabel,
      @NonNull TextView fopGrossPrice, @NonNull TextView fopItemCostPerUnit,
      @NonNull ImageView fopItemImage, @NonNull TextView fopItemPromotion,
      @NonNull TextView fopItemTitle, @NonNull ImageView fopLegalBadge,
      @NonNull ImageView fopListIcon, @NonNull TextView fopOldPrice, @NonNull TextView fopPackSize,
      @NonNull TextView fopPrice, @NonNull TextView fopReferencePrice,
      @NonNull ImageView fopRegularIcon, @NonNull FopUnderImageBadgesLayoutView fopUnderImageList,
      @NonNull OldBadge lastBoughtLabel, @NonNull ConstraintLayout layoutFop,
      @NonNull ConstraintLayout layoutPrice, @NonNull ConstraintLayout layoutProductInfo,
      @NonNull FrameLayout layoutTypicallyLabel, @NonNull AlertBanner missingBanner,
      @NonNull ImageButton moreButton, @NonNull TextView nextToPriceCostPerUnit,
      @NonNull TextView nextToPricePackSize, @NonNull TextView orderItemQuantity,
      @NonNull CardView productBannerContent, @NonNull LinearLayout productCardContent,
      @NonNull OldBadge productCardPriorityBadge, @NonNull ConstraintLayout productCardSideLeft,
      @NonNull ConstraintLayout productCardSideRight, @NonNull MaterialButton quickAddButton,
      @NonNull OldRatingBadge ratingBadge, @NonNull AlternativeProductsButton similarProductsButton,
      @NonNull SmallCounter smallAddButton, @NonNull Barrier smallAddButtonBarrier,
      @NonNull AlertBanner substituteStatusBanner, @NonNull Barrier topIconsBarrier,
      @NonNull LinearLayout topIconsLayout, @NonNull TextView typicallyLabel) {
    // Each field is final and assigned once here, so a binding always points at the same views for
    // its whole life.
    this.rootView = rootView;
    this.alternativeProductsButton = alternativeProductsButton;
    this.bannerImage = bannerImage;
    this.bannerProductsLoading = bannerProductsLoading;
    this.columnFopPrice = columnFopPrice;
    this.columnGrossPrice = columnGrossPrice;
    this.columnLayoutPrice = columnLayoutPrice;
    this.columnOldPrice = columnOldPrice;
    this.columnPriceSpacer = columnPriceSpacer;
    this.columnTypicallyLabel = columnTypicallyLabel;
    this.columnTypicallySpacer = columnTypicallySpacer;
    this.counter = counter;
    this.countryOfOrigin = countryOfOrigin;
    this.countryOfOriginContainer = countryOfOriginContainer;
    this.fopBottomButtons = fopBottomButtons;
    this.fopCardView = fopCardView;
    this.fopDivider = fopDivider;
    this.fopFavoriteIcon = fopFavoriteIcon;
    this.fopFeaturedLabel = fopFeaturedLabel;
    this.fopGrossPrice = fopGrossPrice;
    this.fopItemCostPerUnit = fopItemCostPerUnit;
    this.fopItemImage = fopItemImage;
    this.fopItemPromotion = fopItemPromotion;
    this.fopItemTitle = fopItemTitle;
    this.fopLegalBadge = fopLegalBadge;
    this.fopListIcon = fopListIcon;
    this.fopOldPrice = fopOldPrice;
    this.fopPackSize = fopPackSize;
    this.fopPrice = fopPrice;
    this.fopReferencePrice = fopReferencePrice;
    this.fopRegularIcon = fopRegularIcon;
    this.fopUnderImageList = fopUnderImageList;
    this.lastBoughtLabel = lastBoughtLabel;
    this.layoutFop = layoutFop;
    this.layoutPrice = layoutPrice;
    this.layoutProductInfo = layoutProductInfo;
    this.layoutTypicallyLabel = layoutTypicallyLabel;
    this.missingBanner = missingBanner;
    this.moreButton = moreButton;
    this.nextToPriceCostPerUnit = nextToPriceCostPerUnit;
    this.nextToPricePackSize = nextToPricePackSize;
    this.orderItemQuantity = orderItemQuantity;
    this.productBannerContent = productBannerContent;
    this.productCardContent = productCardContent;
    this.productCardPriorityBadge = productCardPriorityBadge;
    this.productCardSideLeft = productCardSideLeft;
    this.productCardSideRight = productCardSideRight;
    this.quickAddButton = quickAddButton;
    this.ratingBadge = ratingBadge;
    this.similarProductsButton = similarProductsButton;
    this.smallAddButton = smallAddButton;
    this.smallAddButtonBarrier = smallAddButtonBarrier;
    this.substituteStatusBanner = substituteStatusBanner;
    this.topIconsBarrier = topIconsBarrier;
    this.topIconsLayout = topIconsLayout;
    this.typicallyLabel = typicallyLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, not a new lookup, so it is the same view the
    // caller passed to bind or got from inflate.
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException after inflation.
   */
  @NonNull
  public static ProductCardConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false so the call returns the layout's own root and not
    // parent. When parent is non-null, the inflater still uses it to build layout params for the
    // root before the optional addView below.
    View root = inflater.inflate(R.layout.product_card_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root in both cases, which it needs because it casts that root to
    // FrameLayout and searches beneath it.
    return bind(root);
  }

  /**
   * rootView must be the top of a tree inflated from product_card_config, or a tree with the same
   * ids and view types. The method either returns a binding with every field set or throws; it
   * never returns null.
   */
  @NonNull
  public static ProductCardConfigBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed; the code after the block reads it to build the error message.
    int id;
    // Every successful path returns from inside this block, so control reaches the code after it
    // only through a break on a missing view.
    missingId: {
      id = R.id.alternative_products_button;
      // findChildViewById is generic and searches below rootView. A null result means no matching
      // view was found. A view that exists but has another class fails with ClassCastException at
      // this assignment instead of breaking out.
      AlternativeProductsButton alternativeProductsButton = ViewBindings.findChildViewById(rootView, id);
      // On a missing view, later ids are never looked up. If views are missing for both
      // R.id.banner_image and R.id.counter, only banner_image is reported, because it is checked
      // first.
      if (alternativeProductsButton == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_products_loading;
      LottieAnimationView bannerProductsLoading = ViewBindings.findChildViewById(rootView, id);
      if (bannerProductsLoading == null) {
        break missingId;
      }

      id = R.id.column_fop_price;
      TextView columnFopPrice = ViewBindings.findChildViewById(rootView, id);
      if (columnFopPrice == null) {
        break missingId;
      }

      id = R.id.column_gross_price;
      TextView columnGrossPrice = ViewBindings.findChildViewById(rootView, id);
      if (columnGrossPrice == null) {
        break missingId;
      }

      id = R.id.column_layout_price;
      LinearLayout columnLayoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (columnLayoutPrice == null) {
        break missingId;
      }

      id = R.id.column_old_price;
      TextView columnOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (columnOldPrice == null) {
        break missingId;
      }

      id = R.id.column_price_spacer;
      TextView columnPriceSpacer = ViewBindings.findChildViewById(rootView, id);
      if (columnPriceSpacer == null) {
        break missingId;
      }

      id = R.id.column_typically_label;
      TextView columnTypicallyLabel = ViewBindings.findChildViewById(rootView, id);
      if (columnTypicallyLabel == null) {
        break missingId;
      }

      id = R.id.column_typically_spacer;
      TextView columnTypicallySpacer = ViewBindings.findChildViewById(rootView, id);
      if (columnTypicallySpacer == null) {
        break missingId;
      }

      // Worked case: if every earlier lookup succeeds but no view has R.id.counter, id holds
      // R.id.counter when this check breaks, and the exception message ends with that id's
      // resource name.
      id = R.id.counter;
      Counter counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.country_of_origin;
      OldBadge countryOfOrigin = ViewBindings.findChildViewById(rootView, id);
      if (countryOfOrigin == null) {
        break missingId;
      }

      id = R.id.country_of_origin_container;
      FrameLayout countryOfOriginContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryOfOriginContainer == null) {
        break missingId;
      }

      id = R.id.fop_bottom_buttons;
      ConstraintLayout fopBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (fopBottomButtons == null) {
        break missingId;
      }

      id = R.id.fop_card_view;
      MaterialCardView fopCardView = ViewBindings.findChildViewById(rootView, id);
      if (fopCardView == null) {
        break missingId;
      }

      id = R.id.fop_divider;
      // Requested as plain View, so any view class carrying this id is accepted with no type
      // check.
      View fopDivider = ViewBindings.findChildViewById(rootView, id);
      if (fopDivider == null) {
        break missingId;
      }

      id = R.id.fop_favorite_icon;
      ImageView fopFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (fopFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.fop_featured_label;
      TextView fopFeaturedLabel = ViewBindings.findChildViewById(rootView, id);
      if (fopFeaturedLabel == null) {
        break missingId;
      }

      id = R.id.fop_gross_price;
      TextView fopGrossPrice = ViewBindings.findChildViewById(rootView, id);
      if (fopGrossPrice == null) {
        break missingId;
      }

      id = R.id.fop_item_cost_per_unit;
      TextView fopItemCostPerUnit = ViewBindings.findChildViewById(rootView, id);
      if (fopItemCostPerUnit == null) {
        break missingId;
      }

      id = R.id.fop_item_image;
      ImageView fopItemImage = ViewBindings.findChildViewById(rootView, id);
      if (fopItemImage == null) {
        break missingId;
      }

      id = R.id.fop_item_promotion;
      TextView fopItemPromotion = ViewBindings.findChildViewById(rootView, id);
      if (fopItemPromotion == null) {
        break missingId;
      }

      id = R.id.fop_item_title;
      TextView fopItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (fopItemTitle == null) {
        break missingId;
      }

      id = R.id.fop_legal_badge;
      ImageView fopLegalBadge = ViewBindings.findChildViewById(rootView, id);
      if (fopLegalBadge == null) {
        break missingId;
      }

      id = R.id.fop_list_icon;
      ImageView fopListIcon = ViewBindings.findChildViewById(rootView, id);
      if (fopListIcon == null) {
        break missingId;
      }

      id = R.id.fop_old_price;
      TextView fopOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (fopOldPrice == null) {
        break missingId;
      }

      id = R.id.fop_pack_size;
      TextView fopPackSize = ViewBindings.findChildViewById(rootView, id);
      if (fopPackSize == null) {
        break missingId;
      }

      id = R.id.fop_price;
      TextView fopPrice = ViewBindings.findChildViewById(rootView, id);
      if (fopPrice == null) {
        break missingId;
      }

      id = R.id.fop_reference_price;
      TextView fopReferencePrice = ViewBindings.findChildViewById(rootView, id);
      if (fopReferencePrice == null) {
        break missingId;
      }

      id = R.id.fop_regular_icon;
      ImageView fopRegularIcon = ViewBindings.findChildViewById(rootView, id);
      if (fopRegularIcon == null) {
        break missingId;
      }

      // The lookup requires a FopUnderImageBadgesLayoutView; a view of another class under this id
      // throws ClassCastException here, not the missing-view exception.
      id = R.id.fop_under_image_list;
      FopUnderImageBadgesLayoutView fopUnderImageList = ViewBindings.findChildViewById(rootView, id);
      if (fopUnderImageList == null) {
        break missingId;
      }

      id = R.id.last_bought_label;
      OldBadge lastBoughtLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastBoughtLabel == null) {
        break missingId;
      }

      id = R.id.layout_fop;
      ConstraintLayout layoutFop = ViewBindings.findChildViewById(rootView, id);
      if (layoutFop == null) {
        break missingId;
      }

      id = R.id.layout_price;
      ConstraintLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layout_product_info;
      ConstraintLayout layoutProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductInfo == null) {
        break missingId;
      }

      id = R.id.layout_typically_label;
      FrameLayout layoutTypicallyLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypicallyLabel == null) {
        break missingId;
      }

      id = R.id.missing_banner;
      AlertBanner missingBanner = ViewBindings.findChildViewById(rootView, id);
      if (missingBanner == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.next_to_price_cost_per_unit;
      TextView nextToPriceCostPerUnit = ViewBindings.findChildViewById(rootView, id);
      if (nextToPriceCostPerUnit == null) {
        break missingId;
      }

      id = R.id.next_to_price_pack_size;
      TextView nextToPricePackSize = ViewBindings.findChildViewById(rootView, id);
      if (nextToPricePackSize == null) {
        break missingId;
      }

      id = R.id.order_item_quantity;
      TextView orderItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (orderItemQuantity == null) {
        break missingId;
      }

      id = R.id.product_banner_content;
      CardView productBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (productBannerContent == null) {
        break missingId;
      }

      id = R.id.product_card_content;
      LinearLayout productCardContent = ViewBindings.findChildViewById(rootView, id);
      if (productCardContent == null) {
        break missingId;
      }

      id = R.id.product_card_priority_badge;
      OldBadge productCardPriorityBadge = ViewBindings.findChildViewById(rootView, id);
      if (productCardPriorityBadge == null) {
        break missingId;
      }

      id = R.id.product_card_side_left;
      ConstraintLayout productCardSideLeft = ViewBindings.findChildViewById(rootView, id);
      if (productCardSideLeft == null) {
        break missingId;
      }

      id = R.id.product_card_side_right;
      ConstraintLayout productCardSideRight = ViewBindings.findChildViewById(rootView, id);
      if (productCardSideRight == null) {
        break missingId;
      }

      // This id is spelled quickAddButton, unlike the underscore names around it. The layout must
      // keep that exact id name or this lookup, and thus bind, fails.
      id = R.id.quickAddButton;
      MaterialButton quickAddButton = ViewBindings.findChildViewById(rootView, id);
      if (quickAddButton == null) {
        break missingId;
      }

      id = R.id.rating_badge;
      OldRatingBadge ratingBadge = ViewBindings.findChildViewById(rootView, id);
      if (ratingBadge == null) {
        break missingId;
      }

      id = R.id.similar_products_button;
      AlternativeProductsButton similarProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (similarProductsButton == null) {
        break missingId;
      }

      id = R.id.small_add_button;
      SmallCounter smallAddButton = ViewBindings.findChildViewById(rootView, id);
      if (smallAddButton == null) {
        break missingId;
      }

      id = R.id.small_add_button_barrier;
      // A Barrier that is not under rootView, or has no id in the layout, is reported as missing
      // like any other view.
      Barrier smallAddButtonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (smallAddButtonBarrier == null) {
        break missingId;
      }

      id = R.id.substitute_status_banner;
      AlertBanner substituteStatusBanner = ViewBindings.findChildViewById(rootView, id);
      if (substituteStatusBanner == null) {
        break missingId;
      }

      id = R.id.top_icons_barrier;
      Barrier topIconsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topIconsBarrier == null) {
        break missingId;
      }

      id = R.id.top_icons_layout;
      LinearLayout topIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topIconsLayout == null) {
        break missingId;
      }

      // Last required lookup; reaching the constructor call below means every id above was found
      // with a compatible type.
      id = R.id.typically_label;
      TextView typicallyLabel = ViewBindings.findChildViewById(rootView, id);
      if (typicallyLabel == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all lookups succeed, so a wrongly typed root is found
      // late and gives ClassCastException, not the missing-id error.
      return new ProductCardConfigBinding((FrameLayout) rootView, alternativeProductsButton,
          bannerImage, bannerProductsLoading, columnFopPrice, columnGrossPrice, columnLayoutPrice,
          columnOldPrice, columnPriceSpacer, columnTypicallyLabel, columnTypicallySpacer, counter,
          countryOfOrigin, countryOfOriginContainer, fopBottomButtons, fopCardView, fopDivider,
          fopFavoriteIcon, fopFeaturedLabel, fopGrossPrice, fopItemCostPerUnit, fopItemImage,
          fopItemPromotion, fopItemTitle, fopLegalBadge, fopListIcon, fopOldPrice, fopPackSize,
          fopPrice, fopReferencePrice, fopRegularIcon, fopUnderImageList, lastBoughtLabel,
          layoutFop, layoutPrice, layoutProductInfo, layoutTypicallyLabel, missingBanner,
          moreButton, nextToPriceCostPerUnit, nextToPricePackSize, orderItemQuantity,
          productBannerContent, productCardContent, productCardPriorityBadge,
          productCardSideLeft, productCardSideRight, quickAddButton, ratingBadge,
          similarProductsButton, smallAddButton, smallAddButtonBarrier, substituteStatusBanner,
          topIconsBarrier, topIconsLayout, typicallyLabel);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the error shows which layout id is missing instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate get no
    // checked-exception warning. Adding a required view to this class without adding it to the
    // layout fails here at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
