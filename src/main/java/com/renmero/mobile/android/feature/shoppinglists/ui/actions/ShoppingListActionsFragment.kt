/*
 * Shows the actions sheet for one list and turns its ViewModel's events into UI. newInstance
 * stores the list id, name and page view id in the arguments. The viewModels delegate reads them
 * back on first access and builds the ViewModel through the assisted factory wrapped in
 * ViewModelFactory. The rename and delete rows forward clicks to the ViewModel, and handleEvent
 * reacts to what it posts. Rename hands over to EditShoppingListDialogFragment and closes the
 * sheet. Delete opens a confirmation dialog, and the sheet stays open until the ViewModel answers
 * with Close or ShowError.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.feature.shoppinglists.ui.actions.ShoppingListActionsViewModel.ActionsEvent
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider

/** A list's actions menu, a sheet over the lists: rename the list or delete it. */
@AndroidEntryPoint(TabletSupportedBottomSheetDialogFragment::class)
class ShoppingListActionsFragment : Hilt_ShoppingListActionsFragment() {

    @Inject
    lateinit var navControllerProvider: NavControllerProvider

    @Inject
    lateinit var viewModelFactory: ShoppingListActionsViewModel.Factory

    /**
     * The delegate is lazy, so the arguments are read only when viewModel is first touched, in
     * onViewCreated, after newInstance has set them.
     */
    private val viewModel: ShoppingListActionsViewModel by viewModels {
        val args = requireArguments()
        ViewModelFactory(
            Provider {
                // The list id is required: the !! throws if the fragment was built without it. A
                // missing name becomes "", and a missing page view id stays null.
                viewModelFactory.create(
                    args.getParcelable(LIST_ID)!!,
                    args.getString(LIST_NAME).orEmpty(),
                    args.getSerializable(PAGE_VIEW_ID) as UUID?,
                )
            },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_shopping_list_actions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The name shown is the one passed in the arguments; it does not change here after a
        // rename.
        view.requireViewById<TextView>(R.id.listName).text = viewModel.listName
        view.requireViewById<View>(R.id.renameList).setOnClickListener { viewModel.onRenameClicked() }
        view.requireViewById<View>(R.id.deleteList).setOnClickListener { viewModel.onDeleteClicked() }
        // Observing with viewLifecycleOwner stops delivery when the sheet's view is destroyed, so
        // dismiss and the snackbar in handleEvent only run while a view exists.
        viewModel.events.observe(viewLifecycleOwner, EventObserver(::handleEvent))
    }

    private fun handleEvent(event: ActionsEvent) {
        when (event) {
            ActionsEvent.OpenRename -> {
                EditShoppingListDialogFragment().apply {
                    // The dialog is shown on the parent's fragment manager rather than this
                    // sheet's child manager, so it survives the dismiss that follows.
                    arguments = EditShoppingListDialogFragmentArgs(viewModel.listId, viewModel.listName, viewModel.pageViewId)
                        .toBundle()
                }.show(parentFragmentManager, EditShoppingListDialogFragment::class.java.simpleName)
                dismiss()
            }
            // Only the positive button reaches the ViewModel. The negative button has a null
            // listener, so it just closes the dialog and leaves the sheet open.
            ActionsEvent.ConfirmDelete -> AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.shopping_list_delete_title, viewModel.listName))
                .setMessage(R.string.shopping_list_delete_message)
                .setPositiveButton(R.string.shopping_list_delete) { _, _ -> viewModel.onDeleteConfirmed() }
                .setNegativeButton(R.string.list_name_cancel, null)
                .show()
            ActionsEvent.Close -> dismiss()
            is ActionsEvent.ShowError -> {
                // The sheet is closed first, and the snackbar is attached to the activity so the
                // message still shows after the sheet is gone.
                dismiss()
                SnackbarBuilder(requireActivity()).setMessage(event.message).show()
            }
        }
    }

    companion object {
        /**
         * These keys are written by newInstance and read by the viewModels delegate; the two
         * places must use the same keys.
         */
        private const val LIST_ID = "listId"
        private const val LIST_NAME = "listName"
        private const val PAGE_VIEW_ID = "pageViewId"

        fun newInstance(listId: ListReference, listName: String, pageViewId: UUID?) = ShoppingListActionsFragment().apply {
            arguments = bundleOf(LIST_ID to listId, LIST_NAME to listName, PAGE_VIEW_ID to pageViewId)
        }
    }
}
