package com.renmero.mobile.android.feature.recipes.ui.shopforingredients

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.renmero.mobile.android.feature.recipes.R

/** Stands in an ingredient's section when no product matches it. */
class IngredientsSectionEmptyModel(context: Context) : AppCompatTextView(context) {
    init {
        setText(R.string.O)
    }
}
