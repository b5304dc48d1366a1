/*
 * Binds the layout R.layout.fragment_product_details to typed fields. inflate builds the view tree
 * and hands its root to bind, which looks up each child by id and passes them all to the
 * constructor. A missing required view makes bind throw a NullPointerException that names the
 * first id not found. Views declared @Nullable are stored as null when absent. Three children are
 * wrapped in their own binding classes rather than kept as raw views. Every field is final and set
 * once, so the binding keeps the references found when bind ran.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyView;
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy.HorizontalBannerEpoxyViewModel;
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockEpoxyView;
import com.renmero.mobile.android.lib.product.ui.epoxy.AlternativeProductsCarousel;

import fr.monoprix.ocommerce.R;

/**
 * Holds one reference per bound view, all public and final; getRoot meets the ViewBinding contract
 * by returning the ScrollView the tree was bound from.
 */
public final class FragmentProductDetailsBinding implements ViewBinding {
  /**
   * Same object as scrollView: bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final AdBannerEpoxyView aboveGridBanner;

  @Nullable
  public final ComposeView aboveGridBannerComposeView;

  @Nullable
  public final FrameLayout aboveGridBannerContainer;

  @NonNull
  public final HorizontalBannerEpoxyViewModel aboveGridHorizontalBanner;

  @NonNull
  public final AdBannerEpoxyView belowGridBanner;

  @Nullable
  public final ComposeView belowGridBannerComposeView;

  @Nullable
  public final FrameLayout belowGridBannerContainer;

  @NonNull
  public final HorizontalBannerEpoxyViewModel belowGridHorizontalBanner;

  @Nullable
  public final Guideline centerGuideline;

  @NonNull
  public final CommunicationsBlockEpoxyView communicationsBlockView;

  @NonNull
  public final TextView detailedDescriptionBody;

  @NonNull
  public final LinearLayout detailedDescriptionContainer;

  @NonNull
  public final TextView detailedDescriptionTitle;

  /**
   * Holds a nested binding built from the view with id favourites_and_lists_container, not that
   * view itself; productDetails and productDetailsImagePager are built the same way.
   */
  @NonNull
  public final ProductDetailsListsSectionBinding favouritesAndListsSection;

  @Nullable
  public final ConstraintLayout headerLayout;

  @NonNull
  public final View legalDivider;

  @NonNull
  public final LinearLayout lifestyleContainer;

  @NonNull
  public final LinearLayout pharmacyBadgeContainer;

  @NonNull
  public final ProductDetailsBinding productDetails;

  @NonNull
  public final ProductDetailsImagePagerBinding productDetailsImagePager;

  @Nullable
  public final LinearLayout productDetailsParent;

  @NonNull
  public final LinearLayout promotionsContainer;

  @NonNull
  public final AlternativeProductsCarousel relatedProductsCarousel;

  @NonNull
  public final ComposeView reviewsComposeView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout sectionsContainer;

  @NonNull
  public final AlternativeProductsCarousel similarProductsCarousel;

