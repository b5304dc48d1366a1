/*
 * Draws one search suggestion as a small secondary SaltButton that shows its text. Taps and
 * impressions are both sent to suggestionCallbacks with the same text, index, source and location.
 * The accessibility label comes from an optional string resource instead of the button's own
 * semantics.
 */
package com.renmero.mobile.android.feature.search.suggestions.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.renmero.mobile.android.core.impressions.SimpleImpressionState
import com.renmero.mobile.android.core.impressions.trackImpressions
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonSize
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.search.R
import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.feature.search.analytics.events.SearchSuggestionLocation

@Composable
internal fun SearchSuggestion(
    text: String,
    index: Int,
    @StringRes textRes: Int?,
    impressionState: SimpleImpressionState,
    searchSource: SearchSource,
    location: SearchSuggestionLocation,
    suggestionCallbacks: SuggestionCallbacks,
) {
    // textRes is used as a format string with text as its argument; when textRes is null the title
    // is empty, so the content description is empty too.
    val title: String = textRes?.let { stringResource(textRes, text) }.orEmpty()
    val horizontalPadding = dimensionResource(R.dimen.search_suggestion_padding)
    // Keyed on title, so the same lambda instance is kept across recompositions until the title
    // changes.
    val clearAndSetSemanticsCallback: SemanticsPropertyReceiver.() -> Unit = remember(title) {
        { contentDescription = title }
    }
    SaltButton(
        modifier = Modifier
            .padding(horizontalPadding)
            .clearAndSetSemantics(clearAndSetSemanticsCallback)
            .trackImpressions("${index}_$text", impressionState) {
                // Runs through trackImpressions and receives the same arguments that the click
                // handler sends.
                suggestionCallbacks.onSuggestionShown(text, index, searchSource, location)
            }
            .testTag(text),
        text = text,
        null,
        type = SaltButtonType.SecondaryLight,
        size = SaltButtonSize.S,
        onClick = {
            suggestionCallbacks.onSuggestionClicked(
                text, index, searchSource, location,
            )
        },
    )
}
