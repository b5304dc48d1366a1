/*
 * Immutable age-confirmation checkbox state in which every update returns a modified copy.
 */
package com.renmero.mobile.android.core.ui.deliverydetails

data class AgeConfirmationUiModel(
    val ageConfirmationLabel: String,
    val ageConfirmationChecked: Boolean,
    val showError: Boolean,
) {
    fun withLabel(label: String): AgeConfirmationUiModel =
        copy(ageConfirmationLabel = label)

    /**
     * Checking clears the error and unchecking shows it, so error visibility always follows the
     * checkbox.
     */
    fun withChecked(checked: Boolean): AgeConfirmationUiModel =
        copy(
            ageConfirmationChecked = checked,
            showError = !checked,
        )

    fun withError(): AgeConfirmationUiModel =
        copy(showError = true)
}
