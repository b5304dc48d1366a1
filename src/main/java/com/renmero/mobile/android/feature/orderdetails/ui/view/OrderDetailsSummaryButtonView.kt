/*
 * Wraps one summary button in a ConstraintLayout and forwards its type, text and click listener to
 * it. The button layout is inflated once in the constructor, and each setter writes straight
 * through the binding, so the setters can be called in any order once the view exists.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.orderdetails.databinding.OrderDetailsSummaryButtonBinding

public class OrderDetailsSummaryButtonView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding: OrderDetailsSummaryButtonBinding =
    OrderDetailsSummaryButtonBinding.inflate(LayoutInflater.from(context), this, true)

  fun setButtonType(type: SaltButtonType) {
    binding.summaryButton.setType(type)
  }

  fun setButtonText(buttonText: CharSequence?) {
    binding.summaryButton.text = buttonText
  }

  fun setButtonClickListener(listener: View.OnClickListener?) {
    binding.summaryButton.setButtonClickListener(listener)
  }
}
