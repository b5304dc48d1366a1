/*
 * Shows a dialog that collects a name for a new shopping list and returns the created list to
 * whoever opened it. Typing clears any shown error, and either the keyboard Done action or the
 * create button sends the text to the view model through submitName. The view model answers
 * through two LiveData streams: nameErrorMessage drives the inline error state, and result closes
 * the dialog. On success the result goes back through both a navigation result and the target
 * fragment; on error the target gets a separate result code and a snackbar shows the message. The
 * view model is built from the navigation arguments, so these must be present when it is first
 * accessed.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.newlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.CreateShoppingListResult
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.extensions.setNavigationResult
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.feature.shoppinglists.databinding.FragmentCreateNewListBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class CreateNewListDialogFragment : Hilt_CreateNewListDialogFragment() {

    /**
     * Injected by Hilt and read only inside the viewModels factory lambda, so it is not touched
     * before injection.
     */
    @Inject
    lateinit var viewModelFactory: CreateNewListViewModel.Factory

    private val binding by viewBinding(FragmentCreateNewListBinding::bind)
    private val navArgs: CreateNewListDialogFragmentArgs by navArgs()
    /**
     * Created lazily on first access and scoped to this fragment, with the page view id and
     * optional product taken from the navigation arguments.
     */
    private val viewModel: CreateNewListViewModel by viewModels {
        ViewModelFactory {
            viewModelFactory.create(navArgs.pageViewId, navArgs.product)
        }
    }

    /**
     * A null text restores the normal background and hint colour and hides the empty error label.
     * A non-null text switches both to their error resources, shows the message and announces it
     * so screen reader users hear it.
     */
    private fun showNameError(text: String?) {
        val isError = text != null
        binding.listName.background = ContextCompat.getDrawable(
            requireContext(),
            if (isError) R.drawable.list_name_background_error else R.drawable.list_name_background
        )
        binding.listName.setHintTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isError) R.color.list_name_hint_error else R.color.list_name_hint
            )
        )

        binding.error.text = text
        binding.error.isVisible = isError
        if (isError) {
            binding.error.announceForAccessibility(text)
        }
    }

    private fun submitName() {
        // Sends the raw text with no local checks; the view model reports problems back through
        // nameErrorMessage.
        viewModel.createNewList(binding.listName.text.toString())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keeps the soft keyboard open when the dialog appears, pairing with the requestFocus call
        // in onViewCreated.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentCreateNewListBinding.inflate(inflater, container, false).root

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog window exists by then; it makes the dialog full width
        // with its height wrapping the content.
        requireDialog().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.listName.requestFocus()

        binding.listName.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                // no-op
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit clears a previous error, so a stale message never stays on screen while
                // the user corrects the name.
                showNameError(null)
            }
        })

        // Returns true only for Done, which consumes the event; other IME actions fall through to
        // default handling.
        binding.listName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitName()
                true
            } else {
                false
            }
        }

        binding.cancelButton.setOnClickAction { dismiss() }
        binding.createButton.setOnClickAction { submitName() }

        viewModel.nameErrorMessage.observe(viewLifecycleOwner) { nameError ->
            showNameError(nameError)
        }

        // Only Success and Error are handled; any other Resource state leaves the dialog open.
        viewModel.result.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) {
                val resultData: CreateShoppingListResult = resource.data
                // The same result is published two ways, as a navigation result under the key and
                // as an Intent extra to the target fragment, so callers using either mechanism
                // receive it.
                setNavigationResult(CREATE_NEW_LIST_RESULT_KEY, resultData)
                targetFragment?.onActivityResult(
                    targetRequestCode,
                    Activity.RESULT_OK,
                    Intent().putExtra(CREATE_NEW_LIST_RESULT_KEY, resultData)
                )
                dismiss()
            }
            if (resource is Resource.Error<*>) {
                // The error payload becomes the message only when it is a String; otherwise the
                // snackbar gets null.
                val errorMessage = resource.error as? String
                // The target receives this custom code with no Intent, which lets it tell failure
                // apart from RESULT_OK.
                targetFragment?.onActivityResult(targetRequestCode, RESULT_FAIL_SINCE_ALREADY_EXISTING, null)
                dismiss()
                SnackbarBuilder(requireActivity()).setMessage(errorMessage).show()
            }
        }
    }

    companion object {

        /**
         * Shared by both result delivery paths, so listeners must use this exact key.
         */
        private const val CREATE_NEW_LIST_RESULT_KEY = "createNewListDialogResult"
        private const val RESULT_FAIL_SINCE_ALREADY_EXISTING = 66
    }
}
