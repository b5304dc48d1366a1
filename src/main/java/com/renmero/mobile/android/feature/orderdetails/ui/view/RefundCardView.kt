/*
 * Shows a refund card with a description in one of two text views, chosen by whether a refund is
 * available, and a refund button whose visibility and click listener are set separately. The
 * layout is inflated in the constructor. setDescription writes both texts and setRefundAvailable
 * picks which one is visible, so these two calls can come in either order. A nested
 * assisted-inject Model pairs an availability flag with a description.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.feature.orderdetails.databinding.RefundCardBinding
import android.widget.FrameLayout
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(FrameLayout::class)
@ModelView
public class RefundCardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Hilt_RefundCardView(context, attrs, defStyleAttr) {

  private val binding: RefundCardBinding =
    RefundCardBinding.inflate(LayoutInflater.from(context), this, true)

  fun setDescription(description: CharSequence) {
    binding.refundAvailableText.text = description
    // Both views get the same text, so a later change of availability shows the right message
    // without setting the text again.
    binding.refundInfoText.text = description
  }

  fun setRefundButtonClickListener(listener: View.OnClickListener?) {
    binding.refundButton.setOnClickListener(listener)
  }

  fun setRefundButtonVisible(visible: Boolean) {
    binding.refundButton.isVisible = visible
  }

  fun setRefundAvailable(available: Boolean) {
    binding.refundAvailableText.isVisible = available
    // The two texts never show together: true shows the available text and hides the info text,
    // and false does the reverse.
    binding.refundInfoText.isVisible = !available
  }

  internal class Model @AssistedInject
  constructor(
    @Assisted val available: Boolean,
    @Assisted val description: CharSequence
  ) {

    @AssistedFactory
    internal interface Factory {
      fun create(
        available: Boolean,
        description: CharSequence
      ): Model
    }
  }
}
