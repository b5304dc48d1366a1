/*
 * Declares the conversions from basket network DTOs into basket domain models, one method per part
 * of the response, so a caller can assemble a Basket piece by piece. Most methods accept a
 * nullable DTO and return a nullable model, so a part missing from the response can stay missing
 * in the domain. mapSlot instead merges slot details with a delivery method, carrier info and a
 * price-changed flag into one Slot.
 */
package com.renmero.mobile.core.basket.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.data.datasource.network.dto.TaxesTotalsDto
import com.renmero.mobile.android.core.common.data.datasource.network.dto.loyalty.LoyaltyDto
import com.renmero.mobile.android.core.common.data.dto.SlotDetailsDto
import com.renmero.mobile.android.core.common.datamodel.loyalty.Loyalty
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.Slot
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.DeliveryDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.ElectronicProductsInfoDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.TotalMayChangeDto
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.Fulfillment
import com.renmero.mobile.core.basket.domain.model.PaymentChecks
import com.renmero.mobile.core.basket.domain.model.Totals

interface CommonBasketMapper {
    fun mapLoyalty(dto: LoyaltyDto?): Loyalty?

    fun mapTotals(totals: BasketDto.TotalsDto): Totals

    /**
     * Both the list and its elements may be null, but the result type allows no null elements, so
     * an implementation must convert or leave out null entries.
     */
    fun mapDtoList(dto: List<Any?>?): List<Any>?

    fun mapTaxes(dto: TaxesTotalsDto?): List<Any>

    /**
     * Unlike most mappers here, a null DTO must still yield a MedicalQuestionnaire because the
     * return type is non-null; mapTaxes has the same contract.
     */
    fun mapMedicalQuestionnaire(medicalQuestionnaireDto: BasketDto.MedicalQuestionnaireDto?): Basket.MedicalQuestionnaire

    fun mapBufferReservationMessage(reservationAlertDto: BasketDto.BufferReservationMessageDto?): Basket.BufferReservationMessage?

    fun mapSlot(slotDetails: SlotDetailsDto?, deliveryMethod: DeliveryMethod?, carrierInfo: CarrierInfo?, deliveryPriceChanged: Boolean): Slot?

    fun mapFulfillment(deliveryDto: DeliveryDto?): Fulfillment?

    fun mapItemList(items: List<Any>): List<Any>

    fun mapTotalMayChange(totalMayChange: TotalMayChangeDto?): Basket.TotalMayChange?

    fun mapElectronicProducts(dto: ElectronicProductsInfoDto?): Basket.ElectronicProductCollection?

    fun mapPaymentChecks(paymentChecksDto: BasketDto.PaymentChecksDto, basketPaymentChecksDto: BasketDto.BasketPaymentChecksDto?): PaymentChecks?
}
