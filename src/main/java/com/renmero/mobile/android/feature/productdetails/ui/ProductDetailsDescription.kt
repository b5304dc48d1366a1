/*
 * Renders the product details description card in Jetpack Compose from a
 * ProductDetailsDescriptionState, which toDescriptionState builds from a ProductItem by passing
 * the reference price and product icons through the injected mappers. ProductDetailsDescription
 * lays the card out as one column and calls the private composables in a fixed order: title,
 * rating, deposit, extra charge, guaranteed life, legal badge, size and unit price, country,
 * lowest price, price row, financing plans, catchweight info and limit banner. All money is
 * formatted by the caller's formatWholePrice lambda. One price color, chosen by getPriceColor, is
 * shared by the size line and the price row.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.renmero.mobile.android.core.common.domain.model.CatchweightProductDetailsInfo
import com.renmero.mobile.android.core.common.domain.model.GuaranteedProductLife
import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.domain.model.Price
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans
import com.renmero.mobile.android.core.common.domain.model.product.ProductRatingSummary
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.imageImpl
import com.renmero.mobile.android.core.ui.rating.RatingBadge
import com.renmero.mobile.android.core.ui.rating.RatingBadgeState
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BorderedBadge
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView
import com.renmero.mobile.android.feature.productdetails.GuaranteedLifeStringFormatter
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge
import com.renmero.mobile.android.lib.product.ui.mapper.LegalBadgeMapper
import com.renmero.mobile.android.lib.product.ui.mapper.ReferencePriceUIMapper
import com.renmero.mobile.android.lib.product.ui.model.ReferencePriceUIModel
import org.joda.money.Money

@Composable
private fun LowestPrice(lowestPrice: ReferencePriceUIModel) {
    // The resource string in textRes is formatted with the already formatted price as its single
    // argument.
    Text(
        modifier = Modifier.testTag("product_details_lowest_price"),
        text = stringResource(lowestPrice.textRes, lowestPrice.price),
        style = SaltTheme.typography.bodyLarge,
    )
}

/**
 * Returns the promotion color only when the lead promotion uses DEFAULT presentation and the price
 * is discounted. A null promotion makes the safe call yield null, which never equals DEFAULT.
 * Example: regular 5.00 and current 4.00 under DEFAULT gives the promotion color. The same prices
 * under any other mode give the standard color.
 */
private fun getPriceColor(promotion: ItemPromotion?, price: Price): Int =
    if (promotion?.presentationMode == PresentationMode.DEFAULT && price.isDiscounted()) {
        R.color.product_details_promotion_price
    } else {
        R.color.product_details_price
    }

@Composable
private fun AdditionalCharge(modifier: Modifier = Modifier, charge: String) {
    // Accessibility services read this description for the whole merged row, so it replaces the
    // separate badge and label texts.
    val description = stringResource(R.string.product_details_additional_charge_content_description, charge)
    Row(
        modifier = modifier
            .focusable()
            .semantics(mergeDescendants = true) {
                contentDescription = description
                testTag = "product_details_additional_charge"
            },
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BorderedBadge(
            text = stringResource(R.string.product_details_additional_charge_badge, charge),
            badgeVariant = BadgeVariant.Promotion,
            fontStyle = SaltTheme.typography.label,
        )
        Text(
            text = stringResource(R.string.product_details_additional_charge_label),
            style = SaltTheme.typography.body,
        )
    }
}

/**
 * Arguments are positional, so their order must follow the parameter order of
 * ProductDetailsDescriptionState. Swapping two fields of the same type would compile and silently
 * exchange their values. A null maxAvailableQuantity becomes 0, which LimitBanner treats as no
 * limit.
 */
fun ProductItem.toDescriptionState(
    legalBadgeMapper: LegalBadgeMapper,
    referencePriceUIMapper: ReferencePriceUIMapper,
): ProductDetailsDescriptionState = ProductDetailsDescriptionState(
    description,
    isAvailable,
    leadPromotion,
    price,
    referencePriceUIMapper.map(referencePriceForDiscount),
    productRatingSummary,
    depositPrice,
    additionalProductCharge,
    guaranteedProductLife,
    productSize,
    isCatchWeightItem,
    catchweightProductDetailsInfo,
    ageRestriction,
    grossPrice,
    countryOfOrigin,
    legalBadgeMapper.map(productIcons),
    maxAvailableQuantity ?: 0,
)

