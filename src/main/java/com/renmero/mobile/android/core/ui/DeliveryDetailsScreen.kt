/*
 * Renders a delivery or collection details card in Compose, plus sample models to feed it.
 * deliveryDetailsCard stacks a title row, an optional subtitle and the address. Below them come
 * optional delivery instructions, a collection banner, an age banner, an age checkbox and an
 * action button, each shown only when its value is non-null. The card holds no state: the checked
 * and error flags come in through AgeConfirmationUiModel, and taps go back out through two
 * callbacks, so the caller must update the model for the checkbox to change. The private helpers
 * build the bold-label text and the title-with-logo row.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.ui.model.Image
import com.renmero.mobile.android.core.ui.deliverydetails.AgeConfirmationUiModel
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel
import com.renmero.mobile.android.core.ui.salt.alert.SaltAlertBanner
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerConfig
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerType
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.util.toContentDescription

/**
 * Fixed height for the logo in the title row; only the height is set here, not the width.
 */
private val imageHeight = 24.dp

/**
 * Sample model with a logo image and both instruction fields null, so the card shows neither the
 * instructions line nor the collection banner.
 */
internal fun inpostDetails(): DeliveryDetailsUiModel {
    val image = Image(
        "https://upload.wikimedia.org/wikipedia/commons/thumb/c/c5/InPost_logo.svg/2560px-InPost_logo.svg.png",
        "",
    )
    return DeliveryDetailsUiModel(
        title = "Inpost",
        address = "Parcel Locker WAW2137. Wroclaw ul. Szewska 8. 24/7",
        subtitle = "Delivery details: Estimated time of arrival 2-3 days",
        actionButtonText = "Change delivery",
        collectionInstructions = null,
        deliveryInstructions = null,
        image = image,
    )
}

/**
 * Sample model with every optional field set, so it exercises the delivery instructions line and
 * the collection instructions banner together with a logo.
 */
internal fun groceryStoreDetails(): DeliveryDetailsUiModel {
    val image = Image(
        "https://assets.example/cms-content/logo.jpg",
        "",
    )
    return DeliveryDetailsUiModel(
        title = "Example Market",
        address = "Home - 1 Example Street, London, AB1 2CD, United Kingdom",
        subtitle = "Delivery details: Estimated time of arrival 2-3 days",
        actionButtonText = "Change delivery",
        collectionInstructions = "Pickup on the parking",
        deliveryInstructions = "Put in the cupboard by the door",
        image = image,
    )
}

/**
 * Sample age confirmation in its starting state: unchecked and without the error line.
 */
internal fun createAgeConfirmation(): AgeConfirmationUiModel = AgeConfirmationUiModel(
    ageConfirmationLabel = "I confirm I am %1\$d or over",
    ageConfirmationChecked = false,
    showError = false,
)

/**
 * Collection sample with no image and no instructions, so the title row is text only. Apart from
 * any age blocks the caller passes, the card goes from the address straight to the button.
 */
internal fun createExpressCollection() = DeliveryDetailsUiModel(
    title = "Express collection",
    address = "Home - 1 Example Street, London, AB1 2CD, United Kingdom",
    subtitle = "Ready to collect in 2 hours and available for the next 5 hours",
    actionButtonText = "Change collection",
    collectionInstructions = null,
    deliveryInstructions = null,
    image = null,
)

/**
 * Delivery sample with a null subtitle, so the subtitle text and its trailing spacer are skipped
 * and the address follows the title gap directly.
 */
internal fun createDelivery() = DeliveryDetailsUiModel(
    title = "Delivery: Mon 08 Feb 10:00 - 11:00",
    address = "Home - 1 Example Street, London, AB1 2CD, United Kingdom",
    subtitle = null,
    actionButtonText = "Change delivery",
    collectionInstructions = null,
    deliveryInstructions = "Put in the cupboard by the door",
    image = null,
)

