/*
 * Binds the product details block: name, label, brand and price texts, the country-of-origin
 * group, rating and legal badges, deposit and additional-charge groups, two alert banners, the
 * retailer reference, and a nested binding for the instalments include. Only bind creates
 * instances, from a tree the caller has already built whose root is a LinearLayout. Every view is
 * resolved through find, which throws at the first missing ID, so the binding is either complete
 * or not created at all.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.core.ui.rating.OldRatingBadge;
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner;
import com.renmero.mobile.android.databinding.ProductDetailsInstalmentsBinding;
import fr.monoprix.ocommerce.R;

/** The views of layout/product_details.xml (view binding written by hand in the generated shape). */
public final class ProductDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView productName;
    public final TextView productLabel;
    public final LinearLayout groupKoreanCountryOfOrigin;
    public final TextView countryOfOriginTitle;
    public final TextView countryOfOriginValue;
    public final TextView productBrand;
    public final TextView productPriceReference;
    public final TextView productPrice;
    public final TextView productOldPrice;
    public final TextView productColorOldPrice;
    public final TextView productGuaranteedLifeLabel;
    public final OldRatingBadge ratingBadge;
    public final LinearLayout legalBadgeWrapper;
    public final ImageView legalBadgeIcon;
    public final TextView legalBadgeTitle;
    public final LinearLayout productDetailsDepositChargeGroup;
    public final TextView productDepositLabel;
    public final LinearLayout productDetailsAdditionalProductChargesGroup;
    public final TextView productAdditionalChargeLabel;
    public final AlertBanner ageRestrictionBanner;
    public final AlertBanner cutlerySourcingPolicyBanner;
    public final TextView retailerReference;
    /**
     * Nested binding for the included instalments layout. bind finds the include's root by
     * product_details_instalments and passes it to ProductDetailsInstalmentsBinding.bind, so that
     * root must be a LinearLayout holding monthly_amount and display_name.
     */
    public final ProductDetailsInstalmentsBinding productDetailsInstalments;

    private ProductDetailsBinding(LinearLayout rootView, TextView productName, TextView productLabel, LinearLayout groupKoreanCountryOfOrigin, TextView countryOfOriginTitle, TextView countryOfOriginValue, TextView productBrand, TextView productPriceReference, TextView productPrice, TextView productOldPrice, TextView productColorOldPrice, TextView productGuaranteedLifeLabel, OldRatingBadge ratingBadge, LinearLayout legalBadgeWrapper, ImageView legalBadgeIcon, TextView legalBadgeTitle, LinearLayout productDetailsDepositChargeGroup, TextView productDepositLabel, LinearLayout productDetailsAdditionalProductChargesGroup, TextView productAdditionalChargeLabel, AlertBanner ageRestrictionBanner, AlertBanner cutlerySourcingPolicyBanner, TextView retailerReference, ProductDetailsInstalmentsBinding productDetailsInstalments) {
        this.rootView = rootView;
        this.productName = productName;
        this.productLabel = productLabel;
        this.groupKoreanCountryOfOrigin = groupKoreanCountryOfOrigin;
        this.countryOfOriginTitle = countryOfOriginTitle;
        this.countryOfOriginValue = countryOfOriginValue;
        this.productBrand = productBrand;
        this.productPriceReference = productPriceReference;
        this.productPrice = productPrice;
        this.productOldPrice = productOldPrice;
        this.productColorOldPrice = productColorOldPrice;
        this.productGuaranteedLifeLabel = productGuaranteedLifeLabel;
        this.ratingBadge = ratingBadge;
        this.legalBadgeWrapper = legalBadgeWrapper;
        this.legalBadgeIcon = legalBadgeIcon;
        this.legalBadgeTitle = legalBadgeTitle;
        this.productDetailsDepositChargeGroup = productDetailsDepositChargeGroup;
        this.productDepositLabel = productDepositLabel;
        this.productDetailsAdditionalProductChargesGroup = productDetailsAdditionalProductChargesGroup;
        this.productAdditionalChargeLabel = productAdditionalChargeLabel;
        this.ageRestrictionBanner = ageRestrictionBanner;
        this.cutlerySourcingPolicyBanner = cutlerySourcingPolicyBanner;
        this.retailerReference = retailerReference;
        this.productDetailsInstalments = productDetailsInstalments;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Java evaluates arguments left to right, so IDs are checked in the order written and the
     * first missing one is the one reported; the instalments include comes last. Each find call's
     * type is inferred from the matching constructor parameter, so a view that exists under an ID
     * but has another class fails with ClassCastException, not NullPointerException.
     */
    public static ProductDetailsBinding bind(View rootView) {
        return new ProductDetailsBinding((LinearLayout) rootView, find(rootView, R.id.product_name), find(rootView, R.id.product_label), find(rootView, R.id.group_korean_country_of_origin), find(rootView, R.id.country_of_origin_title), find(rootView, R.id.country_of_origin_value), find(rootView, R.id.product_brand), find(rootView, R.id.product_price_reference), find(rootView, R.id.product_price), find(rootView, R.id.product_old_price), find(rootView, R.id.product_color_old_price), find(rootView, R.id.product_guaranteed_life_label), find(rootView, R.id.rating_badge), find(rootView, R.id.legal_badge_wrapper), find(rootView, R.id.legal_badge_icon), find(rootView, R.id.legal_badge_title), find(rootView, R.id.product_details_deposit_charge_group), find(rootView, R.id.product_deposit_label), find(rootView, R.id.product_details_additional_product_charges_group), find(rootView, R.id.product_additional_charge_label), find(rootView, R.id.age_restriction_banner), find(rootView, R.id.cutlery_sourcing_policy_banner), find(rootView, R.id.retailer_reference), ProductDetailsInstalmentsBinding.bind(find(rootView, R.id.product_details_instalments)));
    }

    /**
     * Returns the view with the given ID below rootView, typed as the caller needs, and never
     * returns null: an absent ID raises NullPointerException instead.
     */
    private static <T extends View> T find(View rootView, int id) {
        // Because T is erased, the cast happens only where the result is used. For example,
        // find(rootView, R.id.rating_badge) becomes an OldRatingBadge at that constructor
        // argument.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the integer ID into its full resource name so the message says
            // which view is absent.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
