/*
 * Renders the checkout consent section and supplies sample consent data for it. ConsentsSection
 * stacks an "agree to all" item, then one ConsentItem per entry of the consents list, then an
 * optional trailing link sentence. Every checkbox is controlled: its checked value comes from the
 * ConsentUI passed in, and changes are only reported through callbacks. The caller must hand back
 * updated ConsentUI objects for a box to change. Error display is driven by a single showError
 * flag shared by all items.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.TextSpan
import com.renmero.mobile.android.core.ui.TextWithLinks
import com.renmero.mobile.android.feature.checkout.summary.domain.model.ConsentUI
import com.renmero.mobile.android.lib.checkout.domain.model.Consent

/**
 * Default "agree to all" consent, created once and reused.
 */
val defaultAgreeToAllConsent: ConsentUI by lazy {
    // Built on first access and then reused as the same instance. Its isChecked is fixed at false,
    // so a checked "agree to all" state must come from a different ConsentUI passed to
    // ConsentsSection.
    createAgreeToAllConsent()
}

/**
 * Creates "agree to all" consent item.
 */
fun createAgreeToAllConsent(): ConsentUI = ConsentUI(
    textBefore = "Agree to all consents",
    isChecked = false,
    isRequired = false // AgreeToAll checkbox is not marked as required
)

/**
 * Creates list of all consent items based on checked state.
 */
fun createConsents(checked: Boolean): List<ConsentUI> = listOf(
    // Consent 1
    ConsentUI(
        textBefore = "I have familiarized myself and I accept Example Retail’s",
        linkData = Consent.Link("Terms & Conditions", "AucTACUrl"),
        isChecked = checked,
        isRequired = true
    ),
    // Consent 2
    ConsentUI(
        textBefore = "I have been informed that in case of a shortage of a given product, Example Retail Ltd. my propose a substitute, but the Customer is not obliged to agree to it. Details are specified in Example Retail’s",
        linkData = Consent.Link("Terms & Conditions", "AucTACUrl"),
        isChecked = checked,
        isRequired = true
    ),
    // Consent 3
    ConsentUI(
        textBefore = "I have familiarized myself and I accept Example Shop's",
        linkData = Consent.Link("Terms & Conditions", "Auc24TACUrl"),
        isChecked = checked,
        isRequired = true
    ),
    // Consent 4
    ConsentUI(
        textBefore = "I confirm I am over 18 years old",
        isChecked = checked,
        isRequired = true
    ),
    // Consent 5
    ConsentUI(
        textBefore = "I hereby authorise the delivery personell of Example Retail Ltd. to collect in my name and on my behalf alcohol goods from Example Shop's store and to deliver them to the indicated address",
        isChecked = checked,
        isRequired = true
    )
)

/**
 * Complete consents section component.
 * Contains "Agree to all" checkbox, individual consent checkboxes, and link text at the end.
 */
@Composable
fun ConsentsSection(
    modifier: Modifier = Modifier,
    agreeToAllConsent: ConsentUI,
    consents: List<ConsentUI>,
    linkUrl: String?,
    onAgreeToAllCheckChange: (Boolean) -> Unit,
    onConsentChanged: (Boolean, Int) -> Unit,
    showError: Boolean,
    onLinkClicked: (String) -> Unit,
) {
    // Each individual consent reports changes as (isChecked, index), where index is the item's
    // position in consents. The caller must resolve that index against the same list order it
    // passed in.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        horizontalAlignment = Alignment.Start
    ) {
        // "Agree to all" checkbox at the top
        AgreeToAllConsent(
            showError = showError,
            consentUI = agreeToAllConsent,
            onAgreeToAllCheckChange = onAgreeToAllCheckChange,
            onLinkTextClicked = onLinkClicked,
        )

        // Individual consent checkboxes
        consents.forEachIndexed { index, consentUi ->
            ConsentItem(
                showError = showError,
                consentUI = consentUi,
                onCheckChanged = { isChecked -> onConsentChanged(isChecked, index) },
                onLinkTextClicked = onLinkClicked,
                modifier = Modifier.padding(
                    start = SaltTheme.spacing.spacingT0,
                    end = SaltTheme.spacing.spacingS0,
                )
            )
        }

        // Link text at the end (outside of checkboxes)
        if (!linkUrl.isNullOrEmpty()) {
            // The link label is formatted into the surrounding sentence resource, and the sentence
            // is then split at the label's first occurrence.
            val linkText = stringResource(R.string.e1)
            val fullText = stringResource(R.string.f1, linkText)
            // The split relies on linkText appearing inside fullText. For example, fullText "See X
            // now" with linkText "X" gives the plain span "See " and the link span "X now".
            val startIndex = fullText.indexOf(linkText)
            TextWithLinks(
                textSpans = buildList {
                    add(TextSpan.Simple(fullText.substring(0, startIndex)))
                    // The link span runs from the label to the end of the sentence, so any text
                    // after the label is also clickable. Clicks pass linkUrl to onLinkClicked
                    // through launchUrl.
                    add(TextSpan.Link(fullText.substring(startIndex), linkUrl))
                },
                style = SaltTheme.typography.textStyle7,
                launchUrl = onLinkClicked,
                modifier = Modifier.padding(top = SaltTheme.spacing.spacingQ0),
            )
        }
    }
}

