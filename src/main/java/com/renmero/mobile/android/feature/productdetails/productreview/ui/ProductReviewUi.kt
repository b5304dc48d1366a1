/*
 * Renders one product review as a Compose column: a header with rating, optional verified badge,
 * title, review text, date and nickname; then an optional helpfulness vote button, an optional
 * expandable retailer response card, and an optional translate/show-original button. Every display
 * choice comes from `ProductReviewUiModel` flags. Taps are passed up through callbacks carrying
 * the review id, so the caller must send back an updated model to show loading, votes or
 * translated text. The only state held here is whether the retailer response is expanded. Error
 * messages are sent to the caller through `onError` rather than drawn inline.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.rating.RatingBar
import com.renmero.mobile.android.core.ui.rating.defaultTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.badge.Badge
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeSize
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant
import com.renmero.mobile.android.feature.productdetails.R

/**
 * The default modifier adds padding and full width. Passing any modifier replaces both, so callers
 * who want that layout must repeat it.
 */
@Composable
fun ProductReviewItem(
    modifier: Modifier = Modifier
        .padding(SaltTheme.spacing.spacingS0)
        .fillMaxWidth(),
    model: ProductReviewUiModel,
    onTranslation: (id: String) -> Unit,
    onHelpfulness: (id: String) -> Unit,
    onRetailerResponseToggle: (expanded: Boolean) -> Unit = {},
    onError: (message: String) -> Unit = {},
) {
    // Survives recomposition and saved-state restoration and starts collapsed. This flag is the
    // only state that changes inside this composable.
    val expanded = rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is drawn whatever the helpfulness, retailer and translation flags are set to.
        ReviewHeader(model)
        if (model.showHelpfulnessButton) {
            // The icon and button style are picked as a pair and destructured, so a voted review
            // always gets the Secondary style with its icon and an unvoted one gets SecondaryLight
            // with the other icon.
            val (buttonIcon, buttonStyle) = if (model.customerFoundReviewHelpful) {
                R.drawable.e to SaltButtonType.Secondary
            } else {
                R.drawable.f to SaltButtonType.SecondaryLight
            }
            // The customer's own vote takes precedence over the vote count. For example, three
            // votes and no own vote gives the plural resource with quantity 3 and 3 as its
            // argument. Zero votes and no own vote gives null, so no label Text is composed.
            val label: String? = when {
                model.customerFoundReviewHelpful -> stringResource(R.string.w0)
                model.helpfulVotes > 0 -> pluralStringResource(R.plurals.e, model.helpfulVotes, model.helpfulVotes)
                else -> null
            }
            label?.let {
                Text(it, modifier = Modifier.testTag("product_review_ui_helpfulness_label"), style = SaltTheme.typography.textStyle10)
            }
            // The click only reports the id. The vote state and `helpfulnessLoading` change only
            // when the caller supplies a new model.
            SaltButton(
                type = buttonStyle,
                loading = model.helpfulnessLoading,
                text = stringResource(R.string.v0),
                icon = buttonIcon,
                modifier = Modifier
                    .padding(top = SaltTheme.spacing.spacingQ0, bottom = SaltTheme.spacing.spacingO0)
                    .testTag("product_review_ui_helpfulness_button"),
                onClick = { onHelpfulness(model.id) },
            )
        }
        // The expand toggle and the card exist only when a retailer response is present. The
        // toggle row is aligned to the end of the column.
        if (model.retailerResponse != null) {
            @Suppress("AccessibilityModifier")
            ExpandIcon(
                modifier = Modifier
                    .align(Alignment.End)
                    .clickable {
                        // The flag is flipped before the callback runs, so the callback receives
                        // the new value: a tap while collapsed calls
                        // `onRetailerResponseToggle(true)`.
                        expanded.value = !expanded.value
                        onRetailerResponseToggle(expanded.value)
                    },
                expanded = expanded.value,
            )
            // The card content is composed only while visible or while its exit animation runs.
            AnimatedVisibility(visible = expanded.value) {
                ReviewCardContent(model)
            }
        }
        // The title passed here is the one currently displayed. The button uses it only in its
        // accessibility description.
        if (model.showTranslationButton) {
            TranslationButton(
                showOriginal = model.showOriginal,
                translationLoading = model.translationLoading,
                title = if (model.showOriginal) model.title else model.translatedTitle.orEmpty(),
                id = model.id,
                onTranslation = onTranslation,
            )
        }

        // showError is checked before showHelpfulnessError, so only one message is reported. This
        // runs in an effect keyed on the message, so onError fires once each time the message
        // changes.
        val errorText = when {
            model.showError -> stringResource(R.string.z0)
            model.showHelpfulnessError -> stringResource(R.string.x0)
            else -> null
        }
        // The effect restarts whenever the resolved text changes. Recomposing with the same text
        // does not call `onError` again. Going to null and then back to the same message calls it
        // again.
        LaunchedEffect(errorText) {
            errorText?.let { onError(it) }
        }
    }
}

/**
 * The whole header is merged into one accessibility node whose description is built from nickname,
 * rating, verified label, displayed title, displayed review and date. The child Texts' own
 * semantics are cleared.
 */
