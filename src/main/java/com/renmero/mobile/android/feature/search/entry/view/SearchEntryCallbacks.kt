package com.renmero.mobile.android.feature.search.entry.view

import android.text.InputFilter
import android.widget.EditText
import androidx.appcompat.widget.SearchView

/** What the search entry screen's suggestion rows report. */
interface SearchEntryCallbacks {

    /** The row's refine arrow: the suggestion fills the search field, to be refined before searching. */
    fun onSuggestionSelected(suggestion: String)

    fun onSuggestionClicked(suggestion: String, position: Int)

    fun onSuggestionImpression(suggestion: String, sequence: Int)
}

/** Keeps the search field's text to at most [limit] characters. */
internal fun SearchView.setMaximumCharacterLimit(limit: Int) {
    findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.filters = arrayOf(InputFilter.LengthFilter(limit))
}
