/*
 * Shows one delivery address so that its nickname and delivery instructions can be edited, or the
 * address deleted, and then returns the outcome to the activity that started it. The address comes
 * in as an intent extra and is read lazily; the view model factory is built for that address. Save
 * and delete clicks call the view model, whose observed state drives render. A loading state shows
 * a tagged loading dialog, while any other state dismisses it first and then shows an error alert,
 * sets field errors or finishes with RESULT_OK. In onCreate the binding must be inflated before
 * showDeliveryAddress touches its views.
 */
package com.renmero.mobile.android.feature.address.book.ui.details

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.renmero.mobile.android.core.common.activity.dialogs.LoadingDialog
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.CustomTextAccessibilityDelegate
import com.renmero.mobile.android.core.util.hideKeyboard
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.book.domain.model.FieldIdType
import com.renmero.mobile.android.feature.address.book.ui.ActionType
import com.renmero.mobile.android.feature.address.book.ui.details.AddressDetailsViewState.Error
import com.renmero.mobile.android.feature.address.book.ui.details.AddressDetailsViewState.Loading
import com.renmero.mobile.android.feature.address.book.ui.details.AddressDetailsViewState.Success
import com.renmero.mobile.android.feature.address.book.ui.details.AddressDetailsViewState.ValidationFailed
import com.renmero.mobile.android.feature.address.databinding.ActivityAddressDetailsBinding
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint(BaseActivity::class)
class AddressDetailsActivity : Hilt_AddressDetailsActivity(), PageViewEventProvider {

    /**
     * Hilt injects this field during super.onCreate, so it must not be read before then; the
     * viewModel factory reads it only when first accessed.
     */
    @Inject
    lateinit var viewModelFactory: AddressDetailsViewModel.Factory

    /**
     * The first read happens when viewModel is first created in onCreate, so starting this screen
     * without the extra, or with a value of another type, throws at that point.
     */
    private val deliveryAddress: DeliveryAddress by lazy {
        val key = EXTRA_DELIVERY_ADDRESS
        when (val value = intent.extras?.get(key)) {
            is DeliveryAddress -> value
            null -> throw IllegalArgumentException("Key \"$key\" was not found")
            else -> throw IllegalArgumentException(
                "Key \"$key\" was found with a value of a different type: \"$key\" = $value"
            )
        }
    }

    /**
     * viewModels keeps the instance in the activity's ViewModelStore, so the Provider runs only
     * when no stored view model exists, not again after a configuration change.
     */
    private val viewModel: AddressDetailsViewModel by viewModels {
        ViewModelFactory(Provider { viewModelFactory.create(deliveryAddress) })
    }

    override fun getPageViewEvent(): PageViewEvent {
        return PageViewEvent(PageId.ADDRESS_SUMMARY)
    }

