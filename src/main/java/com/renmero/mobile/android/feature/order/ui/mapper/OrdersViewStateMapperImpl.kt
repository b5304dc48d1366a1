/*
 * Turns order data into the home feed's orders view state: a list of recent-order cards, and the
 * message for an order being edited. Each recent order is mapped by its own
 * SingleUpcomingOrderMapper, made through the assisted factory. The tax flag is passed through
 * unchanged.
 */
package com.renmero.mobile.android.feature.order.ui.mapper

import android.content.Context
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.order.Order
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.home.R
import com.renmero.mobile.android.lib.order.ui.mapper.OrdersViewStateMapper
import com.renmero.mobile.android.lib.order.ui.model.OrdersViewState
import com.renmero.mobile.android.lib.slot.mapper.NextAvailableSlotPresentationMapper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.joda.time.DateTime

class OrdersViewStateMapperImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val nextAvailableSlotPresentationMapper: NextAvailableSlotPresentationMapper,
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
    private val taxPresentationFormatter: TaxPresentationFormatter,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val alternatePronunciationStringFactory: AlternatePronunciationString.Factory,
    private val singleUpcomingOrderMapperFactory: SingleUpcomingOrderMapper.Factory,
) : OrdersViewStateMapper {

    /**
     * Only Success yields cards. Error gives an empty list flagged as an error, and any other
     * state, such as loading, gives an empty list without the flag. Example: Success with two
     * orders gives two OrderCards in the same order.
     */
    override fun mapRecent(recentOrders: Resource<List<Order>>, shouldDisplayTaxInfo: Boolean): OrdersViewState.Recent =
        when (recentOrders) {
            is Resource.Success -> OrdersViewState.Recent(recentOrders.data.map { singleUpcomingOrderMapperFactory.create(it).map() }, isError = false, showTaxInfo = shouldDisplayTaxInfo)
            is Resource.Error<*> -> OrdersViewState.Recent(emptyList(), isError = true, showTaxInfo = shouldDisplayTaxInfo)
            else -> OrdersViewState.Recent(emptyList(), isError = false, showTaxInfo = shouldDisplayTaxInfo)
        }

    /**
     * The message fills the being-edited string with the latest update time, formatted in the
     * FUTURE_SHORT date style. The order reference is passed through unchanged.
     */
    override fun mapBeingEdited(orderId: OrderReference, latestUpdateTime: DateTime): OrdersViewState.BeingEdited =
        OrdersViewState.BeingEdited(
            orderReference = orderId,
            message = context.getString(
                R.string.home_order_being_edited,
                dateAndTimePresentationFormatter.formatDateTime(latestUpdateTime, DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT),
            ),
        )
}
