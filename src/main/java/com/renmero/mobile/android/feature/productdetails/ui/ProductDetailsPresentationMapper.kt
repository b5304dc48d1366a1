/*
 * Turns a ProductItem, and loose values such as deposit, extra charges, guaranteed life and age
 * restriction, into strings, content descriptions, colour ids and drawable ids. The class keeps no
 * state apart from the application context it reads resources from. Visibility usually comes from
 * a shouldShow predicate and content from the matching text and content-description functions.
 * Text functions that take a nullable value return an empty string for null, so calling them when
 * the predicate is false is harmless. Prices go through the injected MoneyPresentationFormatter,
 * and reference prices through ReferencePriceUIMapper.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.text.HtmlCompat
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.GuaranteedProductLife
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.ui.rating.RatingBadgeState
import com.renmero.mobile.android.feature.productdetails.GuaranteedLifeStringFormatter
import com.renmero.mobile.android.lib.product.ui.mapper.ReferencePriceUIMapper
import dagger.hilt.android.qualifiers.ApplicationContext
import fr.monoprix.ocommerce.R
import java.util.Locale
import javax.inject.Inject
import org.joda.money.Money

/**
 * The texts, colours and icons of the view version of the product details (ProductDetailsAdapter), from the product:
 * the same ones the Compose version shows.
 */
