package com.renmero.mobile.android.feature.recipes.ui.shopforingredients

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/** An ingredient's title above its carousel of products. */
class IngredientsSectionTitleModel(context: Context) : AppCompatTextView(context) {
    fun setTitle(title: CharSequence?) {
        text = title
    }
}