/**
 * The comparison is strict, so equal regular and current prices count as not discounted. Joda
 * Money's isGreaterThan throws when the two amounts have different currencies.
 */
private fun Price.isDiscounted() = regularPrice.isGreaterThan(currentPrice)

@Composable
private fun LimitBanner(quantityLimit: Int) {
    // A zero or negative limit shows no banner. This covers the 0 that toDescriptionState
    // substitutes for a missing quantity.
    if (quantityLimit <= 0) return

    // A boolean resource picks the wording, so the choice can differ by resource configuration
    // without changing code. Both strings take the limit as their argument.
    val message = if (booleanResource(R.bool.product_details_use_alternative_limit_banner)) {
        stringResource(R.string.product_details_limit_banner_alternative, quantityLimit)
    } else {
        stringResource(R.string.product_details_limit_banner, quantityLimit)
    }

    AlertBanner(
        modifier = Modifier.focusable(),
        text = message,
        textStyle = SaltTheme.typography.bodyLarge,
        status = AlertBannerStatus.Alert,
    )
}

/**
 * Title and message are joined by a space, and the range follows after a blank line.
 */
@Composable
private fun CatchweightInfo(info: CatchweightProductDetailsInfo) = AlertBanner(
    modifier = Modifier.focusable(),
    text = "${info.title} ${info.message}\n\n${info.range}",
    textStyle = SaltTheme.typography.caption,
    status = AlertBannerStatus.Info,
)

@Composable
private fun CountryOfOrigin(countryOfOrigin: String) {
    Column(
        modifier = Modifier
            .focusable()
            .semantics(mergeDescendants = true) {
                testTag = "product_details_country_of_origin"
            },
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.product_details_country_of_origin_title),
            style = SaltTheme.typography.label,
        )
        Text(
            text = countryOfOrigin,
            style = SaltTheme.typography.bodyBold,
        )
    }
}

@Composable
private fun DepositPrice(modifier: Modifier = Modifier, depositPrice: String) {
    // The label is used only as the merged content description. The visible row instead shows the
    // badge string and the plain deposit label.
    val label = "$depositPrice ${stringResource(R.string.product_details_deposit_label)}"
    Row(
        modifier = modifier
            .focusable()
            .semantics(mergeDescendants = true) {
                contentDescription = label
                testTag = "product_details_deposit_charge"
            },
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BorderedBadge(
            text = stringResource(R.string.product_details_deposit_badge, depositPrice),
            badgeVariant = BadgeVariant.Promotion,
            fontStyle = SaltTheme.typography.label,
        )
        Text(
            text = stringResource(R.string.product_details_deposit_label),
            style = SaltTheme.typography.body,
        )
    }
}