/**
 * Stateless checkbox row that reports the inverse of checked through onCheckedChange and relies on
 * the caller to pass the new value back. With checked false, a tap calls onCheckedChange(true),
 * and the box stays unticked until the caller recomposes with checked true. The default callback
 * ignores taps. The opt-in is needed for LocalMinimumInteractiveComponentEnforcement.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ageConfirmationCheckbox(
    checkboxLabel: String,
    checked: Boolean,
    showError: Boolean,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // selectable with Role.Checkbox makes the whole row, label included, a single toggle for both
    // clicks and accessibility services.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = checked,
                onClick = { onCheckedChange(!checked) },
                role = Role.Checkbox,
            )
            .testTag("age_confirmation_checkbox"),
    ) {
        // The whole row handles the click, so the checkbox keeps its own size instead of the minimum touch target
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // onCheckedChange is null, so the Checkbox registers no click handler of its own, and
            // the row's selectable is the only thing that reacts to a tap.
            Checkbox(
                checked = checked,
                onCheckedChange = null,
                modifier = Modifier
                    .padding(SaltTheme.spacing.itemGap)
                    .size(dimensionResource(R.dimen.age_confirmation_checkbox_size)),
            )
        }
        Column(
            modifier = Modifier
                .padding(
                    vertical = SaltTheme.spacing.itemGap,
                    horizontal = 0.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The label switches to the error colour while showError is true, so the problem is
            // visible on the label as well as in the message below.
            Text(
                text = checkboxLabel,
                color = if (showError) SaltTheme.colors.error else SaltTheme.colors.textPrimary,
                style = SaltTheme.typography.body,
            )

            // The error message exists in the layout only while showError is set; clearing the
            // flag removes it rather than hiding it.
            if (showError) {
                Text(
                    text = stringResource(R.string.age_confirmation_error),
                    modifier = Modifier.testTag("age_confirmation_error"),
                    color = SaltTheme.colors.error,
                    style = SaltTheme.typography.body,
                    fontStyle = FontStyle.Italic,
                )
            }
        }
    }
}

/**
 * Callbacks are forwarded unchanged: onChangeDeliveryClicked goes to the button and
 * onAgeConfirmationChecked to the checkbox. ageRestriction and ageConfirmation are separate
 * nullable inputs, so a caller can show the banner, the checkbox, both or neither.
 */
