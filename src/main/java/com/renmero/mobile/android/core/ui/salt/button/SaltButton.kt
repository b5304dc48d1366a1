package com.renmero.mobile.android.core.ui.salt.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonSize
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.button.utils.saltButtonBorder
import com.renmero.mobile.android.core.ui.salt.button.utils.saltButtonColors

import java.util.Locale

/**
 * Exactly one of the loading indicator or the icon and text content is shown, chosen by loading.
 */
@Composable
fun SaltButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    subtitle: String? = null,
    contentDescription: String? = null,
    type: SaltButtonType,
    size: SaltButtonSize = SaltButtonSize.M,
    loading: Boolean = false,
    disabled: Boolean = false,
    @DrawableRes icon: Int? = null,
    onClick: () -> Unit = {},
) {
    SaltTheme {
        val padding =
            when (size) {
                // An icon-only small button (null or empty text) gets the smaller padding. Any
                // text switches it to medium.
                SaltButtonSize.S,
                -> if (text.isNullOrEmpty()) SaltTheme.spacing.small() else SaltTheme.spacing.medium()

                SaltButtonSize.M,
                -> SaltTheme.spacing.medium()
            }

        // Enabled is false while loading or disabled, so clicks are ignored during loading. Both
        // states get the same disabled colors and border.
        SaltButtonContainer(
            modifier =
                modifier.semantics(mergeDescendants = true) {
                    // While loading, a polite live region makes screen readers announce the
                    // loading indicator's description when it replaces the content.
                    if (loading) liveRegion = LiveRegionMode.Polite
                },
            buttonType = type,
            size = size,
            horizontalPadding = padding,
            enabled = !loading && !disabled,
            onClick = onClick,
            content = {
                if (loading == true) {
                    // The indicator clears its own semantics and sets the loading string, so the
                    // button's text and icon are not read while loading.
                    LoadingIndicator()
                } else {
                    ButtonContent(
                        text = text,
                        subtitle = subtitle,
                        icon = icon,
                        contentDescription = contentDescription ?: listOfNotNull(text, subtitle).joinToString(", ").ifEmpty { null },
                        horizontalPadding = padding,
                    )
                }
            },
        )
    }
}

/**
 * SaltButtonContainer is an internal composable function that builds the actual button UI. It manages the
 * remembered interaction state to determine whether the button is pressed and applies this state to style
 * the button accordingly. It sets up the button's size, style, and interaction behaviors based on the button
 * configuration, including dynamically changing colors and borders in response to pressed state and button type.
 *
 * @param modifier [Modifier] for styling the button.
 * @param buttonType [SaltButtonType] representing the style of the button.
 * @param size [SaltButtonSize] indicating how big or small the button will be rendered.
 * @param horizontalPadding Horizontal Padding inside the button
 * @param enabled Boolean indicating if the button is enabled.
 * @param onClick Callback invoked when the button is clicked. Defaults to an empty lambda.
 * @param content Composable content inside the button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@Suppress("LongParameterList")
private fun SaltButtonContainer(
    modifier: Modifier = Modifier,
    buttonType: SaltButtonType,
    size: SaltButtonSize,
    horizontalPadding: Dp,
    enabled: Boolean,
    onClick: () -> Unit = {},
    content: @Composable RowScope.() -> Unit,
) {
    // Remembered so the pressed state survives recomposition. The pressed flag drives both the
    // border and the colors.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()

    // These are only minimums. defaultMinSize lets longer content grow the button beyond them.
    val minButtonHeight: Dp =
        when (size) {
            SaltButtonSize.S -> dimensionResource(id = R.dimen.salt_button_min_height_small)
            SaltButtonSize.M -> dimensionResource(id = R.dimen.salt_button_min_height_medium)
        }

    val minButtonWidth: Dp =
        when (size) {
            SaltButtonSize.S -> dimensionResource(id = R.dimen.salt_button_min_width_small)
            SaltButtonSize.M -> dimensionResource(id = R.dimen.salt_button_min_width_medium)
        }

    // Turns off Material's minimum touch-target padding, so the button's size comes only from the
    // defaultMinSize values below rather than being padded out to the platform minimum.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // All three elevations use the same dimension, so the button neither lifts when pressed
        // nor flattens when disabled.
        Button(
            onClick = onClick,
            modifier = modifier.defaultMinSize(minWidth = minButtonWidth, minHeight = minButtonHeight),
            enabled = enabled,
            interactionSource = interactionSource,
            elevation =
                ButtonDefaults.elevation(
                    defaultElevation = dimensionResource(id = R.dimen.salt_button_elevation),
                    pressedElevation = dimensionResource(id = R.dimen.salt_button_elevation),
                    disabledElevation = dimensionResource(id = R.dimen.salt_button_elevation),
                ),
            shape =
                RoundedCornerShape(dimensionResource(id = R.dimen.salt_button_corner_radius)),
            border =
                buttonType.saltButtonBorder(
                    enabled = enabled,
                    isPressed = pressed,
                ),
            colors =
                buttonType.saltButtonColors(
                    isPressed = pressed,
                ),
            contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = SaltTheme.spacing.extraSmall()),
            content = content,
        )
    }
}

/**
 * ButtonContent is a private composable that displays the content inside the button.
 * It optionally shows an icon and text, arranged horizontally.
 *
 * @param text The text to be displayed on the button. Can be null.
 * @param subtitle A second, smaller line shown under the text. Can be null.
 * @param icon Resource ID of an icon to be displayed on the button. Can be null.
 * @param contentDescription Accessibility description used for semantics.
 * @param horizontalPadding Horizontal Padding inside the button
 */
