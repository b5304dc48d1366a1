/*
 * Epoxy model view showing a section title, a "save payment method" checkbox and a label that can
 * end in a tappable policy link. The layout binding is inflated and attached to this
 * ConstraintLayout at construction. setSectionTitleData writes the title, setCheckedChangeListener
 * wires the checkbox and bindViewHolderData fills the label, each touching its own child view. A
 * link tap hands the model's policy URL to the model's own callback.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.util.appendClickableText
import com.renmero.mobile.android.core.util.applyTextAppearance
import com.renmero.mobile.android.databinding.SavePaymentMethodControlSectionBinding

@ModelView
class SavePaymentMethodControlSectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = SavePaymentMethodControlSectionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only the checked state is forwarded; with a null callback a toggle does nothing.
     */
    private fun notifyCheckedChanged(callback: ((Boolean) -> Unit)?, buttonView: CompoundButton, isChecked: Boolean) {
        callback?.invoke(isChecked)
    }

    private fun invokePolicyLinkCallback(viewHolderDataModel: SavePaymentMethodViewHolderDataModel) {
        // Uses the model captured at bind time, so the URL passed is the one present when the link
        // was built.
        viewHolderDataModel.onPolicyLinkClickCallback(viewHolderDataModel.paymentPolicyUrl)
    }

    fun setCheckedChangeListener(callback: ((Boolean) -> Unit)?) {
        // Each call replaces the earlier listener; passing null still installs one that ignores
        // changes.
        binding.savePaymentMethodCheckbox.setOnCheckedChangeListener { buttonView, isChecked -> notifyCheckedChanged(callback, buttonView, isChecked) }
    }

    // Without a policy URL the label is plain text; otherwise the policy label is appended as a clickable link
    fun bindViewHolderData(viewHolderDataModel: SavePaymentMethodViewHolderDataModel) {
        if (viewHolderDataModel.paymentPolicyUrl.isNullOrEmpty()) {
            binding.savePaymentMethodLabel.text = viewHolderDataModel.savePaymentMethodCheckBoxLabel
            binding.savePaymentMethodLabel.contentDescription = viewHolderDataModel.savePaymentMethodCheckBoxLabel
        } else {
            binding.savePaymentMethodLabel.text = SpannedString(
                SpannableStringBuilder().apply {
                    append(viewHolderDataModel.savePaymentMethodCheckBoxLabel)
                    // Separates label and link, e.g. "Save card" and "Terms" become "Save card
                    // Terms".
                    append(" ")
                    appendClickableText(viewHolderDataModel.paymentPolicyUrlLabel) { invokePolicyLinkCallback(viewHolderDataModel) }
                },
            )
            // Without LinkMovementMethod, taps never reach the clickable span, so the link would
            // not respond.
            binding.savePaymentMethodLabel.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setSectionTitleData(sectionTitleData: SavePaymentMethodSectionTitleData) {
        binding.savePaymentSectionTitle.apply {
            text = sectionTitleData.sectionTitle
            applyTextAppearance(this, sectionTitleData.textAppearance)
        }
    }

    /**
     * onPolicyLinkClickCallback only fires from the link, which exists only when paymentPolicyUrl
     * is non-empty.
     */
    data class SavePaymentMethodViewHolderDataModel(
        val savePaymentMethodCheckBoxLabel: String,
        val paymentPolicyUrlLabel: String,
        val paymentPolicyUrl: String?,
        val onPolicyLinkClickCallback: (String?) -> Unit,
    )

    data class SavePaymentMethodSectionTitleData(val sectionTitle: String, val textAppearance: Int)
}
