package com.renmero.mobile.android.feature.basket.ui.split

import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.ui.orderitems.OrderItemUiModel
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.feature.basket.ui.split.model.CheckoutUiData
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductAlternativeUIModel
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice
import com.renmero.mobile.android.lib.summarywidget.widget.AmountData
import com.renmero.mobile.android.lib.summarywidget.widget.LabelData
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import java.math.BigDecimal
import org.joda.money.CurrencyUnit
import org.joda.money.Money

/**
 * Preview data with five lines that all carry the same amount. Numbering jumps from 3 to 5, and
 * the long labels sit next to one with a note.
 */
internal fun previewSummaryContent(price: String) =
    SummaryWidgetContent(
        title = previewTotalPrice(price),
        lines = listOf(
            OrderSummaryLine(
                label = "1. Example label",
                additionalInformation = "(extra note)",
                amount = Money.of(CurrencyUnit.u, 357.74),
                type = OrderSummaryLine.Type.Charge,
                subType = OrderSummaryLine.SubType.Items,
            ),
            OrderSummaryLine(
                label = "2. Example label",
                additionalInformation = null,
                amount = Money.of(CurrencyUnit.u, 357.74),
                type = OrderSummaryLine.Type.Saving,
                subType = OrderSummaryLine.SubType.Items,
            ),
            OrderSummaryLine(
                label = "3. Example label",
                additionalInformation = null,
                amount = Money.of(CurrencyUnit.u, 357.74),
                type = OrderSummaryLine.Type.Charge,
                subType = OrderSummaryLine.SubType.Items,
            ),
            OrderSummaryLine(
                label = "5. Extra long label with super extra long text",
                additionalInformation = null,
                amount = Money.of(CurrencyUnit.u, 357.74),
                type = OrderSummaryLine.Type.Charge,
                subType = OrderSummaryLine.SubType.Items,
            ),
            OrderSummaryLine(
                label = "6. Extra long label with super extra long text",
                additionalInformation = "(and note)",
                amount = Money.of(CurrencyUnit.u, 357.74),
                type = OrderSummaryLine.Type.Charge,
                subType = OrderSummaryLine.SubType.Items,
            ),
        ),
    )

/**
 * The label has a short visible form and a fuller spoken form for screen readers.
 */
internal fun previewTotalPrice(
    price: String,
) = SummaryWidgetTotalPrice(
    formattedPrice = price,
    label = AlternatePronunciationString("(excl. additional charges)", "(excluding additional charges)"),
)

/**
 * These are the same five lines as ready-formatted label and amount pairs. The sign, bold weight
 * and isNew flag differ per line, and any argument left out takes the LabelData or AmountData
 * default.
 */
internal fun previewLabelAmountPairs() =
    listOf(
        LabelData(text = "1. Example label", additionalText = "(extra note)", isNew = true) to
            AmountData(formattedValue = "+357.74€", isBold = true),
        LabelData(text = "2. Example label") to
            AmountData(formattedValue = "-357.74€", isBold = false),
        LabelData(text = "3. Example label") to
            AmountData(formattedValue = "-357.74€"),
        LabelData(text = "5. Extra long label with super extra long text") to
            AmountData(formattedValue = "357.74€"),
        LabelData(text = "6. Extra long label with super extra long text", additionalText = "(and note)") to
            AmountData(formattedValue = "357.74€"),
    )

/**
 * Every field is empty or zero.
 */
internal fun previewOrderItem() = OrderItemUiModel(
    title = "",
    quantity = 0,
    price = "",
)

/**
 * Alternatives are flagged as present, yet the button shows the no-alternatives state. Pass a
 * productId to get distinct products.
 */
internal fun previewProduct(productId: String = "103128859") = createProductUIModel(productId = productId).copy(
    alternatives =
        ProductAlternativeUIModel(
            hasAlternatives = true,
            viewState = AlternativeProductsButton.ViewState.NO_ALTERNATIVES,
            label = "NO ALTERNATIVES",
        ),
)

/**
 * Only groupType varies. There are no timeslots, both costs are one unit, and the product list is
 * collapsed.
 */
internal fun previewCheckoutUiData(groupType: String) = CheckoutUiData(
    timeslots = listOf(),
    transportCostMoney = TaxationMoney(Money.of(CurrencyUnit.w, BigDecimal.ONE), Taxation.TAX_EXCLUDED),
    productsCostMoney = Money.of(CurrencyUnit.w, BigDecimal.ONE),
    isProductListExpanded = false,
    shippingGroupData = ShippingGroupData(groupType, "", listOf(), null, OrderReference("")),
    taxationEnforced = false,
)
