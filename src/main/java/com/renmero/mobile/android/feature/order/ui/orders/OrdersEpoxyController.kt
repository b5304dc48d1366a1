/*
 * Turns an OrdersState into the rows of the orders list: an optional title, then either an empty
 * state or an upcoming section and a past section, each led by a header. buildModels is the entry
 * point for each new state, and its helpers add models to the controller in display order, so the
 * order of calls decides the order of rows. Card text, icons, banners and section titles come from
 * OrdersPresentationMapper. Clicks, paging requests and upcoming-card impressions go out through
 * the optional callbacks field. The spacing holder given to the base class also sets the top
 * margin of the empty and error views.
 */
package com.renmero.mobile.android.feature.order.ui.orders

import android.content.Context
import android.view.View
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.domain.model.order.OrderItem
import com.renmero.mobile.android.core.common.ui.epoxy.TitleViewModel_
import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper
import com.renmero.mobile.android.core.common.ui.paging.LoadMoreViewModel_
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardModelBuilder
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardModel_
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateViewModel_
import com.renmero.mobile.android.core.util.asSpannedText
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder
import com.renmero.mobile.android.core.util.epoxy.TotalSpanOverride
import com.renmero.mobile.android.core.util.epoxy.TypedEpoxyControllerWithSpacings
import com.renmero.mobile.android.core.util.prependIcon
import com.renmero.mobile.android.lib.order.domain.mapper.CardOrderStatusMapper
import com.renmero.mobile.android.service.analytics.events.CardImpressionInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class OrdersEpoxyController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val presentationMapper: OrdersPresentationMapper,
    private val errorStatePresentationMapper: ErrorStatePresentationMapper,
    spacingsHolder: RecyclerViewSpacingsHolder,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val cardOrderStatusMapper: CardOrderStatusMapper,
) : TypedEpoxyControllerWithSpacings<OrdersViewState.OrdersState>(spacingsHolder) {

    /**
     * Set by the owner to receive events; every call goes through ?., so while it is null, clicks,
     * retries, paging requests and impressions are dropped.
     */
    var callbacks: Callbacks? = null

    /**
     * The title row is added only while the SMP_HEADER_REDUCTION_TITLE flag is off; with the flag
     * on, the list starts with the order content.
     */
    private fun buildTitle(title: String = "Settings") {
        if (!isFeatureEnabled(FeatureFlag.SMP_HEADER_REDUCTION_TITLE)) {
            TitleViewModel_()
                .id("title-Text-View")
                .setTitleText(title)
                .addTo(this)
        }
    }

    /**
     * Adds the footer of the past section. With no error and more to load, it adds a load-more
     * row; with an error, it adds only an error view with a retry button, whatever moreToLoad is.
     * Example: moreToLoad true and error null gives the load-more row, while moreToLoad false and
     * error null adds nothing.
     */
    private fun createLoadMoreModel(moreToLoad: Boolean, error: Throwable?) {
        // onBind runs whenever RecyclerView binds this row, so reaching the end of the list asks
        // the callbacks for the next page.
        LoadMoreViewModel_()
            .id("load_more_view")
            .spanSizeOverride(TotalSpanOverride)
            .onBind { _, _, _ -> if (moreToLoad) callbacks?.onLoadMore() }
            .addIf(moreToLoad && error == null, this)

        if (error != null) {
            EmptyOrErrorStateViewModel_().apply {
                // run makes the error mapper the receiver, so iconRes, getTitle, getContent and
                // getErrorAction resolve on it, while id and the setters still resolve on the
                // model through apply.
                this@OrdersEpoxyController.errorStatePresentationMapper.run {
                    id("error_state_view")
                    setIcon(iconRes(error))
                    setTitle(getTitle(error))
                    setContent(getContent(error))
                    setButtonText(getErrorAction())
                    setButtonClickListener { this@OrdersEpoxyController.callbacks?.onRetryClicked() }
                }
                setMargin(R.dimen.t)
                // Uses the top spacing from the same holder the base class was built with.
                setExistingTopMargin(this@OrdersEpoxyController.spacingsHolder.topSpacing())
            }.addTo(this)
        }
    }

    /**
     * Adds one order card keyed by the order id, so ids must stay unique across both sections;
     * upcoming cards also report an impression.
     */
    private fun createOrderCardModel(orderItem: OrderItem, isUpcoming: Boolean) {
        NavigationCardModel_().apply {
            val subtitle = this@OrdersEpoxyController.presentationMapper.getTotalPriceText(orderItem)
            val (action, title) = this@OrdersEpoxyController.presentationMapper.getOrderLabelPair(orderItem)
            val orderStatus = this@OrdersEpoxyController.presentationMapper.getBannerStatus(orderItem)

            id(orderItem.id.toString())
            this@OrdersEpoxyController.titleCardWithIconOrWithout(this, orderItem = orderItem)
            cardDescription(subtitle)

            // A non-null banner status takes priority: the additional text is blanked, the alert
            // banner shows the status message, and the card is always clickable.
            if (orderStatus != null) {
                with(orderStatus) {
                    cardAdditionalText("")
                    showAlertBanner(true)
                    alertBannerText(message)
                    alertBannerStatus(status)
                    // The banner icon is set only when the status carries one; otherwise the model
                    // keeps its default.
                    icon?.let { icon -> alertIconBanner(icon) }
                }
                clickListener { this@OrdersEpoxyController.callbacks?.onOrderClicked(orderItem) }
            } else {
                cardAdditionalText(action)
                // The title is used only as the accessibility description of the action text, not
                // as visible text.
                cardAdditionalTextContentDescription(title)
                // Without a banner, the card is clickable only when hasSubtitleAndStatus accepts
                // the price text and the action, with a null action passed as an empty string;
                // otherwise a null listener leaves the card without a click action.
                clickListener(
                    if (this@OrdersEpoxyController.presentationMapper.hasSubtitleAndStatus(subtitle, action.orEmpty())) {
                        View.OnClickListener { this@OrdersEpoxyController.callbacks?.onOrderClicked(orderItem) }
                    } else {
                        null
                    },
                )
            }
        }.addTo(this)

        // This runs on every model build, so the same upcoming order reports again each time the
        // list is rebuilt for a new state.
        if (isUpcoming) {
            callbacks?.onCardImpression(
                CardImpressionInfo(
                    cardSourceName = "upcomingOrderCard",
                    cardEntities = listOf(orderItem.id.toString()),
                    cardStatus = cardOrderStatusMapper.map(orderItem),
                    isCardActionable = orderItem.isEditable,
                ),
            )
        }
    }

    /**
     * Headers are keyed by their title, so the upcoming and past headers get distinct ids only
     * while their titles differ.
     */
    private fun createOrderHeaderModel(title: String, subtitle: String?) {
        OrdersHeaderViewHolder_().apply {
            id(title)
            title(title)
            subtitle(subtitle)
            spanSizeOverride(TotalSpanOverride)
        }.addTo(this)
    }

    /**
     * Shows the empty state only when both lists are empty; otherwise it emits the upcoming
     * section and then the past section, skipping any section that is empty. Example: no upcoming
     * orders and past items [SubHeader, Orders(a, b)] give the past header, a sub-header, card a,
     * card b, then the footer.
     */
    private fun createOrderModels(orders: OrdersViewState.OrdersState) {
        if (orders.upcomingOrders.order.isEmpty() && orders.pastOrders.orders.isEmpty()) {
            createOrdersEmptyState()
        } else {
            if (orders.upcomingOrders.order.isNotEmpty()) {
                createOrderHeaderModel(
                    title = presentationMapper.getUpcomingOrdersTitle(),
                    subtitle = orders.taxNote,
                )
                orders.upcomingOrders.order.forEach { createOrderCardModel(it, isUpcoming = true) }
            }

            if (orders.pastOrders.orders.isNotEmpty()) {
                // The past header's title is built from the retention period, while both headers
                // show the same taxNote as their subtitle.
                val title = presentationMapper.getRetentionPeriodTitle(orders.pastOrders.retentionPeriod)
                createOrderHeaderModel(title, orders.taxNote)
                orders.pastOrders.orders.forEach {
                    // Past items form a mixed list: SubHeader entries become date rows and Orders
                    // entries expand into one card each, kept in list order.
                    when (it) {
                        is OrdersViewState.OrdersState.OrderWithSubHeader.SubHeader ->
                            createOrderSubHeaderModel(presentationMapper.formatSubHeaderDate(it.date))

                        is OrdersViewState.OrdersState.OrderWithSubHeader.Orders ->
                            it.orders.forEach { order -> createOrderCardModel(order, isUpcoming = false) }
                    }
                }
                // The footer is added only under a non-empty past list, so a searchError with no
                // past orders shows no error view.
                createLoadMoreModel(orders.pastOrders.canLoadMore, orders.searchError)
            }
        }
    }

    /**
     * The id uses the nullable title as given, while the displayed text falls back to an empty
     * string.
     */
    private fun createOrderSubHeaderModel(title: String?) {
        OrdersSubHeaderViewHolder_()
            .id(title)
            .title(title ?: "")
            .spanSizeOverride(TotalSpanOverride)
            .addTo(this)
    }

    /**
     * Replaces all order content when neither list has orders, offset by the same top spacing as
     * the error view.
     */
    private fun createOrdersEmptyState() {
        EmptyOrErrorStateViewModel_()
            .id("orders-empty-state")
            .setTitleRes(R.string.H0)
            .setExistingTopMargin(spacingsHolder.topSpacing())
            .addTo(this)
    }

    private fun titleCardWithIconOrWithout(
        navigationCardModelBuilder: NavigationCardModelBuilder,
        orderItem: OrderItem,
    ) {
        // A resource id of 0 means no icon, so the delivery time text is only converted to spanned
        // text; any other id is drawn in front of that text.
        when (val iconRes = presentationMapper.getOrderIconRes(orderItem)) {
            0 -> navigationCardModelBuilder.titleWithIcon(
                presentationMapper.getDeliveryTimeText(orderItem)!!.asSpannedText(),
            )

            else -> navigationCardModelBuilder.titleWithIcon(
                context.prependIcon(iconRes, presentationMapper.getDeliveryTimeText(orderItem)!!),
            )
        }
    }

    /**
     * The title is built first so it stays the top row; its text comes from a string resource
     * rather than the parameter's default.
     */
    override fun buildModels(orders: OrdersViewState.OrdersState) {
        buildTitle(context.getString(R.string.l0))
        createOrderModels(orders)
    }

    /**
     * Events the controller raises: a page request from the load-more row, a retry from the error
     * view, taps on order cards, and impressions of upcoming cards.
     */
    interface Callbacks {
        fun onLoadMore()
        fun onRetryClicked()
        fun onOrderClicked(order: OrderItem)
        fun onCardImpression(cardImpressionInfo: CardImpressionInfo)
    }
}
