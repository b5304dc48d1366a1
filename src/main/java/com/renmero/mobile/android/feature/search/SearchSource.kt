package com.renmero.mobile.android.feature.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a search was started: typed and submitted, or a suggestion of one kind or another picked. Its text is the
 * search type the analytics events report.
 */
sealed class SearchSource : Parcelable {

    @Parcelize
    data class Standard(val type: Type) : SearchSource() {
        override fun toString(): String = type.name.lowercase()

        enum class Type {
            TEXT_SEARCH,
            PRIMARY_SEARCH_SUGGESTION,
            FOLLOW_ON_SEARCH_SUGGESTION,
            REFINED_SEARCH_SUGGESTION,
            AUTOCOMPLETE_SEARCH_SUGGESTION,
            RECENT_SEARCH,
        }
    }
}