  public FragmentProductDetailsBinding(@NonNull ScrollView rootView,
      @NonNull AdBannerEpoxyView aboveGridBanner, @Nullable ComposeView aboveGridBannerComposeView,
      @Nullable FrameLayout aboveGridBannerContainer,
      @NonNull HorizontalBannerEpoxyViewModel aboveGridHorizontalBanner,
      @NonNull AdBannerEpoxyView belowGridBanner, @Nullable ComposeView belowGridBannerComposeView,
      @Nullable FrameLayout belowGridBannerContainer,
      @NonNull HorizontalBannerEpoxyViewModel belowGridHorizontalBanner,
      @Nullable Guideline centerGuideline,
      @NonNull CommunicationsBlockEpoxyView communicationsBlockView,
      @NonNull TextView detailedDescriptionBody, @NonNull LinearLayout detailedDescriptionContainer,
      @NonNull TextView detailedDescriptionTitle,
      @NonNull ProductDetailsListsSectionBinding favouritesAndListsSection,
      @Nullable ConstraintLayout headerLayout, @NonNull View legalDivider,
      @NonNull LinearLayout lifestyleContainer, @NonNull LinearLayout pharmacyBadgeContainer,
      @NonNull ProductDetailsBinding productDetails,
      @NonNull ProductDetailsImagePagerBinding productDetailsImagePager,
      @Nullable LinearLayout productDetailsParent, @NonNull LinearLayout promotionsContainer,
      @NonNull AlternativeProductsCarousel relatedProductsCarousel,
      @NonNull ComposeView reviewsComposeView, @NonNull ScrollView scrollView,
      @NonNull LinearLayout sectionsContainer,
      @NonNull AlternativeProductsCarousel similarProductsCarousel) {
    this.rootScrollView = rootView;
    this.aboveGridBanner = aboveGridBanner;
    this.aboveGridBannerComposeView = aboveGridBannerComposeView;
    this.aboveGridBannerContainer = aboveGridBannerContainer;
    this.aboveGridHorizontalBanner = aboveGridHorizontalBanner;
    this.belowGridBanner = belowGridBanner;
    this.belowGridBannerComposeView = belowGridBannerComposeView;
    this.belowGridBannerContainer = belowGridBannerContainer;
    this.belowGridHorizontalBanner = belowGridHorizontalBanner;
    this.centerGuideline = centerGuideline;
    this.communicationsBlockView = communicationsBlockView;
    this.detailedDescriptionBody = detailedDescriptionBody;
    this.detailedDescriptionContainer = detailedDescriptionContainer;
    this.detailedDescriptionTitle = detailedDescriptionTitle;
    this.favouritesAndListsSection = favouritesAndListsSection;
    this.headerLayout = headerLayout;
    this.legalDivider = legalDivider;
    this.lifestyleContainer = lifestyleContainer;
    this.pharmacyBadgeContainer = pharmacyBadgeContainer;
    this.productDetails = productDetails;
    this.productDetailsImagePager = productDetailsImagePager;
    this.productDetailsParent = productDetailsParent;
    this.promotionsContainer = promotionsContainer;
    this.relatedProductsCarousel = relatedProductsCarousel;
    this.reviewsComposeView = reviewsComposeView;
    this.scrollView = scrollView;
    this.sectionsContainer = sectionsContainer;
    this.similarProductsCarousel = similarProductsCarousel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params,
    // while the attach itself is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_product_details, parent, false);
    // The attach happens before bind, so if a required view is missing, bind throws after root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailsBinding bind(@NonNull View rootView) {
    // Each required view stores its id first so a missing one can be named in the exception;
    // optional views are looked up without a check.
    int id;
    // A break jumps past this block to the exception code below, with id still holding the id that
    // was not found. Reaching the return means every required view was found.
    missingId: {
      id = R.id.above_grid_banner;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches, which is what each required check tests.
      AdBannerEpoxyView aboveGridBanner = ViewBindings.findChildViewById(rootView, id);
      if (aboveGridBanner == null) {
        break missingId;
      }

      // Optional view: no id is recorded and a null result is kept, so its absence never stops
      // binding.
      ComposeView aboveGridBannerComposeView = ViewBindings.findChildViewById(rootView,
          R.id.above_grid_banner_compose_view);

      FrameLayout aboveGridBannerContainer = ViewBindings.findChildViewById(rootView,
          R.id.above_grid_banner_container);

      id = R.id.above_grid_horizontal_banner;
      HorizontalBannerEpoxyViewModel aboveGridHorizontalBanner = ViewBindings.findChildViewById(rootView, id);
      if (aboveGridHorizontalBanner == null) {
        break missingId;
      }

      id = R.id.below_grid_banner;
      AdBannerEpoxyView belowGridBanner = ViewBindings.findChildViewById(rootView, id);
      if (belowGridBanner == null) {
        break missingId;
      }

      ComposeView belowGridBannerComposeView = ViewBindings.findChildViewById(rootView,
          R.id.below_grid_banner_compose_view);

      FrameLayout belowGridBannerContainer = ViewBindings.findChildViewById(rootView,
          R.id.below_grid_banner_container);

      id = R.id.below_grid_horizontal_banner;
      HorizontalBannerEpoxyViewModel belowGridHorizontalBanner = ViewBindings.findChildViewById(rootView, id);
      if (belowGridHorizontalBanner == null) {
        break missingId;
      }

      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, R.id.center_guideline);

      id = R.id.communications_block_view;
      CommunicationsBlockEpoxyView communicationsBlockView = ViewBindings.findChildViewById(rootView, id);
      if (communicationsBlockView == null) {
        break missingId;
      }

      id = R.id.detailed_description_body;
      TextView detailedDescriptionBody = ViewBindings.findChildViewById(rootView, id);
      if (detailedDescriptionBody == null) {
        break missingId;
      }

      id = R.id.detailed_description_container;
      LinearLayout detailedDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailedDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.detailed_description_title;
      TextView detailedDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailedDescriptionTitle == null) {
        break missingId;
      }

