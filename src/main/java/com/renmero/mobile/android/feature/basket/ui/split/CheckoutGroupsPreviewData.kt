/*
 * Builds fixed sample values for previews of the split basket screens: summary widget content and
 * its total price, ready-formatted label and amount rows, product models, and checkout data for a
 * shipping group. Each builder takes at most one argument, so a preview can vary only the price
 * text, the product id or the group type. Everything else is hard-coded, with amounts in EUR.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.reference.OrderReference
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
 * All five lines use the same amount, EUR 357.74, and the Items subtype. Only the second line is a
 * Saving; the others are Charges. The first and last lines carry notes, and the label numbering
 * skips 4, just as in previewLabelAmountPairs. The price argument reaches only the total as text,
 * so it is never checked against these line amounts.
 */
internal fun previewSummaryContent(price: String) =
    SummaryWidgetContent(
        totalPrice = previewTotalPrice(price),
        primaryLines = listOf(
            OrderSummaryLine(
                label = "1. Example label",
                note = "(extra note)",
                amount = Money.of(CurrencyUnit.EUR, 357.74),
                type = OrderSummaryLine.Type.Charge,
                subType = OrderSummaryLine.SubType.Items,
            ),
            OrderSummaryLine(
                label = "2. Example label",
                note = null,
                amount = Money.of(CurrencyUnit.EUR, 357.74),
                type = OrderSummaryLine.Type.Saving,
                subType = OrderSummaryLine.SubType.Items,
            ),
            OrderSummaryLine(
                label = "3. Example label",
                note = null,
                amount = Money.of(CurrencyUnit.EUR, 357.74),
                type = OrderSummaryLine.Type.Charge,
                subType = OrderSummaryLine.SubType.Items,
            ),
            OrderSummaryLine(
                label = "5. Extra long label with super extra long text",
                note = null,
                amount = Money.of(CurrencyUnit.EUR, 357.74),
                type = OrderSummaryLine.Type.Charge,
                subType = OrderSummaryLine.SubType.Items,
            ),
            OrderSummaryLine(
                label = "6. Extra long label with super extra long text",
                note = "(and note)",
                amount = Money.of(CurrencyUnit.EUR, 357.74),
                type = OrderSummaryLine.Type.Charge,
                subType = OrderSummaryLine.SubType.Items,
            ),
        ),
    )

/**
 * The price is used as given, with no formatting. additionalInfo is an
 * AlternatePronunciationString: its first string is the shown, abbreviated note and its second is
 * the spelled-out form. This is the same type singleGroupContent checks before it gives screen
 * readers asPronounced.
 */
internal fun previewTotalPrice(
    price: String,
) = SummaryWidgetTotalPrice(
    formattedPrice = price,
    additionalInfo = AlternatePronunciationString("(excl. additional charges)", "(excluding additional charges)"),
)

/**
 * These are the same five lines as ready-formatted label and amount pairs. The sign and the
 * highlighted amount differ per line, and any argument left out takes the LabelData or AmountData
 * default.
 */
internal fun previewLabelAmountPairs() =
    listOf(
        LabelData(text = "1. Example label", additionalText = "(extra note)") to
            AmountData(text = "+357.74€", highlighted = true),
        LabelData(text = "2. Example label") to
            AmountData(text = "-357.74€", highlighted = false),
        LabelData(text = "3. Example label") to
            AmountData(text = "-357.74€"),
        LabelData(text = "5. Extra long label with super extra long text") to
            AmountData(text = "357.74€"),
        LabelData(text = "6. Extra long label with super extra long text", additionalText = "(and note)") to
            AmountData(text = "357.74€"),
    )

/**
 * One order item of a group: the default product with an empty id.
 */
internal fun previewOrderItem() = createProductUIModel(
    productId = "",
)

/**
 * The alternatives button is shown, yet in the no-alternatives state. Pass a
 * productId to get distinct products.
 */
internal fun previewProduct(productId: String = "103128859") = createProductUIModel(productId = productId).run {
    // copy keeps every field of the created model, and inside buttons it replaces only
    // alternative. Any other button settings therefore come from createProductUIModel unchanged.
    copy(
        buttons = buttons.copy(
            alternative = ProductAlternativeUIModel(
                showAlternativeButton = true,
                viewState = AlternativeProductsButton.ViewState.NO_ALTERNATIVES,
                buttonText = "NO ALTERNATIVES",
            ),
        ),
    )
}

/**
 * Only groupType varies. There are no checkout restrictions, the threshold and the amount left to
 * it are one unit each, and the group is not checked out.
 */
internal fun previewCheckoutUiData(groupType: String) = CheckoutUiData(
    checkoutRestrictions = listOf(),
    minimumCheckoutThreshold = TaxationMoney(Money.of(CurrencyUnit.EUR, BigDecimal.ONE), Taxation.TAX_EXCLUDED),
    remainingAmountToThreshold = Money.of(CurrencyUnit.EUR, BigDecimal.ONE),
    isCheckedOut = false,
    groupData = ShippingGroupData(groupType, "", listOf(), null, OrderReference("")),
    hasSlotOrPriceChanged = false,
    isSplitCheckout = true,
)