@Composable
private fun ButtonContent(
    text: String? = null,
    subtitle: String? = null,
    @DrawableRes icon: Int? = null,
    contentDescription: String? = null,
    horizontalPadding: Dp,
) {
    // The same horizontal padding is reused as the gap between the icon and the text, so the
    // spacing inside and around the content stays equal.
    Row(
        modifier =
            Modifier.semantics(mergeDescendants = false) {
                // The row keeps its own semantics unmerged. A description is set only when one was
                // given or derived from the text.
                if (contentDescription != null) {
                    this.contentDescription = contentDescription
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(horizontalPadding),
    ) {
        // The icon has a null description because the row's description already covers the button.
        if (icon != null) {
            Icon(
                modifier =
                    Modifier.size(
                        dimensionResource(id = R.dimen.salt_button_icon_size),
                    ),
                painter = painterResource(icon),
                contentDescription = null,
            )
        }
        if (text != null || subtitle != null) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                text?.let {
                    // Uppercasing uses Locale.ROOT so the result does not change with the device language,
                    // for example Turkish dotted and dotless i. Long text is cut with an ellipsis.
                    Text(
                        modifier =
                            Modifier.semantics(mergeDescendants = false) {
                                this.contentDescription = ""
                            },
                        text = if (booleanResource(id = R.bool.salt_button_all_caps)) it.uppercase(Locale.ROOT) else it,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = SaltTheme.typography.button(),
                        textAlign = TextAlign.Start,
                    )
                }
                subtitle?.let {
                    Text(
                        modifier =
                            Modifier.semantics(mergeDescendants = false) {
                                this.contentDescription = ""
                            },
                        text = it,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = SaltTheme.typography.caption,
                    )
                }
            }
        }
    }
}

/**
 * LoadingIndicator is a private composable that displays a circular progress indicator
 * within the button when the button is in a loading state.
 */
@Composable
private fun LoadingIndicator() {
    // Resolved here because stringResource is composable and cannot be called inside the semantics
    // lambda.
    val contentDescription = stringResource(id = R.string.salt_button_loading)
    CircularProgressIndicator(
        modifier =
            Modifier
                .size(dimensionResource(id = R.dimen.salt_button_icon_size))
                .clearAndSetSemantics {
                    this.contentDescription = contentDescription
                },
        strokeWidth = dimensionResource(id = R.dimen.salt_button_progress_stroke_width),
        color = colorResource(id = R.color.salt_button_progress),
    )
}

