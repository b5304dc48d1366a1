/*
 * Builds the page components reported when a customer sees a product review or a product's ratings
 * dashboard. Each function wraps its input's text values as Fields in a fixed order under one
 * component type. The results go into a PageComponentEvent. ProductRatingsDashboardImpressionEvent
 * holds the dashboard's values, already formatted as text.
 */
package com.renmero.mobile.android.service.analytics.events

/**
 * Turns the reviews and the ratings dashboard the customer has seen into the page components the analytics
 * service records.
 */
object ProductReviewImpressionMapper {

    /**
     * A review becomes a REVIEW_IMPRESSION with its star rating, its position in the list, its
     * submission date and whether the retailer replied, in that order.
     */
    fun reviewImpression(event: ProductReviewImpressionEvent): PageComponentEvent.PageComponent =
        PageComponentEvent.PageComponent(
            type = PageComponentEvent.PageComponent.Type.REVIEW_IMPRESSION,
            fields = listOf(
                field(PageComponentEvent.PageComponent.Field.Type.RATING, event.productStarRating),
                field(PageComponentEvent.PageComponent.Field.Type.SEQUENCE, event.sequence),
                field(PageComponentEvent.PageComponent.Field.Type.SUBMITTED_DATE, event.submittedDate),
                field(PageComponentEvent.PageComponent.Field.Type.HAS_RETAILER_RESPONSE, event.hasResponseFromRetailer),
            ),
        )

    /**
     * with() lets the fields below read the dashboard's properties directly.
     */
    fun ratingsDashboardImpression(
        dashboardImpressionEvent: ProductRatingsDashboardImpressionEvent,
    ): PageComponentEvent.PageComponent = with(dashboardImpressionEvent) {
        // RATING carries the average, followed by the count for each star level. For example, an
        // average of "4.2" with "3" one-star reviews gives RATING=4.2 and ONE_STAR_COUNT=3.
        PageComponentEvent.PageComponent(
            type = PageComponentEvent.PageComponent.Type.RATINGS_DASHBOARD_IMPRESSION,
            fields = listOf(
                field(PageComponentEvent.PageComponent.Field.Type.RATING, avgRating),
                field(PageComponentEvent.PageComponent.Field.Type.ONE_STAR_COUNT, oneStarRating),
                field(PageComponentEvent.PageComponent.Field.Type.TWO_STAR_COUNT, twoStarRating),
                field(PageComponentEvent.PageComponent.Field.Type.THREE_STAR_COUNT, threeStarRating),
                field(PageComponentEvent.PageComponent.Field.Type.FOUR_STAR_COUNT, fourStarRating),
                field(PageComponentEvent.PageComponent.Field.Type.FIVE_STAR_COUNT, fiveStarRating),
            ),
        )
    }

    /**
     * Shortens the repeated Field constructor calls. Values must already be strings.
     */
    private fun field(type: PageComponentEvent.PageComponent.Field.Type, value: String) =
        PageComponentEvent.PageComponent.Field(type, value)
}

/**
 * A product's average rating and the count of reviews for each number of stars, as the ratings dashboard shows
 * them.
 */
data class ProductRatingsDashboardImpressionEvent(
    val avgRating: String,
    val oneStarRating: String,
    val twoStarRating: String,
    val threeStarRating: String,
    val fourStarRating: String,
    val fiveStarRating: String,
)
