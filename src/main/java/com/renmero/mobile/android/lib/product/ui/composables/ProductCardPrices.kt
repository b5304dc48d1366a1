/*
 * Lays out the price area of a product card in Compose from one ProductPriceUIModel.
 * ProductCardPriceBlock stacks up to three parts: a pack-size row, the lowest-price line and the
 * main price row. It picks each part from the model's pack-size position, its lowest-price flag
 * and the controls container position. ProductPriceContent draws the main price, then the gross
 * price, the typically label and a struck-through old price, each only when its field is set. Text
 * sizes come from resolveDescriptionTextStyle or resolveTitleTextStyle, and colors from the
 * model's priceColorRes or the fixed secondary price color.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerPosition
import com.renmero.mobile.android.lib.product.domain.model.MainPriceDirection
import com.renmero.mobile.android.lib.product.domain.model.PackSizeAndUnitCostPosition
import com.renmero.mobile.android.lib.product.domain.model.PackSizeUIConfigs
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize
import com.renmero.mobile.android.lib.product.ui.composables.helpers.resolveDescriptionTextStyle
import com.renmero.mobile.android.lib.product.ui.composables.helpers.resolveTitleTextStyle
import com.renmero.mobile.android.lib.product.ui.model.ProductPriceUIModel
import com.renmero.mobile.android.lib.product.ui.model.ReferencePriceUIModel

/**
 * Pack size and unit price are drawn either above the price or inside the price row, never both. A
 * null packSizeUIConfigs counts as OwnLine, while the PriceLine check needs non-null configs. When
 * controlsContainerPosition is not OwnLine, the whole price row is left out, so neither the price
 * nor a PriceLine pack size is drawn here.
 */
@Composable
fun ProductCardPriceBlock(
    modifier: Modifier = Modifier,
    price: ProductPriceUIModel,
    controlsContainerPosition: ControlsContainerPosition = ControlsContainerPosition.OwnLine,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.contentSpacing()),
        horizontalAlignment = Alignment.Start,
    ) {
        // The empty semantics block with mergeDescendants joins the child texts into one
        // accessibility node, so the row is read as a single item.
        Row(
            modifier = modifier.semantics(mergeDescendants = true) { },
            verticalAlignment = Alignment.Bottom,
        ) {
            if (price.packSizeUIConfigs == null || price.packSizeUIConfigs?.position == PackSizeAndUnitCostPosition.OwnLine) {
                PackSizeSection(price, testTag = "product_card_pack_size_ownline")
            }
        }
        if (price.isLowestPriceVisible) {
            ProductLowestPriceText(price)
        }
        if (controlsContainerPosition == ControlsContainerPosition.OwnLine) {
            // The caller's modifier goes to both rows, not to the outer Column.
            Row(
                modifier = modifier.semantics(mergeDescendants = true) { },
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.contentSpacing()),
            ) {
                ProductPriceContent(price)
                if (price.packSizeUIConfigs?.position == PackSizeAndUnitCostPosition.PriceLine) {
                    PackSizeSection(price, testTag = "product_card_pack_size_priceline")
                }
            }
        }
    }
}