/**
 * "Agree to all" consent component.
 */
@Composable
fun AgreeToAllConsent(
    modifier: Modifier = Modifier,
    showError: Boolean,
    consentUI: ConsentUI,
    onAgreeToAllCheckChange: (Boolean) -> Unit,
    onLinkTextClicked: (String) -> Unit,
) {
    // Wrapping the item in its own Column places the error message directly beneath the "agree to
    // all" checkbox rather than under every consent.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ConsentItem(
            showError = showError,
            consentUI = consentUI,
            onCheckChanged = onAgreeToAllCheckChange,
            onLinkTextClicked = onLinkTextClicked,
        )
        // Show error message when showError is true
        if (showError) {
            // The only textual error in the section appears here. Individual consents signal the
            // error solely through their text style.
            Text(
                text = stringResource(R.string.d1),
                modifier = Modifier.padding(start = SaltTheme.spacing.spacingT0),
                style = SaltTheme.typography.textStyle7.copy(
                    color = SaltTheme.colors.colorI1,
                ),
            )
        }
    }
}

/**
 * Single consent checkbox item with text and links.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ConsentItem(
    modifier: Modifier = Modifier,
    showError: Boolean,
    consentUI: ConsentUI,
    onCheckChanged: (Boolean) -> Unit,
    onLinkTextClicked: (String) -> Unit,
) {
    // Error colouring applies only while showError is true and this item is unchecked. With
    // showError true, a checked consent keeps textStyle7 and an unchecked one switches to
    // textStyle6 in colorI1.
    val textStyle = if (showError && !consentUI.isChecked) {
        SaltTheme.typography.textStyle6.copy(
            color = SaltTheme.colors.colorI1,
        )
    } else {
        SaltTheme.typography.textStyle7
    }

    // When textBefore is null, no formatting happens and no leading plain span is added. Required
    // items pass their text as the argument to the R.string.Y format. The "agree to all" item is
    // not required, so its text is shown unchanged.
    val textBefore = consentUI.textBefore?.let { text ->
        if (consentUI.isRequired) {
            // Format text with the required-consent resource
            stringResource(R.string.Y, text)
        } else {
            text
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        verticalAlignment = Alignment.Top,
    ) {
        // Checkbox without the enforced minimum interactive size
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // The checkbox mirrors consentUI.isChecked and only forwards the requested new value.
            // Tapping the text does the same via onClick, which sends the inverse of the current
            // state.
            Checkbox(
                checked = consentUI.isChecked,
                onCheckedChange = onCheckChanged,
            )
        }

        // Text with links
        TextWithLinks(
            textSpans = buildList {
                // Spans are added in a fixed order: leading text, optional link, trailing text.
                // Each null part is skipped, so an item with no text, link or trailing text gets
                // an empty span list.
                textBefore?.let { add(TextSpan.Simple(it)) }
                consentUI.linkData?.let { add(TextSpan.Link(it.linkText, it.link)) }
                consentUI.textAfter?.let { add(TextSpan.Simple(it)) }
            },
            style = textStyle,
            launchUrl = onLinkTextClicked,
            onClick = { onCheckChanged(!consentUI.isChecked) },
        )
    }
}
