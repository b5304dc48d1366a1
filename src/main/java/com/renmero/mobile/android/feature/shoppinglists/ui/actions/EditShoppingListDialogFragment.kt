/*
 * A dialog lets the user rename a shopping list. It fills the name field from the navigation
 * arguments and sends the typed name to the view model on Save or on the keyboard's Done action.
 * It then reacts to two observed streams: the name-error stream restyles the field and shows or
 * clears a message, and the edit-result stream closes the dialog. Callers learn the outcome
 * through a fragment result under EDIT_LIST_DIALOG_REQUEST_KEY, true after a successful save and
 * false after cancel. An error result dismisses the dialog and shows a snackbar without posting
 * any result.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.feature.shoppinglists.databinding.FragmentEditListBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint(DialogFragment::class)
class EditShoppingListDialogFragment : Hilt_EditShoppingListDialogFragment() {

    private val args by navArgs<EditShoppingListDialogFragmentArgs>()
    private val binding by viewBinding(FragmentEditListBinding::bind)

    @Inject
    lateinit var viewModelFactory: EditShoppingListViewModel.Factory
    /**
     * The lambda runs only when the view model is first requested in onViewCreated. By then Hilt
     * has injected viewModelFactory and the arguments can be read.
     */
    private val viewModel: EditShoppingListViewModel by viewModels {
        ViewModelFactory(Provider { viewModelFactory.create(args.pageViewId, args.listId) })
    }

    /**
     * Returning true consumes Done so the editor skips its default handling. Other actions return
     * false and keep their default behaviour.
     */
    private val onEditorAction = TextView.OnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                submitName()
                true
            }
            else -> false
        }
    }

    /**
     * The false result is posted before dismiss, so a listener registered for the request key
     * always gets an outcome on cancel.
     */
    private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onEditCancelled()
        setFragmentResult(EDIT_LIST_DIALOG_REQUEST_KEY, bundleOf(IS_EDITED_RESULT_KEY to false))
        dismiss()
    }

    private fun onSaveClicked(@Suppress("UNUSED_PARAMETER") view: View) = submitName()

    /**
     * Only Success and Error are handled; any other Resource state leaves the dialog open and
     * unchanged.
     */
    private fun onSaveResult(resource: Resource<Unit>) {
        if (resource is Resource.Success) {
            setFragmentResult(EDIT_LIST_DIALOG_REQUEST_KEY, bundleOf(IS_EDITED_RESULT_KEY to true))
            dismiss()
        }
        if (resource is Resource.Error<*>) {
            // An error payload that is not a String gives a null message to the snackbar.
            val errorText = resource.error as? String
            dismiss()
            // requireActivity is used so the snackbar is built on the activity rather than on the
            // dialog, which has just been dismissed.
            SnackbarBuilder(requireActivity())
                .message(errorText)
                .show()
        }
    }

    private fun submitName() {
        viewModel.saveListName(binding.listName.text.toString())
    }

    /**
     * This is an extension on the view model so it can be called inside the apply block below.
     * Each call creates a new Observer that forwards to showError.
     */
    private fun EditShoppingListViewModel.showNameError() = Observer<String?> { showError(it) }

    // A null message clears the error state of the name field.
    private fun showError(message: String?) {
        val hasError = message != null
        binding.listName.background = ContextCompat.getDrawable(
            requireContext(),
            if (hasError) R.drawable.list_name_background_error else R.drawable.list_name_background
        )
        binding.listName.setHintTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (hasError) R.color.list_name_hint_error else R.color.list_name_hint
            )
        )

        binding.error.apply {
            setText(message)
            isVisible = hasError
        }

        // Only a non-null message is announced, so clearing the error gives screen readers nothing
        // to say.
        message?.let { binding.error.announceForAccessibility(it) }
    }

    /**
     * The layout is inflated here, and the binding delegate later binds to this root view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentEditListBinding.inflate(inflater).root

    override fun onStart() {
        super.onStart()
        // The window is sized in onStart because the dialog window exists by then. It fills the
        // width and wraps its content in height.
        requireDialog().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewModel.onDialogShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The name is filled in before the text listener is attached, so filling it does not
        // trigger the error-clearing callback.
        binding.listName.setText(args.listName)
        // Any edit to the name clears the error currently shown.
        binding.listName.addTextChangedListener(
            afterTextChanged = { },
            onTextChanged = { _, _, _, _ -> showError(null) }
        )
        binding.listName.setOnEditorActionListener(onEditorAction)
        binding.cancelButton.setOnClickListener(this::onCancelClicked)
        binding.saveButton.setOnClickListener(this::onSaveClicked)

        // Both observers are bound to viewLifecycleOwner, so they stop when the dialog's view is
        // destroyed.
        viewModel.apply {
            nameError().observe(viewLifecycleOwner, showNameError())
            editResult().observe(viewLifecycleOwner, this@EditShoppingListDialogFragment::onSaveResult)
        }
    }

    companion object {
        const val EDIT_LIST_DIALOG_REQUEST_KEY = "editListDialogResult"
        const val IS_EDITED_RESULT_KEY = "isEdited"
    }
}
