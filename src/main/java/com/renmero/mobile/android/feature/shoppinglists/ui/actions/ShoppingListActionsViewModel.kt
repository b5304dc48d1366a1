/*
 * Holds one list's id, name and page view id, and turns clicks on the actions sheet into
 * ActionsEvent values posted on events, each wrapped in Event. Rename and delete clicks only post
 * an event. The actual deletion waits for onDeleteConfirmed, which calls the repository on the io
 * scheduler, observes on main and registers the subscription with addDisposable. Success posts
 * Close; failure logs the cause and posts ShowError with a localized message.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.actions

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import timber.log.Timber

/** Backs a list's actions menu: renaming opens the rename dialog, deleting asks first and then deletes the list. */
class ShoppingListActionsViewModel @AssistedInject constructor(
    @Assisted val listId: ListReference,
    @Assisted val listName: String,
    @Assisted val pageViewId: UUID?,
    private val repository: ShoppingListsRepository,
    private val resources: Resources,
    private val schedulers: AppSchedulers,
) : AutoClearViewModel() {

    /**
     * Dagger supplies the repository, resources and schedulers; each sheet passes its own list id,
     * name and page view id.
     */
    @AssistedFactory
    interface Factory {
        fun create(listId: ListReference, listName: String, pageViewId: UUID?): ShoppingListActionsViewModel
    }

    /**
     * OpenRename and ConfirmDelete come straight from clicks; Close and ShowError come only from
     * the result of the delete request.
     */
    sealed class ActionsEvent {
        object OpenRename : ActionsEvent()
        object ConfirmDelete : ActionsEvent()
        object Close : ActionsEvent()
        data class ShowError(val message: String) : ActionsEvent()
    }

    /**
     * Each value replaces the last one, so only the newest event is held for an observer.
     */
    private val eventsLiveData = MutableLiveData<Event<ActionsEvent>>()
    val events: LiveData<Event<ActionsEvent>> get() = eventsLiveData

    fun onRenameClicked() {
        eventsLiveData.value = Event(ActionsEvent.OpenRename)
    }

    fun onDeleteClicked() {
        eventsLiveData.value = Event(ActionsEvent.ConfirmDelete)
    }

    /**
     * Called only from the confirmation dialog's positive button, so a delete click alone never
     * deletes.
     */
    fun onDeleteConfirmed() {
        repository.deleteList(listId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                { eventsLiveData.value = Event(ActionsEvent.Close) },
                {
                    Timber.e(it, "The list $listId could not be deleted")
                    // The message is resolved here from resources, so the fragment shows it as
                    // given.
                    eventsLiveData.value = Event(ActionsEvent.ShowError(resources.getString(R.string.error_delete_list_failed)))
                },
            )
            .let(::addDisposable)
    }
}