@Composable
internal fun deliveryDetailsCard(
    modifier: Modifier = Modifier,
    deliveryDetails: DeliveryDetailsUiModel,
    ageRestriction: CharSequence?,
    ageConfirmation: AgeConfirmationUiModel?,
    onChangeDeliveryClicked: () -> Unit,
    onAgeConfirmationChecked: (Boolean) -> Unit,
) {
    SaltBox(
        modifier = modifier,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            titleWithImage(
                title = deliveryDetails.title,
                image = deliveryDetails.image,
            )
            // This gap after the title row is always present, even when the subtitle is null.
            Spacer(modifier = Modifier.height(SaltTheme.spacing.sectionGap))
            // The subtitle and its trailing spacer appear together. Screen readers get
            // toContentDescription of the value rather than the displayed string, and
            // mergeDescendants false keeps it a node of its own.
            deliveryDetails.subtitle?.let {
                Text(
                    text = it.toString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = false) {
                            contentDescription = it.toContentDescription().toString()
                        }
                        .testTag("address_subtitle"),
                    style = SaltTheme.typography.subtitle,
                )
                Spacer(modifier = Modifier.height(SaltTheme.spacing.itemGap))
            }
            // The address is a required field of the model, so this line is always shown.
            boldLabelText(
                label = stringResource(R.string.address_label),
                value = deliveryDetails.address,
                modifier = Modifier.testTag("address_full"),
            )
            // Each optional block places its spacer before itself, so a missing block leaves no
            // extra gap in the column.
            deliveryDetails.deliveryInstructions?.let { deliveryInstructions ->
                Spacer(modifier = Modifier.height(SaltTheme.spacing.itemGap))
                boldLabelText(
                    label = stringResource(R.string.delivery_instructions_label),
                    value = deliveryInstructions,
                    modifier = Modifier.testTag("address_info"),
                )
            }
            // Collection instructions get the larger section gap and a warning banner, unlike
            // delivery instructions, which use a bold-label line.
            deliveryDetails.collectionInstructions?.let { collectionInstructions ->
                Spacer(modifier = Modifier.height(SaltTheme.spacing.sectionGap))
                SaltAlertBanner(
                    modifier = Modifier
                        .testTag("collection_instructions_banner"),
                    text = collectionInstructions,
                    type = SaltAlertBannerType.Warning,
                    config = SaltAlertBannerConfig.M(false),
                )
            }
            // The banner shows the toString text of the CharSequence, while its semantics carry
            // toContentDescription of the same value.
            ageRestriction?.let { restriction ->
                Spacer(modifier = Modifier.height(SaltTheme.spacing.itemGap))
                SaltAlertBanner(
                    modifier = Modifier
                        .semantics(mergeDescendants = false) {
                            contentDescription = restriction.toContentDescription().toString()
                        }
                        .testTag("age_restriction_banner"),
                    text = restriction.toString(),
                    type = SaltAlertBannerType.Warning,
                    config = SaltAlertBannerConfig.M(false),
                )
            }
            // Only the label, checked and error flags are read from the model; taps go straight to
            // onAgeConfirmationChecked.
            ageConfirmation?.let { confirmation ->
                Spacer(modifier = Modifier.height(SaltTheme.spacing.itemGap))
                ageConfirmationCheckbox(
                    checkboxLabel = confirmation.ageConfirmationLabel,
                    checked = confirmation.ageConfirmationChecked,
                    showError = confirmation.showError,
                    onCheckedChange = onAgeConfirmationChecked,
                )
            }
            // With a null actionButtonText, the button and its gap are omitted and
            // onChangeDeliveryClicked is never used.
            deliveryDetails.actionButtonText?.let { buttonText ->
                Spacer(modifier = Modifier.height(SaltTheme.spacing.sectionGap))
                SaltButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onChangeDeliveryClicked,
                    text = buttonText,
                    type = SaltButtonType.PrimaryLight,
                )
            }
        }
    }
}

/**
 * Builds one annotated string so the label and value wrap as a single paragraph. With label L and
 * value V it renders "L V" with only L in semibold; the separating space is added here.
 */
@Composable
private fun boldLabelText(label: String, value: String, modifier: Modifier = Modifier) {
    val content = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.SemiBold,
            ),
        ) {
            append(label)
        }
        append(" ")
        append(value)
    }
    Text(
        text = content,
        modifier = modifier.fillMaxWidth(),
        style = SaltTheme.typography.body,
    )
}

/**
 * Lays out the title and the optional logo in one row, with the logo placed after the text.
 */
@Composable
private fun titleWithImage(title: String, image: Image?) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // Weight 1 with fill false lets a long title shrink and wrap to leave room for the logo.
        // It does not stretch a short title, so the logo sits next to the text instead of at the
        // row end.
        Text(
            text = title,
            modifier = Modifier
                .testTag("address_title")
                .weight(
                    weight = 1f,
                    fill = false,
                ),
            style = SaltTheme.typography.title,
        )
        // With no image the row holds only the title. The same placeholder drawable is passed as
        // both the placeholder and the fallback painter.
        image?.let {
            image(
                model = image.url,
                contentDescription = image.description,
                placeholder = painterResource(R.drawable.logo_placeholder),
                fallback = painterResource(R.drawable.logo_placeholder),
                alignment = Alignment.CenterStart,
                modifier = Modifier
                    .height(imageHeight)
                    .padding(
                        horizontal = SaltTheme.spacing.itemGap,
                    ),
            )
        }
    }
}