      // The view is looked up under id favourites_and_lists_container but ends up stored under the
      // field favouritesAndListsSection.
      id = R.id.favourites_and_lists_container;
      View favouritesAndListsSection = ViewBindings.findChildViewById(rootView, id);
      if (favouritesAndListsSection == null) {
        break missingId;
      }
      // The found view is passed to ProductDetailsListsSectionBinding.bind, and only the returned
      // binding is kept for the constructor.
      ProductDetailsListsSectionBinding binding_favouritesAndListsSection = ProductDetailsListsSectionBinding.bind(favouritesAndListsSection);

      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.header_layout);

      id = R.id.legal_divider;
      View legalDivider = ViewBindings.findChildViewById(rootView, id);
      if (legalDivider == null) {
        break missingId;
      }

      id = R.id.lifestyle_container;
      LinearLayout lifestyleContainer = ViewBindings.findChildViewById(rootView, id);
      if (lifestyleContainer == null) {
        break missingId;
      }

      id = R.id.pharmacy_badge_container;
      LinearLayout pharmacyBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyBadgeContainer == null) {
        break missingId;
      }

      id = R.id.product_details_container;
      View productDetails = ViewBindings.findChildViewById(rootView, id);
      if (productDetails == null) {
        break missingId;
      }
      // The wrapped view's id is product_details_container; only the ProductDetailsBinding built
      // from it goes into the productDetails field.
      ProductDetailsBinding binding_productDetails = ProductDetailsBinding.bind(productDetails);

      id = R.id.product_details_image_pager_container;
      View productDetailsImagePager = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsImagePager == null) {
        break missingId;
      }
      // The view found under product_details_image_pager_container is likewise replaced by the
      // binding built from it.
      ProductDetailsImagePagerBinding binding_productDetailsImagePager = ProductDetailsImagePagerBinding.bind(productDetailsImagePager);

      LinearLayout productDetailsParent = ViewBindings.findChildViewById(rootView,
          R.id.product_details_parent);

      id = R.id.promotions_container;
      LinearLayout promotionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (promotionsContainer == null) {
        break missingId;
      }

      id = R.id.related_products_carousel;
      AlternativeProductsCarousel relatedProductsCarousel = ViewBindings.findChildViewById(rootView, id);
      if (relatedProductsCarousel == null) {
        break missingId;
      }

      id = R.id.reviews_compose_view;
      ComposeView reviewsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (reviewsComposeView == null) {
        break missingId;
      }

      // scrollView is the root itself, so no lookup is done. The cast throws ClassCastException if
      // the root is not a ScrollView, but only after every earlier required lookup has passed.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.sections_container;
      LinearLayout sectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionsContainer == null) {
        break missingId;
      }

      id = R.id.similar_products_carousel;
      AlternativeProductsCarousel similarProductsCarousel = ViewBindings.findChildViewById(rootView, id);
      if (similarProductsCarousel == null) {
        break missingId;
      }

      // The cast root scrollView goes in twice, once as rootView and once as the scrollView
      // argument.
      return new FragmentProductDetailsBinding(scrollView, aboveGridBanner,
          aboveGridBannerComposeView, aboveGridBannerContainer, aboveGridHorizontalBanner,
          belowGridBanner, belowGridBannerComposeView, belowGridBannerContainer,
          belowGridHorizontalBanner, centerGuideline, communicationsBlockView, detailedDescriptionBody,
          detailedDescriptionContainer, detailedDescriptionTitle, binding_favouritesAndListsSection,
          headerLayout, legalDivider, lifestyleContainer, pharmacyBadgeContainer, binding_productDetails,
          binding_productDetailsImagePager, productDetailsParent, promotionsContainer,
          relatedProductsCarousel, reviewsComposeView, scrollView, sectionsContainer,
          similarProductsCarousel);
    }
    // getResourceName turns the stored int into a package:type/entry string. If
    // detailed_description_title were missing, the message would end in
    // id/detailed_description_title, because each earlier check had already overwritten id and
    // that check broke out with its own id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding whose required fields are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
