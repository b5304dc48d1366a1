/*
 * Builds the Epoxy grid models for the shopping lists screen from a ShoppingListsState. An error
 * or empty state gets a single state view. The list view state gets a header, one card per list
 * and an optional tax footer. Loading adds no models, so the grid shows nothing. The host sets
 * nullable callbacks through the onXxx setters and clears them with removeListeners. Most card
 * lambdas read those fields only when clicked. The header callback and the add-all listener are
 * read at build time, so changes to them reach the screen only after the next build. Card texts
 * come from ShoppingListPresentationMapper.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list

import android.content.Context
import com.airbnb.epoxy.VisibilityState
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ShoppingList
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.common.ui.paging.EmptySpaceViewModel_
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateViewModel_
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridFullWidth
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder
import com.renmero.mobile.android.core.util.epoxy.TypedEpoxyControllerWithGrid
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.feature.shoppinglists.ui.list.mapper.ShoppingListPresentationMapper
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent.PageComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ShoppingListsEpoxyController @Inject constructor(
    private val presentationMapper: ShoppingListPresentationMapper,
    private val gridCalculator: GridCalculator,
    spacingsHolder: RecyclerViewSpacingsHolder,
    @ApplicationContext context: Context,
) : TypedEpoxyControllerWithGrid<ShoppingListsViewModel.ShoppingListsState>(
    context,
    gridCalculator,
    spacingsHolder,
) {
    /**
     * Every callback starts as null. A click whose callback is still null does nothing, because
     * each one is called with ?.invoke.
     */
    private var onCreateListClicked: (() -> Unit)? = null
    private var onRetryClicked: (() -> Unit)? = null
    private var onSearchClicked: ((ListReference) -> Unit)? = null
    private var onMoreClicked: ((ListReference, String) -> Unit)? = null
    private var onViewListClicked: ((ListReference) -> Unit)? = null
    private var onAddAllClicked: ((ListReference) -> Unit)? = null
    private var onListImpression: ((PageComponent) -> Unit)? = null

    /**
     * The when covers every state subtype, and each call to this method adds models for exactly
     * one of them.
     */
    override fun buildModels(state: ShoppingListsViewModel.ShoppingListsState) {
        when (state) {
            is ShoppingListsViewModel.ShoppingListsState.Error -> {
                buildErrorModels()
            }
            is ShoppingListsViewModel.ShoppingListsState.Empty -> {
                buildEmptyModels()
            }
            is ShoppingListsViewModel.ShoppingListsState.ListView -> {
                buildListViewModels(state)
            }
            is ShoppingListsViewModel.ShoppingListsState.Loading -> Unit
        }
    }

    private fun buildErrorModels() {
        // The retry lambda reads onRetryClicked when tapped, not when built, so a listener set
        // after this build still receives the tap.
        shoppingListsErrorState { onRetryClicked?.invoke() }
            .setExistingTopMargin(spacingsHolder.topMargin)
            .addTo(this)
    }

    /**
     * The button reads onCreateListClicked at click time, unlike the header, which receives the
     * field's value as it is during the build.
     */
    private fun buildEmptyModels() {
        EmptyOrErrorStateViewModel_()
            .id("empty_state_view")
            .setIcon(R.drawable.ic_shopping_lists_empty)
            .setTitleRes(R.string.shopping_lists_empty_title)
            .setContentRes(R.string.shopping_lists_empty_message)
            .setButtonText(R.string.shopping_lists_empty_button)
            .setExistingTopMargin(spacingsHolder.topMargin)
            .setButtonClickListener { onCreateListClicked?.invoke() }
            .addTo(this)
    }

    private fun buildListViewModels(data: ShoppingListsViewModel.ShoppingListsState.ListView) {
        // callback gets the current value of onCreateListClicked. If it is null during this build,
        // the header button does nothing until the models are built again.
        ShoppingListsHeaderViewModel_()
            .id("header")
            .callback(onCreateListClicked)
            .spanSizeOverride(spanSizeCallback(GridFullWidth))
            .addTo(this)

        // Fills the remaining cells of the header row
        repeat(spanCount - 1) { id ->
            EmptySpaceViewModel_()
                .id("space_$id")
                .addTo(this)
        }

        // index is the position in data.lists and counts lists with no items too, so impression
        // sequence numbers match the full list order.
        data.lists.forEachIndexed { index, list ->
            if (list.itemCount == 0) {
                // A list with zero items gets a compact card with only search and more actions.
                // Like the full card, its id comes from the list id, so the card keeps its
                // identity across rebuilds.
                ShoppingListsListViewEmptyModel_()
                    .id(list.id.toString())
                    .name(list.name)
                    .secondaryAction { onSearchClicked?.invoke(list.id) }
                    .primaryAction { onMoreClicked?.invoke(list.id, list.name) }
                    .spanSizeOverride(spanSizeCallback(GridFullWidth))
                    .addTo(this)
            } else {
                // The add-all listener is taken as it is when the models are built
                val addAllListener = onAddAllClicked
                // Each action reads its callback field at click time, except onItemClick, which
                // uses the captured addAllListener. removeListeners therefore does not clear
                // add-all on cards that are already built.
                ShoppingListsListViewModel_()
                    .id(list.id.toString())
                    .name(list.name)
                    .total(presentationMapper.formatTotal(list))
                    .offers(presentationMapper.formatOffers(list))
                    .items(presentationMapper.formatItems(list))
                    .offersVisible(presentationMapper.hasOffers(list))
                    .onEmptyAction { onMoreClicked?.invoke(list.id, list.name) }
                    .productImages(list.productImageUrls)
                    .onRetry { onViewListClicked?.invoke(list.id) }
                    .onRefresh { onViewListClicked?.invoke(list.id) }
                    .onItemClick { addAllListener?.invoke(list.id) }
                    .spanSizeOverride(spanSizeCallback(GridFullWidth))
                    .impression(list.mapToPageComponent(index))
                    .onVisibilityStateChanged { model, _, visibilityState ->
                        if (visibilityState == VisibilityState.VISIBLE) {
                            // An impression is reported each time the card is reported VISIBLE.
                            // Nothing is sent if the model has no page component or no listener is
                            // set.
                            model.pageComponent?.let { onListImpression?.invoke(it) }
                        }
                    }
                    .addTo(this)
            }
        }

        // addIf adds the footer only when taxIncluded is true. Otherwise the model is built but
        // left out.
        ShoppingListTaxesFooterViewModel_()
            .id("taxes_footer")
            .addIf(data.taxIncluded, this)
    }

    /**
     * Example: the third list in data.lists, with 4 items, gives LIST_SEQUENCE "2" and
     * LIST_TOTAL_UNITS "4", together with its id as LIST_ID.
     */
    private fun ShoppingList.mapToPageComponent(sequence: Int) = PageComponent(
        PageComponent.Type.LIST_IMPRESSION,
        listOf(
            PageComponent.Field(PageComponent.Field.Type.LIST_ID, id.toString()),
            PageComponent.Field(PageComponent.Field.Type.LIST_TOTAL_UNITS, itemCount.toString()),
            PageComponent.Field(PageComponent.Field.Type.LIST_SEQUENCE, sequence.toString()),
        ),
    )

    /**
     * Each setter only replaces the stored callback, and null is allowed. For click actions read
     * at click time, the new value applies to the next click without a rebuild.
     */
    fun onAddAllClicked(listener: ((ListReference) -> Unit)?) {
        onAddAllClicked = listener
    }

    fun onMoreClicked(listener: ((ListReference, String) -> Unit)?) {
        onMoreClicked = listener
    }

    fun onSearchClicked(listener: ((ListReference) -> Unit)?) {
        onSearchClicked = listener
    }

    fun onViewListClicked(listener: ((ListReference) -> Unit)?) {
        onViewListClicked = listener
    }

    fun onCreateListClicked(listener: (() -> Unit)?) {
        onCreateListClicked = listener
    }

    fun onRetryClicked(listener: (() -> Unit)?) {
        onRetryClicked = listener
    }

    fun onListImpression(listener: ((PageComponent) -> Unit)?) {
        onListImpression = listener
    }

    /**
     * Clears all seven callbacks so the controller no longer holds the host's lambdas. Add-all and
     * header listeners already captured in built models stay until the next build.
     */
    fun removeListeners() {
        onCreateListClicked = null
        onRetryClicked = null
        onSearchClicked = null
        onMoreClicked = null
        onViewListClicked = null
        onAddAllClicked = null
        onListImpression = null
    }
}

/** The lists' error state, whose button calls [onRetry]. */
internal fun shoppingListsErrorState(onRetry: () -> Unit): EmptyOrErrorStateViewModel_ = EmptyOrErrorStateViewModel_()
    .id("error_state_view")
    .setIcon(R.drawable.ic_shopping_lists_error)
    .setTitleRes(R.string.shopping_lists_error_title)
    .setContentRes(R.string.shopping_lists_error_message)
    .setButtonText(R.string.shopping_lists_error_button)
    .setButtonClickListener { onRetry() }