    private lateinit var binding: ActivityAddressDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddressDetailsBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setupToolbar(this, getString(R.string.address_details_title), true)
        // The observer is registered before the fields are filled; render only reacts to edit and
        // delete outcomes and never rewrites the text fields.
        viewModel.state.observe(this, ::handleState)
        showDeliveryAddress(deliveryAddress)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen becomes visible, so this tracking call repeats on
        // every return to the screen, not only once per creation.
        viewModel.trackEditPageAttributes()
    }

    private fun handleState(state: AddressDetailsViewState) {
        render(state)
    }

    /**
     * The raw field text, including any surrounding whitespace or an empty string, is passed
     * unchanged; validation results come back as a ValidationFailed state.
     */
    private fun onSaveClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        hideKeyboard()
        val selectedNickname = binding.addressDetailsNickname.text.toString()
        val deliveryInstructions = binding.addressDetailsDeliveryInstructions.text.toString()
        viewModel.editAddress(selectedNickname, deliveryInstructions)
    }

    private fun onDeleteClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        hideKeyboard()
        showDeleteConfirmation()
    }

    private fun hideLoadingDialog() {
        // The lookup returns null when no loading dialog is showing, and dismissAllowingStateLoss
        // lets the dismissal happen even after the instance state has been saved.
        val dialog = this.supportFragmentManager.findFragmentByTag(LOADING_DIALOG_TAG) as LoadingDialog?
        dialog?.dismissAllowingStateLoss()
    }

    /**
     * The enum is stored under KEY_ACTION_TYPE as a Serializable extra, so the caller can tell an
     * edit from a delete.
     */
    private fun finishWithResult(actionType: ActionType) {
        val resultIntent = Intent().apply {
            putExtra(KEY_ACTION_TYPE, actionType)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Both errors start as null, so a field missing from failedFields, or every field when the
     * list is null, has its earlier error cleared. If a field type appears twice, the later
     * message wins.
     */
    private fun showValidationErrors(state: ValidationFailed) {
        var nicknameValidationError: String? = null
        var notesValidationError: String? = null

        state.failedFields?.forEach {
            when (it.fieldIdType) {
                FieldIdType.NICKNAME -> nicknameValidationError = it.message
                FieldIdType.NOTES -> notesValidationError = it.message
                FieldIdType.UNKNOWN -> Unit
            }
        }

        binding.addressDetailsNicknameLayout.setError(nicknameValidationError)
        binding.addressDetailsDeliveryInstructionsLayout.setError(notesValidationError)
    }

    /**
     * The watcher is attached before setText, so the initial text already fires onTextChanged and
     * installs the delegate. For example, the nickname label with the text "Home" fills the format
     * string with both values, so a screen reader announces the label and the value together.
     */
    private fun bindTextField(editText: EditText, displayText: String, labelId: Int) {
        val labelText = resources.getString(labelId)
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Announce the field label together with its current text
                    editText.setAccessibilityDelegate(
                        CustomTextAccessibilityDelegate(
                            getString(R.string.address_details_field_accessibility_format, labelText, s)
                        )
                    )
                }

                override fun afterTextChanged(s: Editable) = Unit
            }
        )
        // If this call came before addTextChangedListener, the field would have no label-aware
        // delegate until the user typed.
        editText.setText(displayText)
    }

    private fun showDeliveryAddress(deliveryAddress: DeliveryAddress) {
        with(binding) {
            addressDetailsName.text = deliveryAddress.name
            addressDetailsAddress.text = deliveryAddress.address

            // Only the nickname and instructions are editable; the name and address shown above
            // are plain text.
            bindTextField(addressDetailsNickname, deliveryAddress.nickname, R.string.address_details_nickname_label)
            bindTextField(
                addressDetailsDeliveryInstructions,
                deliveryAddress.deliveryInstructions.orEmpty(),
                R.string.address_details_delivery_instructions_label
            )

            // Each click action passes its own button so the handlers keep their View signature.
            addressDetailsSaveButton.setOnClickAction { onSaveClicked(addressDetailsSaveButton) }
            addressDetailsDeleteButton.setOnClickAction { onDeleteClicked(addressDetailsDeleteButton) }
        }
    }

    /**
     * Deletion starts only from the positive button; the negative button has no listener and just
     * closes the dialog.
     */
    private fun showDeleteConfirmation() {
        AlertDialog.Builder(this)
            .setTitle(R.string.address_details_delete_confirmation_title)
            .setMessage(R.string.address_details_delete_confirmation_message)
            .setPositiveButton(R.string.address_details_delete_confirmation_positive, ::onDeleteConfirmed)
            .setNegativeButton(R.string.address_details_delete_confirmation_negative, null)
            .show()
    }

    private fun onDeleteConfirmed(
        @Suppress("UNUSED_PARAMETER") dialog: DialogInterface,
        @Suppress("UNUSED_PARAMETER") which: Int
    ) {
        viewModel.deleteAddress()
    }

    private fun showError(state: Error) {
        // The title names the action that failed, while the message text comes from the resource
        // id carried in the state.
        val title = when (state.actionType) {
            ActionType.EDIT -> R.string.address_details_edit_title
            ActionType.DELETE -> R.string.address_details_delete_title
        }
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(state.messageResId)
            .setPositiveButton(R.string.address_details_error_positive, null)
            .show()
    }

    private fun showLoadingDialog(actionType: ActionType) {
        val (title, message) = when (actionType) {
            ActionType.EDIT -> getString(R.string.address_details_edit_title) to
                getString(R.string.address_details_edit_loading_message)
            ActionType.DELETE -> getString(R.string.address_details_delete_title) to
                getString(R.string.address_details_delete_loading_message)
        }
        // When the activity is already finishing, the dialog is not shown, so no loading dialog is
        // left over after finishWithResult.
        if (!isFinishing) {
            LoadingDialog.newInstance(title, message).show(supportFragmentManager, LOADING_DIALOG_TAG)
        }
    }

    private fun render(state: AddressDetailsViewState) {
        val isLoading = state is Loading

        // Every non-loading state first removes the loading dialog, so it is gone before an error
        // alert, field errors or finish take over.
        if (!isLoading) {
            hideLoadingDialog()
        }

        when (state) {
            is Loading -> showLoadingDialog(state.actionType)
            is Error -> showError(state)
            is Success -> finishWithResult(state.actionType)
            is ValidationFailed -> showValidationErrors(state)
        }
    }

    companion object {
        private const val EXTRA_DELIVERY_ADDRESS = "extra_delivery_address"
        private const val KEY_ACTION_TYPE = "key_action_type"
        private const val LOADING_DIALOG_TAG = "LoadingDialog"
        /**
         * This code is passed to startActivityForResult so the caller can recognise the result in
         * onActivityResult.
         */
        private const val REQUEST_CODE_ADDRESS_DETAILS = 121

        /**
         * The screen is opened for a result, so the calling activity receives the action type
         * extra when an edit or delete succeeds.
         */
        fun start(from: Activity, deliveryAddress: DeliveryAddress) {
            val intent = Intent(from, AddressDetailsActivity::class.java).apply {
                putExtra(EXTRA_DELIVERY_ADDRESS, deliveryAddress)
            }
            from.startActivityForResult(intent, REQUEST_CODE_ADDRESS_DETAILS)
        }
    }
}
