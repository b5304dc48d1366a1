/*
 * Renames one list through EditListUseCase and reports the outcome to the rename dialog through
 * two LiveData streams. saveListName first posts Loading to editResult, runs the use case on the
 * io scheduler and delivers on main. Success posts Success(Unit); any failure goes to onEditError,
 * which sends name-rule refusals to nameError as localized text and every other error to
 * editResult. The subscription is handed to addDisposable, tying it to the ViewModel's lifetime.
 * onDialogShown and onEditCancelled only write debug logs.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.actions

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.feature.shoppinglists.usecase.EditListUseCase
import com.renmero.mobile.android.feature.shoppinglists.usecase.EmptyListNameException
import com.renmero.mobile.android.feature.shoppinglists.usecase.InvalidListNameException
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import timber.log.Timber

/** Backs the rename dialog: a name the rules refuse goes to [nameError], the server's answer to [editResult]. */
class EditShoppingListViewModel @AssistedInject constructor(
    @Assisted private val pageViewId: UUID?,
    @Assisted private val listId: ListReference,
    private val resources: Resources,
    private val schedulers: AppSchedulers,
    private val editList: EditListUseCase,
) : AutoClearViewModel() {

    /**
     * Only the page view id and list id are supplied per dialog; Dagger injects the rest.
     */
    @AssistedFactory
    interface Factory {
        fun create(pageViewId: UUID?, listId: ListReference): EditShoppingListViewModel
    }

    /**
     * Holds a localized message for the name field; it stays unset until a name is refused.
     */
    private val nameErrorLiveData = MutableLiveData<String?>()
    private val editResultLiveData = MutableLiveData<Resource<Unit>>()

    fun nameError(): LiveData<String?> = nameErrorLiveData

    fun editResult(): LiveData<Resource<Unit>> = editResultLiveData

    fun onDialogShown() {
        Timber.d("Rename dialog shown for list $listId (page view $pageViewId)")
    }

    fun onEditCancelled() {
        Timber.d("Rename of list $listId cancelled")
    }

    /**
     * Each call starts a new request and does not cancel an earlier one still running.
     */
    fun saveListName(listName: String) {
        editResultLiveData.value = Resource.Loading
        editList.editList(listId, listName)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                { editResultLiveData.value = Resource.Success(Unit) },
                { onEditError(it) },
            )
            .let(::addDisposable)
    }

    private fun onEditError(error: Throwable) {
        // For the two name exceptions, only nameError changes, so editResult keeps the Loading set
        // in saveListName.
        when (error) {
            is EmptyListNameException -> nameErrorLiveData.value = resources.getString(R.string.error_empty_list_name)
            is InvalidListNameException -> nameErrorLiveData.value = resources.getString(R.string.error_invalid_list_name)
            else -> {
                Timber.e(error, "The list $listId could not be renamed")
                // The UI receives a fixed localized message; the cause goes only to the log on the
                // line above.
                editResultLiveData.value = Resource.Error(resources.getString(R.string.error_edit_list_failed))
            }
        }
    }
}
