/*
 * Shows a lazy list of search suggestions from a collected state flow. Each row bolds, in medium
 * weight, every case-insensitive match of the current search term and ends with an icon button.
 * Taps on the row text, taps on the icon and row impressions go to the callbacks; the text tap and
 * the impression also pass the row index. Highlighting goes from suggestionItem to
 * highlightSearchTerm, which turns the match starts from findMatchIndices into style ranges as
 * long as the term.
 */
package com.renmero.mobile.android.feature.search.entry.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.search.R
import com.renmero.mobile.android.feature.search.entry.viewmodel.SearchEntryState
import kotlinx.coroutines.flow.StateFlow
import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState

private val suggestionsListTag = "SEARCH_SUGGESTIONS_LIST"
/**
 * Each row's test tag is this prefix plus its list index, for example SEARCH_SUGGESTION_0.
 */
private val suggestionTagPrefix = "SEARCH_SUGGESTION_"

@Composable
internal fun SearchEntryScreen(
    modifier: Modifier = Modifier,
    stateFlow: StateFlow<SearchEntryState>,
    callbacks: SearchEntryCallbacks,
) {
    // Collection pauses while the lifecycle is below started, so the list only recomposes from new
    // states while it is visible.
    val state by stateFlow.collectAsStateWithLifecycle()

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The painter is remembered once here and shared by every row, not built again for each
        // item.
        val indicator = rememberVectorPainter(image = ImageVector.vectorResource(id = R.drawable.ic_refine_search))
        val impressionState = rememberImpressionState()
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .testTag(suggestionsListTag)) {
            itemsIndexed(state.suggestions) { index, suggestion ->
                suggestionItem(
                    Modifier
                        .fillMaxWidth()
                        .testTag("$suggestionTagPrefix${index}")
                        .impression("${suggestion}_${state.impressionId}", impressionState.value) {
                            callbacks.onSuggestionImpression(suggestion, index)
                        },
                    suggestion,
                    state.searchTerm,
                    indicator,
                    { callbacks.onSuggestionClicked(suggestion, index) },
                    { callbacks.onSuggestionSelected(suggestion) },
                )
            }
        }
    }
}

@Composable
internal fun suggestionItem(
    modifier: Modifier,
    suggestion: String,
    searchTerm: String,
    trailingIcon: VectorPainter,
    onItemClick: () -> Unit,
    onRefinementClick: () -> Unit,
) {
    Row(
        modifier = modifier.clearAndSetSemantics {
            contentDescription = suggestion
        },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = highlightSearchTerm(suggestion, searchTerm),
            modifier = Modifier
                .clickable(onClick = onItemClick)
                .weight(1f)
                .padding(
                    start = SaltTheme.spacing.spacingS0,
                    top = SaltTheme.spacing.spacingQ0,
                    end = SaltTheme.spacing.spacingQ0,
                    bottom = SaltTheme.spacing.spacingQ0,
                ),
            style = SaltTheme.typography.textStyle4,
        )

        IconButton(onClick = onRefinementClick) {
            Icon(
                painter = trailingIcon,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .fillMaxHeight(),
                tint = Color.Unspecified,
            )
        }
    }
}

// Start indices of all case-insensitive, non-overlapping occurrences of word in input.
private fun findMatchIndices(input: String, word: String): List<Int> {
    var startIndex = 0
    val indices = mutableListOf<Int>()
    // The empty-term guard matters because an empty word matches at every startIndex and adds zero
    // length, so without it the loop would never end.
    if (!word.isEmpty()) {
        // Example: input "Aba aba" and word "ab" give 0, then a search from 2 finds 4, then a
        // search from 6 finds nothing, so the result is [0, 4].
        while (input.indexOf(word, startIndex, true) > -1) {
            startIndex = input.indexOf(word, startIndex, true)
            indices.add(startIndex)
            startIndex += word.length
        }
    }
    return indices
}

private fun highlightSearchTerm(input: String, searchTerm: String): AnnotatedString {
    val indices = findMatchIndices(input, searchTerm)
    return AnnotatedString(
        text = input,
        spanStyles = indices.map { AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Medium), it, it + searchTerm.length) }
    )
}
