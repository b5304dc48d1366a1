/*
 * Builds the DeliveryDetailsUiModel for a delivery, either before checkout from DeliveryDetails or
 * after it from CheckedOutDeliveryDetails. Both public methods compute the address line, optional
 * delivery notes and collection instructions the same way. They then use a branch mapper that
 * returns title, subtitle and logo as a Triple. Each branch mapper picks a carrier-branded view, a
 * collection view titled with placeholderText, or a title that embeds the method and time window.
 * Carrier slot text comes from CarriersTimeSlotMapper and external addresses from
 * ExternalAddressPresentationMapper.
 */
package com.renmero.mobile.android.core.ui.deliverydetails

import javax.inject.Inject
import android.content.res.Resources
import com.renmero.mobile.android.core.common.data.dto.SlotTimesDisplayType
import com.renmero.mobile.android.core.common.domain.model.CheckedOutDeliveryDetails
import com.renmero.mobile.android.core.common.domain.model.CollectionInstructions
import com.renmero.mobile.android.core.common.domain.model.DeliveryDetails
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.core.common.ui.model.Image
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.DateFormat
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.HumanDisplay
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.UseTimezone
import com.renmero.mobile.android.core.util.ExternalAddress
import com.renmero.mobile.android.core.util.OnDemandProperties
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.android.core.util.time.isExtended

