package com.renmero.mobile.android.feature.shoppinglists.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.BasicShoppingListInfo
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * The add-to-lists sheet of one product: the customer's lists, each marked with whether it holds the product, and
 * putting the product on a list or taking it off as its box is ticked.
 */
class ShoppingListsProductBottomSheetViewModel @AssistedInject constructor(
    @Assisted val args: ShoppingListsProductBottomSheetFragmentArgs,
    private val repository: ShoppingListsRepository,
    private val schedulers: AppSchedulers,
) : AutoClearViewModel() {

    private val _lists = MutableLiveData<Resource<List<BasicShoppingListInfo>>>()
    val lists: LiveData<Resource<List<BasicShoppingListInfo>>> get() = _lists

    init {
        load()
    }

    fun load() {
        _lists.value = Resource.Loading
        repository.getListsContainingProduct(args.productItem.retailerProductReference)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ _lists.value = Resource.Success(it) }, { _lists.value = Resource.Error(it) })
            .autoClear()
    }

    /** Puts the product on [list] when [checked], takes it off otherwise; a refusal shows the lists as they are. */
    fun onListChecked(list: BasicShoppingListInfo, checked: Boolean) {
        val product = args.productItem.retailerProductReference
        (if (checked) repository.addProductToList(list.id, product) else repository.removeProductFromList(list.id, product))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ load() }, { load() })
            .autoClear()
    }

    @AssistedFactory
    interface Factory {
        fun create(args: ShoppingListsProductBottomSheetFragmentArgs): ShoppingListsProductBottomSheetViewModel
    }
}
