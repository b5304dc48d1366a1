/*
 * Carries the data for a product detail view and converts it into a Firebase "view_item" event
 * with one nested item Bundle. The class also declares the Facebook, AppsFlyer and Salesforce
 * reportable interfaces, but only the Firebase conversion appears here. Unlike the click event,
 * most optional values are left out of the Bundle when they are null. Name, brand and variant are
 * the exception: they fall back to empty strings.
 */
package com.renmero.mobile.android.service.analytics.events

import android.os.Bundle
import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.appsflyer.AppsFlyerReportable
import com.renmero.mobile.android.service.analytics.reporters.facebook.FacebookReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.salesforce.SalesforceReportable
import org.joda.money.Money

/**
 * imageCount is a String and is stored as-is, with putString rather than a numeric put.
 */
@Suppress("LongParameterList")
public data class ProductDetailViewEvent(
    private val retailerProductId: RetailerProductReference,
    private val name: String?,
    private val price: Money?,
    private val variant: String?,
    private val brand: String?,
    private val customerId: String?,
    private val emptyBasket: Boolean,
    private val ordersCountForLast90Days: Int?,
    private val hasActiveSubscription: Boolean,
    private val isFavorite: Boolean,
    private val isFeatured: Boolean,
    private val isOnPromotion: Boolean,
    private val promotionIds: String?,
    private val hfssDisplayRestrictionGroup: String?,
    private val campaign: PromotedCampaign?,
    private val canAddToCart: Boolean,
    private val imageCount: String,
    private val index: Int?,
    private val itemListName: String?,
    private val rating: Float?,
    private val categoryPath: List<String>,
) : Event(), FirebaseReportable, FacebookReportable, AppsFlyerReportable, SalesforceReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            "view_item",
            bundleOf(
                "items" to Bundle().apply {
                    putString("item_id", retailerProductId.toString())
                    // name, brand and variant use orEmpty, so these keys always exist and hold ""
                    // when the value is missing.
                    putString("item_name", name.orEmpty())
                    putString("item_brand", brand.orEmpty())
                    putInt("quantity", 1)
                    putString("item_variant", variant.orEmpty())
                    // Nullable extras such as this restriction group and promotionIds are written
                    // only when non-null, so a missing value means an absent key.
                    hfssDisplayRestrictionGroup?.let { putString("hfss_display_restriction_group", it) }
                    putBoolean("is_on_promotion", isOnPromotion)
                    promotionIds?.let { putString("promotion_ids", it) }
                    putBoolean("is_favorite", isFavorite)
                    putBoolean("is_featured", isFeatured)
                    // Inside run, the campaign is the innermost receiver. id and name therefore
                    // resolve to the campaign's properties, not to this event's name field.
                    campaign?.run {
                        putString("featured_campaign_id", id)
                        putString("featured_campaign_name", name)
                    }
                    putBoolean("can_add_to_cart", canAddToCart)
                    putString("image_count", imageCount)
                    // The index is stored as a Long, matching the click event's "index" type.
                    index?.let { putLong("index", index.toLong()) }
                    itemListName?.let { putString("item_list_name", it) }
                    // Currency and price are written together or not at all, depending on whether
                    // a price exists.
                    price?.let {
                        putString("currency", it.currencyUnit.code)
                        putDouble("price", it.amount.toDouble())
                    }
                    rating?.let { putFloat("rating", it) }
                    // Category keys come last and would overwrite any earlier key with the same
                    // name.
                    FirebaseItemCategoryMapper.map(categoryPath).forEach {
                        putString(it.first, it.second)
                    }
                },
            ),
        )
}