class DeliveryDetailsPresentationMapper @Inject constructor(
    private val resources: Resources,
    private val dateTimeFormatter: DateAndTimePresentationFormatter,
    private val carriersTimeSlotMapper: CarriersTimeSlotMapper,
    private val externalAddressPresentationMapper: ExternalAddressPresentationMapper,
    private val collectionInstructionsMapper: CollectionInstructionsPresentationMapper,
) {
    /**
     * The OnDemand and Standard cases build the same model shape and differ only in which mapper
     * supplies title, subtitle and logo. Passing addressInfoEnabled as false drops the delivery
     * notes even when they hold text.
     */
    fun toUiModel(deliveryDetails: DeliveryDetails, addressInfoEnabled: Boolean = true): DeliveryDetailsUiModel {
        val addressInfo = filterAddressInfo(
            addressInfo = deliveryDetails.addressInfo,
            addressInfoEnabled = addressInfoEnabled,
        )
        val collectionInstructions = formatCollectionInstructions(
            collectionInstructions = deliveryDetails.collectionInstructions,
        )
        val deliveryMethod = getDeliveryMethodLabel(deliveryMethod = deliveryDetails.deliveryMethod)
        val addressText = formatAddress(
            address = deliveryDetails.addressName to deliveryDetails.fullAddress,
            externalAddress = deliveryDetails.externalAddress,
        )

        return when (deliveryDetails) {
            is DeliveryDetails.OnDemand -> {
                val (deliveryTypeText, deliveryDetailsText, logo) = mapOnDemandDetails(deliveryDetails)
                DeliveryDetailsUiModel(
                    title = deliveryTypeText,
                    address = addressText,
                    subtitle = deliveryDetailsText,
                    actionButtonText = deliveryMethod,
                    collectionInstructions = collectionInstructions,
                    deliveryInstructions = addressInfo,
                    image = logo,
                )
            }

            is DeliveryDetails.Standard -> {
                val (deliveryTypeText, deliveryDetailsText, logo) = mapStandardDetails(deliveryDetails)
                DeliveryDetailsUiModel(
                    title = deliveryTypeText,
                    address = addressText,
                    subtitle = deliveryDetailsText,
                    actionButtonText = deliveryMethod,
                    collectionInstructions = collectionInstructions,
                    deliveryInstructions = addressInfo,
                    image = logo,
                )
            }
        }
    }

    /**
     * After checkout the delivery notes are always suppressed, because filterAddressInfo is called
     * with false. Collection instructions follow collectionPointsEnabled, and the action button
     * text is always null.
     */
    fun toCheckedOutUiModel(
        checkedOutDeliveryDetails: CheckedOutDeliveryDetails,
        collectionPointsEnabled: Boolean = true,
    ): DeliveryDetailsUiModel {
        val (deliveryTypeText, deliveryDetailsText, logo) = mapCheckedOutDetails(
            deliveryDetails = checkedOutDeliveryDetails,
        )
        val addressText = formatAddress(
            address = checkedOutDeliveryDetails.addressName to checkedOutDeliveryDetails.fullAddress,
            externalAddress = checkedOutDeliveryDetails.externalAddress,
        )
        val addressInfo = filterAddressInfo(
            addressInfo = checkedOutDeliveryDetails.addressInfo,
            addressInfoEnabled = false,
        )
        val collectionInstructions = formatCollectionInstructions(
            collectionInstructions = checkedOutDeliveryDetails.collectionInstructions,
            collectionPointsEnabled = collectionPointsEnabled,
        )

        return DeliveryDetailsUiModel(
            title = deliveryTypeText,
            address = addressText,
            subtitle = deliveryDetailsText,
            actionButtonText = null,
            collectionInstructions = collectionInstructions,
            deliveryInstructions = addressInfo,
            image = logo,
        )
    }

    /**
     * This is a getter, so the string is read from resources on each access. It serves as the
     * title for extended collection windows and on-demand collection.
     */
    private val placeholderText: String
        get() = resources.getString(R.string.V)

    /**
     * A null window yields an empty string, so callers' templates such as R.string.R and
     * R.string.Q still format, just with nothing inserted.
     */
    private fun formatTimeWindow(timeWindow: TimeWindow?): CharSequence =
        if (timeWindow == null) {
            ""
        } else {
            dateTimeFormatter.formatTimeRange(
                startDate = timeWindow.start,
                endDate = timeWindow.end,
                dateFormat = DateFormat.FUTURE_SHORT,
                useRelativeDates = HumanDisplay.RELATIVE_IN_SAME_ZONE,
                timeZone = UseTimezone.DELIVERY,
            )
        }

    /**
     * Each duration is formatted once, and then the same template is filled twice: once with the
     * written forms and once with their asPronounced forms. The returned
     * AlternatePronunciationString therefore keeps the display text and the spoken text in step.
     */
    private fun formatOnDemandCollection(onDemandProperties: OnDemandProperties.Collection): CharSequence {
        val collectionTime = onDemandProperties.collectionTimeInMinutes
        val deliveryTime = onDemandProperties.deliveryTimeInMinutes

        val collectionTimeFormatted = dateTimeFormatter.formatMinutes(
            resources = resources,
            time = collectionTime,
        )
        val deliveryTimeFormatted = dateTimeFormatter.formatMinutes(
            resources = resources,
            time = deliveryTime,
        )

        val displayFormat = formatDeliveryAndCollection(
            deliveryTimeFormatted,
            collectionTimeFormatted,
        )

        val pronunciationFormat = formatDeliveryAndCollection(
            deliveryTimeFormatted.asPronounced,
            collectionTimeFormatted.asPronounced,
        )

        return AlternatePronunciationString(
            asWritten = displayFormat,
            asPronounced = pronunciationFormat,
        )
    }

    /**
     * Argument order matters: delivery fills the first slot of R.string.U and collection fills the
     * second.
     */
    private fun formatDeliveryAndCollection(delivery: CharSequence, collection: CharSequence): String =
        resources.getString(R.string.U, delivery, collection)

    /**
     * The when is used as an expression over DeliveryMethod, so adding a new method value stops
     * compilation here until that value gets a label.
     */
    private fun getDeliveryMethodLabel(deliveryMethod: DeliveryMethod): String =
        when (deliveryMethod) {
            DeliveryMethod.HOME_DELIVERY -> {
                resources.getString(R.string.h)
            }

            DeliveryMethod.CUSTOMER_COLLECTION -> {
                resources.getString(R.string.k)
            }
        }

    /**
     * An external address takes priority over the name and full-address pair. Without one, the two
     * are joined as "name - full address".
     */
    private fun formatAddress(address: Pair<String?, String?>, externalAddress: ExternalAddress?): String =
        if (externalAddress != null) {
            externalAddressPresentationMapper.formatExternalAddress(externalAddress)
        } else {
            "${address.first} - ${address.second}"
        }

    /**
     * Blank or whitespace-only notes become null, so the model carries either meaningful text or
     * nothing.
     */
    private fun filterAddressInfo(addressInfo: String?, addressInfoEnabled: Boolean): String? =
        if (addressInfoEnabled) {
            addressInfo?.takeIf { it.isNotBlank() }
        } else {
            null
        }

    /**
     * Carrier info takes priority. A collection whose timeWindow.isExtended() is true comes next.
     * Everything else gets a title embedding the time window, with no subtitle and no logo. In the
     * carrier branch the carrier's own slotTimesDisplayType chooses dates or day counts, and the
     * subtitle is null when there is no time window.
     */
    private fun mapStandardDetails(standard: DeliveryDetails.Standard): Triple<String, CharSequence?, Image?> {
        val hasCarrierInfo = standard.carrierInfo != null

        val isCollectionWindow = standard.deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION &&
            standard.timeWindow?.isExtended() == true

        return when {
            hasCarrierInfo -> {
                // The earlier null check is held in a separate Boolean, which Kotlin cannot
                // smart-cast from, so the non-null value is obtained here.
                val carrierInfo = requireNotNull(standard.carrierInfo)
                val deliveryType = carrierInfo.name
                val logo = Image(carrierInfo.logoUrl, carrierInfo.name)
                val deliveryDetails = standard.timeWindow?.let { window ->
                    val timeSlotText = carriersTimeSlotMapper.formatTimeWindow(
                        slotType = carrierInfo.slotTimesDisplayType,
                        timeWindow = window,
                    )
                    resources.getString(R.string.M, timeSlotText)
                }

                Triple(deliveryType, deliveryDetails, logo)
            }

            isCollectionWindow -> {
                val deliveryType = placeholderText
                val deliveryDetails = formatTimeWindow(standard.timeWindow)

                Triple(deliveryType, deliveryDetails, null)
            }

            else -> {
                val formattedTimeWindow = formatTimeWindow(standard.timeWindow)
                val deliveryType = when (standard.deliveryMethod) {
                    DeliveryMethod.HOME_DELIVERY -> resources.getString(
                        R.string.R,
                        formattedTimeWindow,
                    )

                    DeliveryMethod.CUSTOMER_COLLECTION -> resources.getString(
                        R.string.Q,
                        formattedTimeWindow,
                    )
                }
                Triple(deliveryType, null, null)
            }
        }
    }

    /**
     * On-demand collection ignores carrier info and uses the placeholder title with duration text
     * that keeps a spoken form. Delivery shows the carrier name and logo. Its slot is built from
     * the delivery minutes with no collection minutes, so the start and end coincide. For example,
     * a RELATIVE slot of 90 minutes gives 0..0 days and therefore R.string.F.
     */
    private fun mapOnDemandDetails(onDemand: DeliveryDetails.OnDemand): Triple<String, CharSequence?, Image?> {
        val hasCarrierInfo = onDemand.carrierInfo != null
        val properties = onDemand.onDemandProperties
        return when (properties) {
            is OnDemandProperties.Collection -> {
                val deliveryType = placeholderText
                val deliveryDetails = formatOnDemandCollection(properties)
                Triple(deliveryType, deliveryDetails, null)
            }

            is OnDemandProperties.Delivery -> {
                if (!hasCarrierInfo) {
                    TODO("Case will be implemented with express delivery epic")
                }
                val carrierInfo = requireNotNull(onDemand.carrierInfo)
                val deliveryType = carrierInfo.name
                val logo = Image(carrierInfo.logoUrl, carrierInfo.name)
                val deliveryTime = carriersTimeSlotMapper.formatSlotTime(
                    slotType = carrierInfo.slotTimesDisplayType,
                    deliveryTimeInMinutes = properties.deliveryTimeInMinutes,
                    collectionTimeInMinutes = null,
                )
                val deliveryDetails = resources.getString(R.string.M, deliveryTime)
                Triple(deliveryType, deliveryDetails, logo)
            }
        }
    }

    /**
     * The default is true, so toUiModel always passes instructions through, and only
     * toCheckedOutUiModel can switch them off.
     */
    private fun formatCollectionInstructions(
        collectionInstructions: CollectionInstructions?,
        collectionPointsEnabled: Boolean = true,
    ): String? =
        if (collectionPointsEnabled) {
            collectionInstructionsMapper.mapInstructions(collectionInstructions = collectionInstructions)
        } else {
            null
        }

    /**
     * Follows the same order as mapStandardDetails, with two differences. Carrier windows are
     * always formatted as FIXED dates, whatever the carrier's own display type. A collection with
     * slot type ON_DEMAND joins the extended-window case under the placeholder title. In the final
     * branch, any method other than home delivery uses the collection template R.string.Q.
     */
    private fun mapCheckedOutDetails(
        deliveryDetails: CheckedOutDeliveryDetails,
    ): Triple<String, CharSequence?, Image?> {
        val hasCarrierInfo = deliveryDetails.carrierInfo != null
        val isCollectionWindow = deliveryDetails.deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION &&
            deliveryDetails.timeWindow?.isExtended() == true
        val isOnDemandCollection = deliveryDetails.deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION &&
            deliveryDetails.slotType == SlotType.ON_DEMAND
        return when {
            hasCarrierInfo -> {
                val carrierInfo = requireNotNull(deliveryDetails.carrierInfo)

                val deliveryType = carrierInfo.name
                val logo = Image(carrierInfo.logoUrl, carrierInfo.name)
                val deliveryTime = deliveryDetails.timeWindow?.let {
                    val formattedTimewWindow = carriersTimeSlotMapper.formatTimeWindow(
                        slotType = SlotTimesDisplayType.FIXED,
                        timeWindow = it,
                    )
                    resources.getString(R.string.M, formattedTimewWindow)
                }
                Triple(deliveryType, deliveryTime, logo)
            }

            // Here the subtitle is never null: a missing time window gives an empty string
            // instead.
            isCollectionWindow || isOnDemandCollection -> {
                val deliveryType = placeholderText
                val deliveryDetails = formatTimeWindow(deliveryDetails.timeWindow)
                Triple(deliveryType, deliveryDetails, null)
            }

            else -> {
                val formattedTimeWindow = formatTimeWindow(deliveryDetails.timeWindow)
                val deliveryType = when (deliveryDetails.deliveryMethod) {
                    DeliveryMethod.HOME_DELIVERY -> resources.getString(
                        R.string.R,
                        formattedTimeWindow,
                    )

                    else -> resources.getString(
                        R.string.Q,
                        formattedTimeWindow,
                    )
                }
                Triple(deliveryType, null, null)
            }
        }
    }
}