@Composable
fun ProductDetailsDescription(
    modifier: Modifier = Modifier,
    state: ProductDetailsDescriptionState,
    ratingBarClick: () -> Unit,
    formatWholePrice: (Money) -> String,
    financingPlans: FinancingPlans? = null,
    financingPlanClick: () -> Unit = {},
    isCountryVisible: Boolean,
) = CardView(
    modifier = modifier
        .fillMaxWidth()
        .testTag("product_details_description"),
) {
    Column(
        modifier = Modifier.padding(SaltTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        // Computed once so the unit price in ProductSize and the prices in PriceRow always share
        // the same promotion or standard color.
        val discountedPriceColor = colorResource(
            getPriceColor(
                promotion = state.leadPromotion,
                price = state.price,
            )
        )

        // Passing false for isTitleOnly makes the title's content description end with the title
        // suffix string.
        ProductTitle(Modifier.padding(bottom = SaltTheme.spacing.medium), state.description, false)
        // The rating badge appears only when a summary exists, and tapping it calls
        // ratingBarClick.
        state.productRatingSummary?.let { ProductRatingBadge(it, ratingBarClick) }
        state.depositPrice?.let {
            DepositPrice(
                depositPrice = formatWholePrice(it),
            )
        }
        state.additionalProductCharge?.let {
            AdditionalCharge(
                charge = formatWholePrice(it),
            )
        }
        state.guaranteedProductLife?.let {
            GuaranteedLife(guaranteedProductLife = it)
        }
        state.legalBadge?.let {
            LegalBadgeView(it)
        }
        ProductSize(
            pricePerUnit = state.price.pricePerUnit,
            productSize = state.productSize,
            isCatchWeight = state.isCatchWeightItem,
            color = discountedPriceColor,
        )

        // Country of origin needs both the caller's flag and a non-null value.
        if (isCountryVisible) {
            state.countryOfOrigin?.let { CountryOfOrigin(it) }
        }

        state.lowestPrice?.let { LowestPrice(it) }
        // The isDiscounted parameter receives the catchweight flag. Inside PriceRow it only
        // decides whether the catchweight price suffix follows the current price.
        PriceRow(
            price = state.price,
            formatWholePrice = formatWholePrice,
            discountedPriceColor = discountedPriceColor,
            isDiscounted = state.isCatchWeightItem,
            promotion = state.leadPromotion,
            grossPrice = state.grossPrice,
        )
        // Financing plans default to null, so this section appears only when the caller supplies
        // them. The section reuses the same money formatter.
        financingPlans?.let { showFinancingPlans(financingPlans = it, moneyFormatter = formatWholePrice, onClick = financingPlanClick) }
        state.catchWeightProductDetailsInfo?.let { CatchweightInfo(it) }
        // Called every time. LimitBanner itself returns early when there is no positive limit.
        LimitBanner(state.quantityLimit)
    }
}

@Composable
private fun GuaranteedLife(modifier: Modifier = Modifier, guaranteedProductLife: GuaranteedProductLife) {
    // Read once and used both as the merged content description and as the visible text beside the
    // badge.
    val guaranteedLifeDescription =
        GuaranteedLifeStringFormatter.getDescription(LocalContext.current, guaranteedProductLife)
    Row(
        modifier = modifier
            .focusable()
            .semantics(mergeDescendants = true) {
                contentDescription = guaranteedLifeDescription
                testTag = "product_details_guaranteed_life"
            },
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BorderedBadge(
            text = GuaranteedLifeStringFormatter.getBadgeText(LocalContext.current, guaranteedProductLife),
            badgeVariant = BadgeVariant.Primary,
            fontStyle = SaltTheme.typography.label,
        )
        Text(
            text = guaranteedLifeDescription,
            style = SaltTheme.typography.body,
        )
    }
}

@Composable
internal fun LegalBadgeView(legalBadge: LegalBadge) {
    // Unlike the other rows, this semantics block does not merge descendants. The row, the image
    // and the text each carry the same description text.
    Row(
        modifier = Modifier
            .testTag(tag = "product_details_legal_badge")
            .focusable()
            .semantics {
                contentDescription = legalBadge.contentDescription
            },
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        imageImpl(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.product_details_legal_badge_height))
                .wrapContentWidth(),
            url = legalBadge.imageUrl,
            contentDescription = legalBadge.contentDescription,
        )
        Text(
            text = legalBadge.contentDescription,
            style = SaltTheme.typography.body,
        )
    }
}

@Composable
private fun ProductSize(pricePerUnit: String?, productSize: String, isCatchWeight: Boolean, color: Color) {
    // Nothing is shown when both the size and the unit price are blank
    if (productSize.isBlank() && pricePerUnit.isNullOrBlank()) return

    // Builds the size and the unit price into one line with a single space between them, added
    // only when both are present. Example: size "500 g" and unit price "2.00/kg" give "500 g "
    // plus the formatted unit-price string. For catchweight items the size is wrapped in the
    // catchweight size string.
    val text = buildAnnotatedString {
        if (productSize.isNotBlank()) {
            if (isCatchWeight) {
                append(stringResource(R.string.product_details_catchweight_size, productSize))
            } else {
                append(productSize)
            }
        }
        if (productSize.isNotBlank() && !pricePerUnit.isNullOrBlank()) {
            append(" ")
        }
        // No matching pop follows, so this color style covers everything appended after it, which
        // here is only the unit price.
        pushStyle(SpanStyle(color = color))
        pricePerUnit?.takeIf { it.isNotBlank() }?.let {
            append(stringResource(R.string.product_details_price_per_unit, it))
        }
    }
    // Limited to one line with an ellipsis, so a long size and unit price combination is cut off
    // rather than wrapped.
    Text(
        modifier = Modifier
            .focusable()
            .semantics(mergeDescendants = true) {
                testTag = "product_details_product_size"
            },
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = SaltTheme.typography.bodyLarge,
    )
}