class ProductDetailsPresentationMapper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val referencePriceUIMapper: ReferencePriceUIMapper,
) {
    /**
     * A getter, so resources are read from the application context on each use rather than kept in
     * a field.
     */
    private val resources get() = context.resources

    /** The promotion colour for a discounted product whose lead promotion shows in the default mode. */
    @ColorRes
    fun highlightColor(item: ProductItem): Int =
        if (shouldShowPromoPrice(item)) R.color.product_details_promotion_price else R.color.product_details_price

    fun nameText(item: ProductItem): CharSequence = item.description

    /**
     * The suffix resource is appended with no separator, so any space must be part of the suffix
     * string itself.
     */
    fun nameContentDescription(item: ProductItem): CharSequence =
        "${item.description}${resources.getString(R.string.product_details_title_suffix)}"

    /**
     * An empty or whitespace-only size hides the label, and the same isNotBlank rule applies to
     * the brand.
     */
    fun shouldShowLabel(item: ProductItem) = item.productSize.isNotBlank()

    fun labelText(item: ProductItem): CharSequence = item.productSize

    fun countryOfOriginTitle(): CharSequence = resources.getString(R.string.product_details_country_of_origin_title)

    fun shouldShowBrand(item: ProductItem) = item.brand.isNotBlank()

    fun brandText(item: ProductItem): CharSequence = item.brand

    /**
     * Returns null whenever the mapper returns null. Otherwise the model's text resource is filled
     * with its already formatted price.
     */
    fun referencePriceText(item: ProductItem): CharSequence? =
        referencePriceUIMapper.map(item.referencePriceForDiscount)?.let { resources.getString(it.textRes, it.price) }

    fun priceText(item: ProductItem): CharSequence = moneyFormatter.format(item.price.currentPrice)

    fun priceContentDescription(item: ProductItem): CharSequence =
        resources.getString(R.string.product_details_price_content_description, priceText(item))

    /**
     * This depends only on the discount. The promotion price also needs a DEFAULT lead promotion.
     */
    fun shouldShowOldPrice(item: ProductItem) = item.price.isDiscounted()

    fun oldPriceText(item: ProductItem): CharSequence = moneyFormatter.format(item.price.regularPrice)

    fun oldPriceContentDescription(item: ProductItem): CharSequence =
        resources.getString(R.string.product_details_old_price_content_description, oldPriceText(item))

    /**
     * Example: a discounted item whose lead promotion is MUTE_STYLE gives false, and so does one
     * with no lead promotion, since null never equals DEFAULT. highlightColor follows this result.
     */
    fun shouldShowPromoPrice(item: ProductItem) =
        item.leadPromotion?.presentationMode == PresentationMode.DEFAULT && item.price.isDiscounted()

    /** The regular price, struck through beside the promotion price. */
    fun promoPriceText(item: ProductItem): CharSequence = oldPriceText(item)

    /**
     * Reuses the old price's content description, just as promoPriceText reuses its text.
     */
    fun promoPriceContentDescription(item: ProductItem): CharSequence = oldPriceContentDescription(item)

    /**
     * A null life, or a value of zero or below, hides the badge.
     */
    fun shouldShowGuaranteedLife(life: GuaranteedProductLife?) = life != null && life.value > 0

    fun guaranteedLifeText(life: GuaranteedProductLife?): CharSequence =
        life?.let { GuaranteedLifeStringFormatter.getBadgeText(context, it) }.orEmpty()

    fun guaranteedLifeContentDescription(life: GuaranteedProductLife?): CharSequence =
        life?.let { GuaranteedLifeStringFormatter.getDescription(context, it) }.orEmpty()

    /**
     * Returns null when the item has no rating summary. The average is formatted to one decimal in
     * the default locale, so 4.66 shows as "4.7", or "4,7" under a locale that uses a decimal
     * comma. That same text and the ratings count fill the content description.
     */
    fun ratingBadgeState(item: ProductItem): RatingBadgeState? = item.productRatingSummary?.let {
        val rating = String.format(Locale.getDefault(), "%.1f", it.averageRating)
        RatingBadgeState(
            rating = it.averageRating,
            text = rating,
            contentDescription = resources.getString(R.string.product_details_rating_content_description, rating, it.ratingsCount),
        )
    }

    /**
     * isPositive is strictly greater than zero, so a null or zero deposit hides the badge. The
     * additional-charge check below uses the same rule.
     */
    fun shouldShowDepositCharge(deposit: Money?) = deposit != null && deposit.isPositive

    fun depositChargeText(deposit: Money?): CharSequence =
        deposit?.let { resources.getString(R.string.product_details_deposit_badge, moneyFormatter.format(it)) }.orEmpty()

    /**
     * The spoken form is the formatted amount, a space and the label, whereas the visible badge
     * uses a format resource.
     */
    fun depositChargeContentDescription(deposit: Money?): CharSequence =
        deposit?.let { "${moneyFormatter.format(it)} ${resources.getString(R.string.product_details_deposit_label)}" }.orEmpty()

    fun shouldShowAdditionalCharges(charge: Money?) = charge != null && charge.isPositive

    fun additionalChargesText(charge: Money?): CharSequence =
        charge?.let { resources.getString(R.string.product_details_additional_charge_badge, moneyFormatter.format(it)) }.orEmpty()

    fun additionalChargesContentDescription(charge: Money?): CharSequence =
        charge?.let { resources.getString(R.string.product_details_additional_charge_content_description, moneyFormatter.format(it)) }
            .orEmpty()

    /**
     * 0 or less means no restriction. For 18, the message resource is filled with 18.
     */
    fun shouldShowAgeRestriction(ageRestriction: Int) = ageRestriction > 0

    fun ageRestrictionMessage(ageRestriction: Int): CharSequence =
        resources.getString(R.string.product_details_age_restriction, ageRestriction)

    /** The product model carries no sourcing policy, so the cutlery banner never shows. */
    fun shouldShowCutleryPolicy(item: ProductItem) = false

    fun cutleryPolicyMessage(item: ProductItem): CharSequence? = null

    /**
     * The reference is judged by its string form, so one whose toString is blank counts as absent.
     */
    fun hasRetailerReference(item: ProductItem) = item.retailerProductReference.toString().isNotBlank()

    @DrawableRes
    fun favouriteIcon(item: ProductItem) = if (item.isFavorite) R.drawable.c else R.drawable.d

    fun favouriteText(item: ProductItem): CharSequence = resources.getString(if (item.isFavorite) R.string.o else R.string.k)

    @DrawableRes
    fun listIcon(item: ProductItem) = if (item.isInList) R.drawable.g else R.drawable.h

    fun listText(item: ProductItem): CharSequence = resources.getString(if (item.isInList) R.string.j else R.string.l)

    /**
     * The regulars state is the presence of item.regular rather than a flag, and the icon and text
     * below test the same condition.
     */
    @DrawableRes
    fun regularsIcon(item: ProductItem) = if (item.regular != null) R.drawable.l else R.drawable.k

    fun regularsText(item: ProductItem): CharSequence = resources.getString(if (item.regular != null) R.string.u0 else R.string.a)

    fun promotionTitle(promotion: ProductDetails.Promotion): String = promotion.title.orEmpty()

    /**
     * Example: title "2 for 1" with description "2 for 1" gives an empty label. A null description
     * also gives an empty label.
     */
    fun promotionLabel(promotion: ProductDetails.Promotion): String =
        promotion.description?.takeIf { it != promotion.title }.orEmpty()

    /**
     * Only MUTE_STYLE gets the muted colour. DEFAULT and any other mode get the promotion price
     * colour.
     */
    @ColorRes
    fun promotionColor(promotion: ProductDetails.Promotion): Int =
        if (promotion.presentationMode == PresentationMode.MUTE_STYLE) R.color.product_details_muted_promotion
        else R.color.product_details_promotion_price

    /**
     * Compact mode separates block elements with single line breaks instead of blank lines.
     */
    fun formatDescription(html: String): CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)

    /**
     * The formatted amount fills the monthly-amount string resource.
     */
    fun formatMonthlyAmount(amount: Money): CharSequence =
        resources.getString(R.string.financing_plans_monthly_amount, moneyFormatter.format(amount))
}
