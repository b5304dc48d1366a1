package com.renmero.mobile.android.core.ui.salt.legacy.searchbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The toolbar's search field that only opens the search screen when tapped; [query] is the text it shows.
 */
class DummySearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    val query: CharSequence? get() = text
}