/**
 * The empty merging semantics block on the Row gathers each child Text's own content description
 * into one focusable element. alignByBaseline keeps the large price and the smaller texts on a
 * shared baseline.
 */
@Composable
private fun PriceRow(
    price: Price,
    formatWholePrice: (Money) -> String,
    discountedPriceColor: Color,
    isDiscounted: Boolean,
    promotion: ItemPromotion?,
    grossPrice: Money?,
) =
    Row(
        modifier = Modifier
            .testTag("product_details_price")
            .focusable()
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.small),
        verticalAlignment = Alignment.Top,
    ) {
        val priceContentDesc =
            stringResource(R.string.product_details_price_content_description, formatWholePrice(price.currentPrice))
        Text(
            modifier = Modifier
                .alignByBaseline()
                .semantics {
                    contentDescription = priceContentDesc
                },
            text = formatWholePrice(price.currentPrice),
            style = SaltTheme.typography.heading.copy(color = discountedPriceColor),
        )

        if (isDiscounted) {
            Text(
                modifier = Modifier.alignByBaseline(),
                text = stringResource(R.string.product_details_catchweight_price_suffix),
                style = SaltTheme.typography.subheading.copy(color = discountedPriceColor),
            )
        }

        // The struck-through regular price needs any lead promotion, whatever its presentation
        // mode, plus a real discount. It is hidden whenever a gross price is shown. Example: a
        // promotion with regular 5.00 and current 4.00 and no gross price shows 5.00 struck
        // through.
        if (promotion != null && price.isDiscounted() && grossPrice == null) {
            val oldPriceContentDesc =
                stringResource(R.string.product_details_old_price_content_description, formatWholePrice(price.regularPrice))
            Text(
                modifier = Modifier
                    .alignByBaseline()
                    .semantics {
                        contentDescription = oldPriceContentDesc
                    },
                text = formatWholePrice(price.regularPrice),
                style = SaltTheme.typography.bodyLarge,
                textDecoration = TextDecoration.LineThrough,
            )
        }

        // The same formatted gross price string is used as both the visible text and its content
        // description.
        if (grossPrice != null) {
            val grossPriceText = stringResource(id = R.string.product_details_gross_price, formatWholePrice(grossPrice))
            Text(
                modifier = Modifier
                    .alignByBaseline()
                    .semantics {
                        contentDescription = grossPriceText
                    },
                text = grossPriceText,
                style = SaltTheme.typography.bodyLarge.copy(color = discountedPriceColor),
            )
        }
    }

@Composable
private fun ProductRatingBadge(
    productRatingSummary: ProductRatingSummary,
    ratingBarClick: () -> Unit,
) {
    RatingBadge(
        modifier = Modifier
            .testTag("product_details_rating_badge")
            .clickable {
                ratingBarClick()
            },
        state = RatingBadgeState(
            productRatingSummary.averageRating,
            if (productRatingSummary.ratingsCount > MAX_RATINGS_COUNTER) {
                stringResource(R.string.product_details_ratings_count_max, MAX_RATINGS_COUNTER)
            } else {
                stringResource(R.string.product_details_ratings_count, productRatingSummary.ratingsCount)
            },
            stringResource(
                R.string.product_details_rating_content_description,
                productRatingSummary.averageRating.toString(),
                productRatingSummary.ratingsCount,
            ),
        ),
    )
}

@Composable
private fun ProductTitle(modifier: Modifier = Modifier, title: String, isTitleOnly: Boolean) {
    // The content description keeps the full title even when the visible text is cut off after
    // three lines. The result is the title, then ". ", then the suffix, unless isTitleOnly is
    // true.
    val contentDesc = buildString {
        append(title)
        if (!isTitleOnly) {
            append(". ")
            append(stringResource(R.string.product_details_title_suffix))
        }
    }
    Text(
        modifier = modifier
            .testTag("product_details_title")
            .focusable()
            .semantics {
                contentDescription = contentDesc
            },
        text = title,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
        style = SaltTheme.typography.heading,
    )
}

/**
 * Ratings counts strictly above this value are displayed through the capped string instead of the
 * exact number.
 */
private const val MAX_RATINGS_COUNTER = 999
