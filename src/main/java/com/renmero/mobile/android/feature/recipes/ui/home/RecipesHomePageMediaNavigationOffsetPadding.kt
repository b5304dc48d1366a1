/*
 * An item decoration that sets only the start-side offset for carousel views and leaves every
 * other item's offsets untouched.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.lib.recipes.epoxy.RecipeHomePageComponentsCarousel

/**
 * Insets the recipe components carousel of a list from the screen's start edge by [offsetStart].
 */
class RecipesHomePageMediaNavigationOffsetPadding(
    private val offsetStart: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view is RecipeHomePageComponentsCarousel) {
            // In right-to-left layouts the start is the right edge, so the offset goes there;
            // otherwise it goes on the left.
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                outRect.right = offsetStart
            } else {
                outRect.left = offsetStart
            }
        }
    }
}
