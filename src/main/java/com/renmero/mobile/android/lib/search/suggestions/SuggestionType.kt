package com.renmero.mobile.android.lib.search.suggestions

sealed class SuggestionType {

    object Primary : SuggestionType() {

        override fun toString(): String = "Primary Suggestions"
    }

    /**
     * FollowOn("milk") prints Follow-On Suggestions for 'milk'; quotes inside term stay unescaped.
     */
    data class FollowOn(val term: String) : SuggestionType() {

        override fun toString(): String = "Follow-On Suggestions for '$term'"
    }

    data class Refined(val term: String) : SuggestionType() {

        override fun toString(): String = "Refined Suggestions for '$term'"
    }

    /** Suggestions asked for once a product is added to the basket from the results of [term]. */
    data class SuggestionsLoadedOnBuy(val term: String?) : SuggestionType() {

        override fun toString(): String = "Suggestions on buy for '$term'"
    }
}
