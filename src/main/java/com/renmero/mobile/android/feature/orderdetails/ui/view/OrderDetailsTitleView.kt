/*
 * Builds an Epoxy model view that shows one styled title line with an optional leading icon. The
 * text view is created in code and styled once in init, and the generated model then fills it
 * through setIcon and setTitle.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view

import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp
import com.renmero.mobile.android.core.util.setTextAppearanceCompat
import com.renmero.mobile.android.feature.orderdetails.R

@ModelView
public class OrderDetailsTitleView(
  context: Context,
) : LinearLayout(context) {

  private val titleView = AppCompatTextView(context)

  init {
    addView(titleView)
    titleView.setTextAppearanceCompat(R.style.order_details_title_text)
    titleView.setTextColor(ContextCompat.getColor(context, R.color.order_details_title_text))
    titleView.compoundDrawablePadding =
      context.resources.getDimensionPixelOffset(R.dimen.order_details_title_drawable_padding)
  }

  @ModelProp
  fun setIcon(icon: Int) {
    // The relative start slot puts the icon on the left in left-to-right layouts and on the right
    // in right-to-left ones. Passing 0 for the other slots clears them, and an icon of 0 clears
    // the start drawable as well.
    titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
  }

  @TextProp
  fun setTitle(title: CharSequence) {
    titleView.text = title
  }
}
