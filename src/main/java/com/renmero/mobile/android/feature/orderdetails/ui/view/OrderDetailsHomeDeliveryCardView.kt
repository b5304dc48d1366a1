/*
 * Renders a collapsible home delivery card from an inflated layout, with setters for the address
 * nickname, subtitle and alert banner. Clicking the card records an expand or collapse analytics
 * event chosen from the inherited state, only once a page view id is set, before the base class
 * handles the click.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.common.ui.model.Image
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.util.createAccessibilityDelegate
import com.renmero.mobile.android.core.util.setLabelledText
import com.renmero.mobile.android.feature.orderdetails.R
import com.renmero.mobile.android.feature.orderdetails.databinding.WidgetCardviewHomeDeliveryBinding
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageEventMapper

import com.renmero.mobile.android.core.common.ui.view.AnimatedCollapsibleWithTitleConstraintLayout
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.AndroidEntryPoint

import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint(AnimatedCollapsibleWithTitleConstraintLayout::class)
@ModelView
class OrderDetailsHomeDeliveryCardView @JvmOverloads constructor(
    context: Context,
) : Hilt_OrderDetailsHomeDeliveryCardView(context) {

    /**
     * Filled by Hilt injection; records the expand and collapse events.
     */
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * While null, onClick records no event.
     */
    private var pageViewId: UUID? = null

    private val binding: WidgetCardviewHomeDeliveryBinding = WidgetCardviewHomeDeliveryBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    /**
     * Inherited state 0 or 1 records the delivery expanded event and 2 or 3 the collapsed event;
     * other values record nothing.
     */
    override fun onClick(view: View) {
        pageViewId?.let { pageViewId ->
            when (state) {
                0, 1 ->
                    analyticsManager.recordEvent(PageEventMapper.trackDeliveryExpanded(pageViewId))

                2, 3 ->
                    analyticsManager.recordEvent(PageEventMapper.trackDeliveryCollapsed(pageViewId))

                else -> Unit
            }
        }
        super.onClick(view)
    }

    /**
     * A null nickname leaves the previous text unchanged.
     */
    fun setAddressNickname(value: CharSequence?) {
        if (value != null) {
            setLabelledText(
                binding.addressNickname,
                context.getString(R.string.feature_order_details_address_nickname),
                value,
            )
        }
    }

    /**
     * Visibility is controlled only here; setAlertMessage never changes it.
     */
    fun setAlertVisible(value: Boolean) {
        with(binding.alertBanner) {
            visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    /**
     * A null status keeps the banner's current status.
     */
    fun setAlertStatus(value: AlertBanner.Status?) {
        value?.let { status ->
            with(binding.alertBanner) {
                this.status = status
            }
        }
    }

    /**
     * Passes the message, null included, straight to the banner without touching its visibility.
     */
    fun setAlertMessage(value: CharSequence?) {
        with(binding.alertBanner) {
            setMessage(value)
        }
    }

    fun setPageViewId(value: UUID?) {
        pageViewId = value
    }

    /**
     * Hidden for null or empty text; the accessibility delegate is rebuilt from the same value.
     */
    fun setSubTitle(value: CharSequence?) {
        with(binding.subTitle) {
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = value
            accessibilityDelegate = createAccessibilityDelegate(value)
        }
    }

    class Model @AssistedInject constructor(
        @Assisted("title") val title: CharSequence?,
        @Assisted val image: Image?,
        @Assisted("date") val date: CharSequence?,
        @Assisted("direction") val direction: CharSequence?,
        @Assisted val showAlert: Boolean,
        @Assisted("alertMessage") val alertMessage: CharSequence?,
        @Assisted val alertStatus: AlertBanner.Status?,
    ) {
        @AssistedFactory
        interface Factory {
            fun create(
                @Assisted("title") title: CharSequence?,
                image: Image?,
                @Assisted("date") date: CharSequence?,
                @Assisted("direction") direction: CharSequence?,
                showAlert: Boolean,
                @Assisted("alertMessage") alertMessage: CharSequence?,
                alertStatus: AlertBanner.Status?,
            ): Model
        }
    }
}
