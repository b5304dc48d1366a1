/*
 * Backs a create-list screen: createNewList publishes Loading, runs the create use case on the io
 * scheduler and handles its outcome on the main scheduler. Success records analytics and then
 * publishes Success on result. Empty or pattern-failing names update only nameErrorMessage, while
 * the list limit or any other failure publishes an Error message on result.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.newlist

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.CreateShoppingListResult
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.DisplayedProductInfo
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.feature.shoppinglists.data.datasource.network.MaxListsReachedException
import com.renmero.mobile.android.feature.shoppinglists.usecase.CreateNewListUseCase
import com.renmero.mobile.android.feature.shoppinglists.usecase.EmptyListNameException
import com.renmero.mobile.android.feature.shoppinglists.usecase.InvalidListNameException
import com.renmero.mobile.android.lib.shoppinglists.analytics.ShoppingListAnalytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import timber.log.Timber

/**
 * pageViewId and displayedProduct are supplied per screen through Factory.create and may be null;
 * the other dependencies are injected.
 */
class CreateNewListViewModel @AssistedInject constructor(
    @Assisted private val pageViewId: UUID?,
    @Assisted private val displayedProduct: DisplayedProductInfo?,
    private val resources: Resources,
    private val schedulers: AppSchedulers,
    private val createNewList: CreateNewListUseCase,
    private val shoppingListAnalytics: ShoppingListAnalytics,
) : AutoClearViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(pageViewId: UUID?, product: DisplayedProductInfo?): CreateNewListViewModel
    }

    private val _nameErrorMessage = MutableLiveData<String>()
    /**
     * Carries Loading, Success or an Error with user-facing text for the whole screen.
     */
    private val _result = MutableLiveData<Resource<CreateShoppingListResult>>()

    /**
     * Analytics are skipped entirely without a pageViewId, and the product event also needs a
     * displayed product; Success is published last in every case.
     */
    private fun onCreateSuccess(result: CreateShoppingListResult) {
        pageViewId?.let {
            shoppingListAnalytics.trackListCreated(it, result.listId)
            if (displayedProduct != null) {
                shoppingListAnalytics.trackProductAddedToNewList(pageViewId, result.listId, displayedProduct)
            }
        }
        _result.value = Resource.Success(result)
    }

    /**
     * Name exceptions set the field error and leave result untouched; every other failure becomes
     * a result Error with a localized message.
     */
    private fun onCreateError(error: Throwable) {
        when (error) {
            is EmptyListNameException -> {
                Timber.i("List cannot have a blank name.")
                _nameErrorMessage.value = resources.getString(R.string.error_empty_list_name)
            }
            is InvalidListNameException -> {
                Timber.i("List name regex validation failed.")
                _nameErrorMessage.value = resources.getString(R.string.error_invalid_list_name)
            }
            is MaxListsReachedException -> {
                Timber.w(error, "Max lists reached.")
                _result.value = Resource.Error(resources.getString(R.string.error_max_lists_reached))
            }
            else -> {
                Timber.e(error, "An error occurred while creating new list.")
                _result.value = Resource.Error(resources.getString(R.string.error_create_list_failed))
            }
        }
    }

    /**
     * Loading is set before the call. The use case's count and name checks run synchronously on
     * the calling thread, because subscribeOn only affects subscribing to the returned Single.
     */
    fun createNewList(listName: String) {
        _result.value = Resource.Loading
        val disposable = createNewList.createList(listName, displayedProduct?.productReference)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                { onCreateSuccess(it) },
                { onCreateError(it) },
            )
        // Registered with the base class so the subscription can be disposed along with the view
        // model.
        addDisposable(disposable)
    }

    val result: LiveData<Resource<CreateShoppingListResult>> get() = _result
    val nameErrorMessage: LiveData<String> get() = _nameErrorMessage
}
