package com.renmero.mobile.android.feature.search.results.ui

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import fr.monoprix.ocommerce.R

/**
 * The button below the favourites found in a one-column list that shows all of them ([callback]); [impression] is
 * told when it is shown.
 */
class ShowAllFavoritesButtonEpoxyView(context: Context) : AppCompatButton(context) {

    var callback: (() -> Unit)? = null
    var impression: (() -> Unit)? = null

    init {
        setText(R.string.search_show_all_favorites)
        setOnClickListener { callback?.invoke() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        impression?.invoke()
    }
}

/**
 * The card beside the favourites found in a grid: how many of them were found for [searchTerm], and a tap that shows
 * all of them ([callback]); [impression] is told when it is shown.
 */
class ShowAllFavoritesCardEpoxyView(context: Context) : AppCompatTextView(context) {

    var callback: (() -> Unit)? = null
    var impression: (() -> Unit)? = null
    var searchTerm: String = ""
        set(value) {
            field = value
            updateText()
        }
    var limitedFavoritesCount: Int = 0
        set(value) {
            field = value
            updateText()
        }

    init {
        setOnClickListener { callback?.invoke() }
    }

    private fun updateText() {
        text = resources.getQuantityString(R.plurals.search_show_all_favorites_card, limitedFavoritesCount, limitedFavoritesCount, searchTerm)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        impression?.invoke()
    }
}