@Composable
private fun ReviewHeader(model: ProductReviewUiModel) {
    // When the original is not shown, the translated fields are used, or empty text if no
    // translation is present yet.
    val title = if (model.showOriginal) model.title else model.translatedTitle.orEmpty()
    val review = if (model.showOriginal) model.review.orEmpty() else model.translatedReview.orEmpty()
    // Without a badge, an empty string fills the verified slot of the description format.
    val verifiedLabel = if (model.showVerifiedBadge) stringResource(R.string.S) else ""
    val contentDesc = stringResource(
        R.string.V,
        model.nickname,
        model.rating,
        verifiedLabel,
        title,
        review,
        model.createdDate,
    )

    Column(
        modifier = Modifier.clearAndSetSemantics {
            contentDescription = contentDesc
        },
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The integer rating is converted to Float for `RatingBar`. Only icon spacing is
            // overridden on a copy of the default theme.
            RatingBar(
                rating = model.rating.toFloat(),
                theme = defaultTheme.copy(iconSpacing = 6.dp),
            )
            // The same variant colours the rating number and styles the badge, so the two match.
            val badgeVariant = BadgeVariant.SecondaryFilled
            Text(
                stringResource(R.string.P, model.rating),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = SaltTheme.spacing.spacingQ0),
                color = colorResource(id = badgeVariant.textColor()),
                style = SaltTheme.typography.textStyle10,
            )
            if (model.showVerifiedBadge) {
                Badge(
                    text = stringResource(R.string.S),
                    badgeVariant = badgeVariant,
                    badgeSize = BadgeSize.Medium,
                    modifier = Modifier.padding(start = SaltTheme.spacing.spacingQ0),
                )
            }
        }
        Text(if (model.showOriginal) model.title else model.translatedTitle.orEmpty(), style = SaltTheme.typography.textStyle6)
        val reviewText = if (model.showOriginal) model.review else model.translatedReview
        // The review line is only shown when the original review exists
        if (model.review != null) {
            Text(reviewText.orEmpty(), style = SaltTheme.typography.textStyle7)
        }
        // Date and nickname are formatted into a single resource string, in that argument order.
        Text(stringResource(R.string.R, model.createdDate, model.nickname), style = SaltTheme.typography.textStyle10)
    }
}

/**
 * Draws the retailer response as a bordered, rounded card. Its content column is focusable and
 * exposes one description so the card is read as a single item.
 */
@Composable
private fun ReviewCardContent(model: ProductReviewUiModel) {
    val title = stringResource(R.string.Q)
    Box(
        Modifier
            .border(
                BorderStroke(dimensionResource(R.dimen.a), SaltTheme.colors.colorD1),
                RoundedCornerShape(dimensionResource(R.dimen.b)),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .focusable(true)
                .clearAndSetSemantics {
                    // The description reads the card title, a full stop, then the response text.
                    contentDescription = "$title. ${model.retailerResponse}"
                }
                .fillMaxWidth()
                .padding(SaltTheme.spacing.spacingS0),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = title, style = SaltTheme.typography.textStyle6)
            // `toString` is reached only after the caller has checked that `retailerResponse` is
            // non-null, so this shows the response itself.
            Text(text = model.retailerResponse.toString(), style = SaltTheme.typography.textStyle7)
            // A missing response date is formatted as empty text rather than failing.
            Text(
                text = stringResource(R.string.U, model.retailerCreatedDate.orEmpty()),
                style = SaltTheme.typography.textStyle10,
            )
        }
    }
}

/**
 * The label and style flip with `showOriginal`. While `translationLoading` is true the button
 * shows progress and is disabled, so repeated taps do not send more requests.
 */
@Composable
private fun TranslationButton(
    showOriginal: Boolean,
    translationLoading: Boolean,
    title: String,
    id: String,
    onTranslation: (id: String) -> Unit,
) {
    // Shows the `y0` label while the original is displayed and the `A0` label while the
    // translation is displayed.
    val label = stringResource(if (showOriginal) R.string.y0 else R.string.A0)
    // The accessibility description joins the label and the displayed title as "label: title".
    SaltButton(
        type = if (showOriginal) SaltButtonType.SecondaryLight else SaltButtonType.Secondary,
        loading = translationLoading,
        disabled = translationLoading,
        text = label,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = SaltTheme.spacing.spacingQ0,
                bottom = SaltTheme.spacing.spacingO0,
            )
            .testTag("product_review_ui_translation_button"),
        onClick = { onTranslation(id) },
        contentDescription = "$label: $title",
    )
}

/**
 * Click handling comes from the caller's modifier. This function only draws text plus an arrow and
 * replaces the row's semantics with the current text.
 */
@Suppress("AccessibilityModifier")
@Composable
private fun ExpandIcon(modifier: Modifier, expanded: Boolean) {
    // Animates the arrow between 0 and -180 degrees, so it turns half a circle each time
    // `expanded` changes.
    val rotationAngle by animateFloatAsState(
        targetValue = if (expanded) -180f else 0f,
        label = "",
    )
    // The text and its announced description follow the expanded state.
    val replyText = stringResource(if (expanded) R.string.O else R.string.T)
    Row(
        modifier = modifier
            .clearAndSetSemantics {
                contentDescription = replyText
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = replyText,
            style = SaltTheme.typography.textStyle10,
        )
        // No description is given here because the row's cleared semantics already announce the
        // text.
        Icon(
            imageVector = ImageVector.vectorResource(
                id = R.drawable.b,
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(start = SaltTheme.spacing.spacingQ0)
                .rotate(rotationAngle),
        )
    }
}
