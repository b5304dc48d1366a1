package com.renmero.mobile.android.feature.pharmacyform.ui.model

import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.feature.pharmacyform.domain.usecase.WebViewData
import com.renmero.mobile.android.feature.pharmacyform.ui.compose.WebViewError
import com.renmero.mobile.android.lib.pharmacyform.domain.model.PharmacyProductItem
import org.joda.money.Money

// The pharmacy questionnaire's states, events and inputs (declared nowhere, written from PharmacyViewModel, the
// activity, its dialogs and composables).

/** The product shown, with [content] its title, and where its form stands. */
sealed class PharmacyState {
    abstract val reference: RetailerProductReference
    abstract val content: String

    val title: String get() = content

    /** The form page is loading and has not asked for the product yet. */
    data class WaitingForIntegrate(
        override val reference: RetailerProductReference,
        override val content: String,
        val url: String,
        val baseUrl: String,
    ) : PharmacyState()

    /** The page asked for the product: [webViewData] is handed to it. */
    data class ReadyToIntegrate(
        override val reference: RetailerProductReference,
        override val content: String,
        val webViewData: WebViewData,
    ) : PharmacyState()

    data class Saved(override val reference: RetailerProductReference, override val content: String) : PharmacyState()

    data class WebViewUnavailable(
        override val reference: RetailerProductReference,
        override val content: String,
        val errorMessage: String,
    ) : PharmacyState()

    data class ShipmentToEarly(override val reference: RetailerProductReference, override val content: String) :
        PharmacyState()

    data class ShipmentToEarlyRemovingProduct(
        override val reference: RetailerProductReference,
        override val content: String,
    ) : PharmacyState()

    data class TechnicalException(override val reference: RetailerProductReference, override val content: String) :
        PharmacyState()
}

sealed class PharmacyEvent {
    sealed class Finished : PharmacyEvent() {
        /** Each product is done; [fallbackMessage] tells of the last one taken out, if any. */
        data class Success(val fallbackMessage: String = "") : Finished()

        sealed class Failure : Finished() {
            /** A product taken out left the basket below [cost], its minimum, by [delta]. */
            data class BasketBelowMinimum(val cost: TaxationMoney, val delta: Money) : Failure()

            data object InitializationError : Failure()
        }
    }

    data object ShowDeleteConfirmation : PharmacyEvent()

    data object CloseDeleteConfirmation : PharmacyEvent()
}

/** The product the delete confirmation asks about, and whether its removal is under way. */
data class DeletedProductState(val product: String = "", val isConfirmed: Boolean = false)

sealed class PharmacyError {
    data class WebViewNotSupported(val webViewVersion: String) : PharmacyError()

    data class WebViewException(val error: WebViewError.LoadError) : PharmacyError()

    data class ShipmentDateToEarly(val message: String?) : PharmacyError()

    data class TechnicalException(val message: String?) : PharmacyError()
}

/** What the form page asks for. */
enum class ProductAction { DELETE_REQUEST, SAVE, READY_TO_INTEGRATE }

enum class ProductState { NONE, FILLED, DELETED }

class ProductWithState(val item: PharmacyProductItem, var state: ProductState)
