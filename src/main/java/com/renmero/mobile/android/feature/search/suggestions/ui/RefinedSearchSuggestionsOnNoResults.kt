/*
 * Shows a page for a search with no results: a heading built from the search term, a hint line,
 * and a wrapping row of suggested searches, all inside SaltTheme.
 * RefinedSearchSuggestionsOnNoResults stacks these three parts in a fixed-width column at the top
 * centre of the screen. Each suggestion is drawn by SearchSuggestion and given its list index, a
 * Standard search source of type REFINED_SEARCH_SUGGESTION, and the NO_RESULTS location. The
 * shared SuggestionCallbacks receive these values, so clicks and impressions from this page carry
 * that source and location. The row keeps one remembered SimpleImpressionState and passes it to
 * every suggestion.
 */
package com.renmero.mobile.android.feature.search.suggestions.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

import com.renmero.mobile.android.core.common.ui.DeviceSizeQualifier
import com.renmero.mobile.android.core.impressions.SimpleImpressionState
import com.renmero.mobile.android.core.ui.InlineIcon
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.StringTextWithIcon
import com.renmero.mobile.android.core.ui.utils.SaltTypography
import com.renmero.mobile.android.feature.search.R
import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.feature.search.SearchSource.Standard
import com.renmero.mobile.android.feature.search.SearchSource.Standard.Type.REFINED_SEARCH_SUGGESTION
import com.renmero.mobile.android.feature.search.analytics.events.SearchSuggestionLocation
import com.renmero.mobile.android.feature.search.analytics.events.SearchSuggestionLocation.NO_RESULTS

private val previewSuggestions = listOf(
    "Bacon",
    "Lord",
    "Crisps",
    "Fairy",
    "Korma",
    "Poppy",
    "Orange",
    "Olives",
    "Eggs",
    "Test",
)

/**
 * These callbacks do nothing, so clicks and impressions in previews have no effect.
 */
private val previewCallbacks = object : SuggestionCallbacks {
    override fun onSuggestionClicked(
        suggestion: String,
        positionInList: Int,
        searchSource: SearchSource,
        location: SearchSuggestionLocation
    ) = Unit

    override fun onSuggestionShown(
        suggestion: String,
        positionInList: Int,
        searchSource: SearchSource,
        location: SearchSuggestionLocation
    ) = Unit
}

@Composable
fun RefinedSearchSuggestionsOnNoResults(
    searchTerm: String,
    suggestions: List<String>,
    suggestionCallbacks: SuggestionCallbacks,
) {
    SaltTheme {
        // The box fills the available space, and TopCenter keeps the column at the top while
        // centring it horizontally. The test tag lets UI tests find the root of this page.
        Box(Modifier.fillMaxSize().testTag("RefinedSearchSuggestionsOnNoResults"), contentAlignment = Alignment.TopCenter) {
            // The column has a fixed width from a dimension resource instead of filling the
            // screen, so the heading, hint and suggestion row wrap at that width. Its top padding
            // comes from contentPadding and so depends on the device.
            Column(
                modifier = Modifier.width(dimensionResource(R.dimen.e)).padding(top = contentPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The same spacingS0 gap separates the heading from the hint and the hint from the
                // suggestion row.
                SearchTermHeading(searchTerm = searchTerm)
                Spacer(Modifier.height(SaltTheme.spacing.spacingS0))
                NoResultsHint()
                Spacer(Modifier.height(SaltTheme.spacing.spacingS0))
                SuggestionsRow(suggestions, suggestionCallbacks)
            }
        }
    }
}

@Composable
private fun contentPadding(): Dp = if (DeviceSizeQualifier.isTablet && DeviceSizeQualifier.isLandscape) {
    SaltTheme.spacing.spacingS0
} else {
    SaltTheme.spacing.spacingP0
}

@Composable
private fun SearchTermHeading(modifier: Modifier = Modifier, searchTerm: String) {
    // The string resource is used as a format pattern, and String.format puts searchTerm into its
    // placeholder. The heading semantics and focusable modifier let accessibility services move to
    // this text as a heading.
    StringTextWithIcon(
        text = stringResource(R.string.t).format(searchTerm),
        modifier = modifier
            .semantics { heading() }
            .focusable(),
        textStyle = SaltTheme.typography.textStyle11,
        icon = InlineIcon(R.drawable.c),
    )
}

@Composable
private fun NoResultsHint(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.r),
        modifier = modifier.padding(SaltTheme.spacing.spacingQ0),
        style = SaltTheme.typography.textStyle7,
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SuggestionsRow(suggestions: List<String>, suggestionCallbacks: SuggestionCallbacks) {
    // remember keeps a single SimpleImpressionState across recompositions and hands it to every
    // suggestion. Without remember, a new instance would replace it on each recomposition.
    val simpleImpressionState = remember { SimpleImpressionState() }
    // FlowRow moves suggestions that do not fit the column width onto further lines, filling each
    // line from the start.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The zero-based index becomes each suggestion's position, so the third suggestion gets 2.
        // An empty list leaves the row empty while the heading and hint still show.
        suggestions.forEachIndexed { index, suggestion ->
            SearchSuggestion(
                suggestion,
                index,
                R.string.c,
                simpleImpressionState,
                Standard(REFINED_SEARCH_SUGGESTION),
                NO_RESULTS,
                suggestionCallbacks,
            )
        }
    }
}
