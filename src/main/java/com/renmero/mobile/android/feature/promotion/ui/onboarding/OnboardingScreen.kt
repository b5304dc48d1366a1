/*
 * Renders the coupons onboarding content in Compose, arranging the step tiles either stacked in a
 * column or side by side in a row depending on window width. OnboardingCompactExpanded loads its
 * own data and measures its own width inside a scrollable bottom-sheet column. OnboardingByWidth
 * gets data, callbacks, an ImpressionState and a FocusRequester from its caller and passes them to
 * the compact or expanded card layout. When shown, those layouts report impressions under
 * uuid-based keys, send dismiss and learn-more clicks to OnboardingCallbacks, and attach the focus
 * requester to the header title or the learn-more button.
 */
package com.renmero.mobile.android.feature.promotion.ui.onboarding

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics

import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.common.ui.WindowTypeProvider
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonSize
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitleIcon
import com.renmero.mobile.android.feature.promotion.R
import com.renmero.mobile.android.feature.promotion.domain.OnboardingCardType
import com.renmero.mobile.android.feature.promotion.ui.coupons.onboardingData

import tv.abema.compose.impression.ImpressionState
import tv.abema.compose.impression.impression

import java.util.UUID

/**
 * Needs only a dismiss callback: the content comes from onboardingData() and the layout choice
 * from the measured width. wrapContentHeight with verticalScroll lets the sheet size to its
 * content and scroll when the content is taller than the space.
 */
