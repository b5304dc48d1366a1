/*
 * Navigation arguments for the promotion screen, carried in a Bundle under fixed keys. toBundle
 * writes them and fromBundle reads them back. Only the promotion reference and the promotion type
 * are required.
 */
package com.renmero.mobile.android.feature.promotion.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.io.Serializable
import java.util.UUID

/**
 * The arguments of the promotion screen: the promotion shown, its kind, a coupon code to apply and
 * the event and the page ([source]) that led there.
 */
data class PromotionFragmentArgs(
    val promotionReference: PromotionReference,
    val promotionType: PromotionType,
    val couponCode: String? = null,
    val sourceEventId: UUID? = null,
    val source: PageViewEvent.Source? = null,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("promotionReference", promotionReference)
        putSerializable("promotionType", promotionType)
        putString("couponCode", couponCode)
        // The cast selects the Serializable overload of putSerializable; a null id is stored as
        // null.
        putSerializable("sourceEventId", sourceEventId as Serializable?)
        putSerializable("source", source)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromotionFragmentArgs {
            // Set before reading, so the Parcelable and Serializable values are unmarshalled with
            // this module's class loader.
            bundle.setClassLoader(PromotionFragmentArgs::class.java.classLoader)
            // A missing reference or type fails with IllegalArgumentException naming the argument.
            // The three optional keys read as null when absent.
            val promotionReference = requireNotNull(bundle.getParcelable<PromotionReference>("promotionReference")) {
                "Argument \"promotionReference\" is missing"
            }
            val promotionType = requireNotNull(bundle.getSerializable("promotionType") as PromotionType?) {
                "Argument \"promotionType\" is missing"
            }
            return PromotionFragmentArgs(
                promotionReference = promotionReference,
                promotionType = promotionType,
                couponCode = bundle.getString("couponCode"),
                sourceEventId = bundle.getSerializable("sourceEventId") as UUID?,
                source = bundle.getSerializable("source") as PageViewEvent.Source?,
            )
        }
    }
}