@Composable
internal fun ProductLowestPriceText(price: ProductPriceUIModel, modifier: Modifier = Modifier) {
    // A null lowestPrice gives an empty Text rather than no Text, so the line still takes one line
    // of height.
    val text = price.lowestPrice?.let {
        stringResource(
            id = it.textRes,
            it.price,
        )
    }.orEmpty()

    Text(
        modifier = modifier.testTag("product_card_lowest_price"),
        text = text,
        style = resolveDescriptionTextStyle(price.lowestPriceSize),
        color = colorResource(id = R.color.product_price_secondary),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
internal fun ProductPriceContent(price: ProductPriceUIModel, modifier: Modifier = Modifier, direction: MainPriceDirection = MainPriceDirection.Row) {
    // Empty placeholder text in column direction when only the main price is shown
    if (direction == MainPriceDirection.Column && price.grossPrice == null && !price.hasTypicallyLabel && price.oldPrice == null) {
        // The empty Text in the typically-label style reserves one line of description height.
        // ProductCardPriceBlock calls this with the default Row direction, so only callers that
        // pass Column get the placeholder.
        Text(
            "",
            style = resolveDescriptionTextStyle(price.typicallyLabelSize),
            color = colorResource(id = price.priceColorRes),
        )
    }
    // These Texts go straight into the caller's Row or Column in a fixed order: price, gross
    // price, typically label, old price.
    ProductPriceText(modifier, price)
    if (price.grossPrice != null) {
        ProductGrossPriceText(modifier, price)
    }
    if (price.hasTypicallyLabel) {
        ProductTypicallyLabel(price, modifier)
    }
    // This null check is what lets ProductOldPriceText unwrap oldPrice with !!.
    if (price.oldPrice != null) {
        ProductOldPriceText(price, modifier)
    }
}

/**
 * Arguments are positional, so their order must follow the ProductPriceUIModel constructor. This
 * sample sets the pack size on its own line at Medium size and uses Row direction.
 */
fun sampleProductPriceUiModel(): ProductPriceUIModel {
    return ProductPriceUIModel(
        "£3.80",
        "£3.75",
        ReferencePriceUIModel("£3.80", R.string.reference_price_text, R.string.reference_price_label),
        "(£3.90 incl. tax)",
        R.color.product_price_primary,
        true,
        "(£1.75 per item)",
        "100 ml",
        PackSizeUIConfigs(PackSizeAndUnitCostPosition.OwnLine, ProductUIConfigsSize.Medium),
        null,
        null,
        null,
        null,
        null,
        MainPriceDirection.Row,
    )
}

/**
 * Unlike the full sample, positions one, three and four are null, the sixth is false and the color
 * is the secondary price color.
 */
fun sampleBasicProductPriceUiModel(): ProductPriceUIModel {
    return ProductPriceUIModel(
        null,
        "£3.75",
        null,
        null,
        R.color.product_price_secondary,
        false,
        "(£1.75 per item)",
        "100 ml",
        PackSizeUIConfigs(PackSizeAndUnitCostPosition.OwnLine, ProductUIConfigsSize.Medium),
        null,
        null,
        null,
        null,
        null,
        MainPriceDirection.Row,
    )
}

@Composable
internal fun ProductTypicallyLabel(price: ProductPriceUIModel, modifier: Modifier = Modifier) {
    // The same string is used as the visible text and as the content description.
    val typicallyLabel = stringResource(R.string.product_card_typically_label)
    Text(
        modifier = modifier
            .testTag("product_card_typically_label")
            .semantics {
                contentDescription = typicallyLabel
            },
        text = typicallyLabel,
        color = colorResource(id = price.priceColorRes),
        style = resolveDescriptionTextStyle(price.typicallyLabelSize),
    )
}

@Composable
fun ProductUnitPriceText(price: ProductPriceUIModel, modifier: Modifier = Modifier) {
    // The start padding separates the unit price from the pack-size text that PackSizeSection
    // draws before it. When packSizeUIConfigs is null, the style resolver receives null.
    Text(
        modifier = modifier
            .padding(start = SaltTheme.spacing.contentSpacing())
            .testTag("product_card_unit_price"),
        text = price.unitPrice,
        style = resolveDescriptionTextStyle(price.packSizeUIConfigs?.size),
        color = colorResource(id = price.priceColorRes),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
internal fun ProductGrossPriceText(modifier: Modifier, price: ProductPriceUIModel) {
    // let draws nothing when grossPrice is null, even though ProductPriceContent already checks
    // it.
    price.grossPrice?.let {
        Text(
            modifier = modifier.testTag("product_card_gross_price"),
            text = it,
            style = resolveDescriptionTextStyle(price.grossPriceSize),
            color = colorResource(id = price.priceColorRes),
        )
    }
}

@Composable
internal fun ProductOldPriceText(priceUIModel: ProductPriceUIModel, modifier: Modifier = Modifier) {
    // This throws a NullPointerException when oldPrice is null, so callers must check it first.
    val oldPrice = priceUIModel.oldPrice!!
    // Screen readers get a formatted phrase around the old price, because the line-through is only
    // visual.
    val oldPriceContentDescription = stringResource(id = R.string.product_card_old_price_content_description, oldPrice)
    Text(
        modifier = modifier
            .semantics {
                contentDescription = oldPriceContentDescription
            },
        text = oldPrice,
        style = resolveDescriptionTextStyle(priceUIModel.oldPriceSize).copy(textDecoration = TextDecoration.LineThrough),
        color = colorResource(id = R.color.product_price_secondary),
        maxLines = 1,
    )
}

@Composable
internal fun PackSizeSection(
    price: ProductPriceUIModel,
    modifier: Modifier = Modifier,
    testTag: String,
) {
    // The pack-size text is skipped when packSize is empty, but the unit price is always drawn.
    // The modifier and testTag reach only the pack-size composable.
    if (price.packSize.isNotEmpty()) {
        ProductCardPackSize(
            modifier,
            price.packSize,
            price.packSizeUIConfigs,
            testTag,
        )
    }
    ProductUnitPriceText(price)
}

@Composable
internal fun ProductPriceText(
    modifier: Modifier = Modifier,
    price: ProductPriceUIModel,
) {
    // The spoken description wraps the price string in a resource phrase, while the visible text
    // stays the raw price.
    val priceText = stringResource(
        R.string.product_card_price_content_description,
        price.price,
    )
    Text(
        text = price.price,
        modifier = modifier
            .semantics {
                contentDescription = priceText
            }
            .testTag("product_card_price"),
        color = colorResource(id = price.priceColorRes),
        overflow = TextOverflow.Ellipsis,
        style = resolveTitleTextStyle(price.priceSize ?: ProductUIConfigsSize.XLarge),
    )
}