@Composable
fun OnboardingCompactExpanded(onDismiss: () -> Unit) {
    SaltTheme {
        BoxWithConstraints {
            // maxWidth is the width constraint given to this BoxWithConstraints, not the screen
            // width, so the layout follows the space the sheet actually receives.
            val windowType = WindowTypeProvider.windowType(maxWidth)
            val onboardingData = onboardingData()
            val scrollState = rememberScrollState()
            Column(
                modifier =
                    Modifier
                        .wrapContentHeight()
                        .background(SaltTheme.colors.colorX1)
                        .verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
                horizontalAlignment = Alignment.Start,
            ) {
                // A null image leaves the title without an icon; otherwise the drawable id is
                // wrapped as the sheet's title icon.
                BottomSheetTitle(
                    text = onboardingData.title,
                    onClose = onDismiss,
                    icon = onboardingData.image?.let { BottomSheetTitleIcon(iconRes = it) },
                )

                Text(
                    text = onboardingData.description,
                    modifier =
                        Modifier.padding(horizontal = SaltTheme.spacing.spacingS0),
                    style = SaltTheme.typography.textStyle4,
                )

                // COMPACT stacks the steps as full-width tiles, one under another; every other
                // WindowType puts them in a single row.
                if (windowType == WindowType.COMPACT) {
                    Column(
                        modifier = Modifier.padding(all = SaltTheme.spacing.spacingS0),
                        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
                        horizontalAlignment =
                            Alignment.Start,
                    ) {
                        // Each step is destructured into its first two components, used as the
                        // tile's title and description.
                        onboardingData.steps.forEach { (title, description) ->
                            TitledDescription(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .clearAndSetSemantics {
                                            // clearAndSetSemantics drops the two child Text nodes
                                            // from accessibility and exposes one node, so a screen
                                            // reader announces the tile as one item, e.g. title
                                            // "Collect" and description "Tap a coupon" are read as
                                            // "Collect. Tap a coupon".
                                            contentDescription = "$title. $description"
                                        },
                                backgroundColor = SaltTheme.colors.colorZ0,
                                title = title,
                                description = description,
                            )
                        }
                    }
                } else {
                    // height(IntrinsicSize.Max) sizes the row to its tallest tile, and each tile's
                    // fillMaxHeight stretches it to that height. weight(1f) splits the width
                    // evenly, e.g. three steps each get a third of the width left after two
                    // spacingQ0 gaps.
                    Row(
                        modifier =
                            Modifier
                                .padding(all = SaltTheme.spacing.spacingS0)
                                .background(SaltTheme.colors.colorX1)
                                .fillMaxWidth()
                                .height(IntrinsicSize.Max),
                        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
                        verticalAlignment = Alignment.Top,
                    ) {
                        onboardingData.steps.forEach { (title, description) ->
                            TitledDescription(
                                modifier =
                                    Modifier
                                        .weight(1f)
                                        .fillMaxHeight()
                                        .clearAndSetSemantics {
                                            contentDescription = "$title. $description"
                                        },
                                backgroundColor = SaltTheme.colors.colorZ0,
                                title = title,
                                description = description,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Only WindowType.COMPACT selects the compact card; any other value selects the expanded card. All
 * other arguments are passed through unchanged.
 */
@Suppress("LongMethod")
@Composable
fun OnboardingByWidth(
    learnMoreOnly: Boolean,
    onboardingData: OnboardingData,
    widthType: WindowType,
    uuid: UUID?,
    onboardingCallbacks: OnboardingCallbacks,
    impressionState: ImpressionState,
    focusRequester: FocusRequester,
) {
    if (widthType == WindowType.COMPACT) {
        OnboardingCompactLayout(
            learnMoreOnly = learnMoreOnly,
            onboardingData = onboardingData,
            uuid = uuid,
            onboardingCallbacks = onboardingCallbacks,
            impressionState = impressionState,
            focusRequester = focusRequester,
        )
    } else {
        OnboardingExpandedLayout(
            learnMoreOnly = learnMoreOnly,
            onboardingData = onboardingData,
            uuid = uuid,
            onboardingCallbacks = onboardingCallbacks,
            impressionState = impressionState,
            focusRequester = focusRequester,
        )
    }
}
/**
 * Compact card with two modes: a lone learn-more button, or a header, description and button.
 * Unlike the expanded card, this card shows no step tiles.
 */
@Suppress("LongMethod")
@Composable
private fun OnboardingCompactLayout(
    learnMoreOnly: Boolean,
    onboardingData: OnboardingData,
    uuid: UUID?,
    onboardingCallbacks: OnboardingCallbacks,
    impressionState: ImpressionState,
    focusRequester: FocusRequester,
) {
    if (learnMoreOnly) {
        // In learnMoreOnly mode the button is the whole card. It reports its impression as
        // LAUNCHER_CARD and takes the focus requester, because no header is drawn to hold it.
        LearnMoreButton(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .impression(
                        key = "Coupons-learn-more$uuid",
                        impressionState = impressionState,
                        onImpression = {
                            onboardingCallbacks.onOnboardingCardImpression(OnboardingCardType.LAUNCHER_CARD)
                        },
                    ).focusRequester(
                        focusRequester = focusRequester,
                    ).focusable(),
            title = onboardingData.learnMore,
            description = onboardingData.buttonText,
            onClick = {
                onboardingCallbacks.onLearnMoreClick(true, OnboardingCardType.LAUNCHER_CARD)
            },
        )
    } else {
        // Full card: the description and the button are separate impression sources with different
        // keys. Both report TUTORIAL_CARD, and the button uses the same key here as in
        // learnMoreOnly mode.
        SaltBox {
            Column(
                verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
                horizontalAlignment = Alignment.Start,
            ) {
                // Closing from the header dismisses the TUTORIAL_CARD, and the focus requester
                // attaches to the header title.
                OnboardingHeader(
                    text = onboardingData.title,
                    icon = onboardingData.image,
                    onClose = {
                        onboardingCallbacks.onOnboardingCardDismiss(OnboardingCardType.TUTORIAL_CARD)
                    },
                    focusRequester = focusRequester,
                )
                Text(
                    text = onboardingData.description,
                    modifier =
                        Modifier.impression(
                            key = "Coupons-onboarding$uuid",
                            impressionState = impressionState,
                            onImpression = {
                                onboardingCallbacks.onOnboardingCardImpression(OnboardingCardType.TUTORIAL_CARD)
                            },
                        ),
                    style = SaltTheme.typography.textStyle4,
                )
                LearnMoreButton(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .impression(
                                key = "Coupons-learn-more$uuid",
                                impressionState = impressionState,
                                onImpression = {
                                    onboardingCallbacks.onOnboardingCardImpression(OnboardingCardType.TUTORIAL_CARD)
                                },
                            ),
                    title = onboardingData.learnMore,
                    description = onboardingData.buttonText,
                    onClick = {
                        onboardingCallbacks.onLearnMoreClick(true, OnboardingCardType.TUTORIAL_CARD)
                    },
                )
            }
        }
    }
}

/**
 * Expanded card: header, description and a row of step tiles, with no learn-more button. When
 * learnMoreOnly is true nothing is composed, so no node is attached to focusRequester and no
 * impression is reported.
 */
@Suppress("LongMethod")
@Composable
private fun OnboardingExpandedLayout(
    learnMoreOnly: Boolean,
    onboardingData: OnboardingData,
    uuid: UUID?,
    onboardingCallbacks: OnboardingCallbacks,
    impressionState: ImpressionState,
    focusRequester: FocusRequester,
) {
    // Nothing is shown in the expanded layout when only the learn-more button is requested.
    if (learnMoreOnly) return
    // Unlike the compact card, a single impression covers the whole box, using the onboarding key
    // and reporting TUTORIAL_CARD.
    SaltBox(
        modifier =
            Modifier.impression(
                key = "Coupons-onboarding$uuid",
                impressionState = impressionState,
                onImpression = {
                    onboardingCallbacks.onOnboardingCardImpression(OnboardingCardType.TUTORIAL_CARD)
                },
            ),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
            horizontalAlignment = Alignment.Start,
        ) {
            OnboardingHeader(
                text = onboardingData.title,
                icon = onboardingData.image,
                onClose = {
                    onboardingCallbacks.onOnboardingCardDismiss(OnboardingCardType.TUTORIAL_CARD)
                },
                focusRequester = focusRequester,
            )

            Text(
                text = onboardingData.description,
                style = SaltTheme.typography.textStyle4,
            )

            // Same equal-height, equal-width row as in the bottom sheet. Here the tiles use
            // colorX1 as their background instead of colorZ0.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
                verticalAlignment = Alignment.Top,
            ) {
                onboardingData.steps.forEach { (title, description) ->
                    TitledDescription(
                        modifier =
                            Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clearAndSetSemantics {
                                    contentDescription = "$title. $description"
                                },
                        backgroundColor = SaltTheme.colors.colorX1,
                        title = title,
                        description = description,
                    )
                }
            }
        }
    }
}

/**
 * Header row: an optional icon, then the title, then a close button. The title's weight(1f) takes
 * all leftover width, which pushes the close button to the end of the row.
 */
@Composable
private fun OnboardingHeader(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int?,
    onClose: () -> Unit,
    focusRequester: FocusRequester,
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // contentDescription = null leaves the icon out of accessibility, and
            // Color.Unspecified draws the drawable in its own colours instead of tinting it.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }
        // Marked as a heading for accessibility navigation. It is made focusable after
        // focusRequester is attached, so a requestFocus call from the caller can land on the
        // title.
        Text(
            modifier =
                Modifier
                    .weight(1f)
                    .semantics { heading() }
                    .focusRequester(focusRequester = focusRequester)
                    .focusable(),
            text = text,
            style = SaltTheme.typography.textStyle12,
        )
        // The close button is a ghost-style medium button. Its icon and label come from the
        // feature's resources, and a tap runs onClose.
        SaltButton(
            subtitle = stringResource(id = R.string.a),
            type = SaltButtonType.Ghost,
            size = SaltButtonSize.M,
            icon = R.drawable.a,
            onClick = onClose,
        )
    }
}

/**
 * One step tile: a title over a description, on a rounded background whose colour the caller
 * chooses.
 */
@Composable
private fun TitledDescription(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    title: String,
    description: String,
) {
    // background comes before padding in the modifier chain, so the rounded colour fills the
    // padded area and the text sits inset inside it. The corner radius comes from a dimension
    // resource.
    Column(
        modifier =
            modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(dimensionResource(R.dimen.a)),
                ).padding(SaltTheme.spacing.spacingS0),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            style = SaltTheme.typography.textStyle3,
        )

        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            style = SaltTheme.typography.textStyle7,
        )
    }
}

/**
 * Public secondary-light button. It always appends the test tag "Coupons-learn-more" after the
 * caller's modifier. title is the main text and description is shown as the subtitle; a null
 * description passes null as the subtitle.
 */
@Composable
fun LearnMoreButton(
    modifier: Modifier,
    title: String,
    description: String? = null,
    onClick: () -> Unit,
) = SaltButton(
    modifier = modifier.testTag("Coupons-learn-more"),
    text = title,
    type = SaltButtonType.SecondaryLight,
    subtitle = description,
    onClick = onClick,
)
