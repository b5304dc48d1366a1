/*
 * Describes the impression of a displayed banner, built from a Banner model plus the page view,
 * location, image URL, analytics link and position. Firebase gets a view_promotion event whose
 * params BannerEventsHelper builds from this event. Content experience gets an ADVERT_IMPRESSION
 * only for responsive banners. The web reporter gets one page component whose fields come from
 * buildPageComponentFields, serialized through the reporter services.
 */
package com.renmero.mobile.android.lib.advertisement.analytics.event

import com.renmero.mobile.android.lib.advertisement.analytics.utils.BannerEventsHelper
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.lib.advertisement.util.bannerSize
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.events.dto.PageComponentEventDto
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.ContentExperienceEvent
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.EventType
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * Only these six constructor properties take part in the data class's equals, hashCode and copy;
 * every other base value is derived from banner, and attributes stays empty because the primary
 * base constructor is used.
 */
data class BannerImpressionEvent(
    val banner: Banner,
    override val pageViewId: UUID,
    override val bannerLocation: BannerLocation,
    override val imgUrl: String?,
    override val analyticsLink: String?,
    override val sequence: Int?
) : BannerEvent(
    id = banner.id,
    name = banner.name,
    altText = banner.altText,
    pageViewId = pageViewId,
    bannerLocation = bannerLocation,
    isResponsiveBanner = banner is ResponsiveBanner,
    contentSource = banner.contentSource,
    segments = banner.segments,
    target = banner.target,
    bannerPlacement = banner.placement,
    bannerFormat = banner.format,
    imgUrl = imgUrl,
    // Falls back to the banner's own URI when the responsive target has none
    targetUri = banner.target?.uri
        ?: banner.targetUri,
    analyticsLink = analyticsLink,
    size = banner.bannerSize(),
) {
    /**
     * Non-responsive banners yield null here; a responsive banner sends its id as the only list
     * entry.
     */
    override fun toContentExperienceEvent() = if (!isResponsiveBanner) {
        null
    } else {
        ContentExperienceEvent(EventType.ADVERT_IMPRESSION, listOf(id))
    }

    /**
     * The params are built from the whole event, so any value set on it can reach Firebase.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices) =
        FirebaseAnalyticsEvent(
            name = "view_promotion",
            params = BannerEventsHelper.buildPromotionParams(this)
        )

    /**
     * commonEventData is read once, so the event data and its single page component carry the same
     * time value; a missing analyticsSessionId is passed on as null.
     */
    override fun toWebEvent(services: WebReporterServices) =
        services
            .commonEventData
            .let {
                // The component type follows isResponsiveBanner, which was derived from whether
                // banner is a ResponsiveBanner.
                val pageComponentType =
                    if (isResponsiveBanner) {
                        PageComponentEvent.PageComponent.Type.RESPONSIVE_BANNER_IMPRESSION
                    } else {
                        PageComponentEvent.PageComponent.Type.IMAGE_IMPRESSION
                    }

                // The DTO is passed to services.serialize in the next let, and its result is what
                // this method returns.
                PageComponentEventDto(
                    data = PageComponentEventDto.Data(
                        pageEventId = this.pageEventId,
                        pageViewId = pageViewId.toString(),
                        analyticsSessionId = it.analyticsSessionId?.value,
                        timestamp = it.time,
                        pageComponents = listOf(
                            PageComponentEventDto.PageComponentDto(
                                type = pageComponentType.toString(),
                                timestamp = it.time,
                                fields = buildPageComponentFields().map { param ->
                                    PageComponentEventDto.FieldDto(param.type.key, param.value)
                                }
                            )
                        )
                    )
                )
            }
            .let { services.serialize(it) }

    /**
     * listOfNotNull drops each optional entry whose value is missing, while id, name, location,
     * placement, content source and link type are always included, in that order.
     */
    fun buildPageComponentFields(): List<PageComponentEvent.PageComponent.Field> =
        listOfNotNull(
            PageComponentEvent.PageComponent.Field(
                type = PageComponentEvent.PageComponent.Field.Type.ENTRY_ID,
                value = id
            ),
            PageComponentEvent.PageComponent.Field(
                type = PageComponentEvent.PageComponent.Field.Type.ENTRY_NAME,
                value = name
            ),
            PageComponentEvent.PageComponent.Field(
                type = PageComponentEvent.PageComponent.Field.Type.LOCATION,
                value = this.bannerLocation.toString()
            ),
            PageComponentEvent.PageComponent.Field(
                type = PageComponentEvent.PageComponent.Field.Type.PLACEMENT,
                value = this.bannerPlacement.toString()
            ),
            PageComponentEvent.PageComponent.Field(
                type = PageComponentEvent.PageComponent.Field.Type.CONTENT_SOURCE,
                value = this.contentSource.toString()
            ),
            PageComponentEvent.PageComponent.Field(
                type = PageComponentEvent.PageComponent.Field.Type.LINK_TYPE,
                value = target?.linkType.toString()
            ),
            bannerFormat?.let {
                // The format field sends the format's value, not its toString().
                PageComponentEvent.PageComponent.Field(
                    type = PageComponentEvent.PageComponent.Field.Type.FORMAT,
                    value = it.value
                )
            },
            sequence?.let {
                // Sequence appears only when the caller gave a position.
                PageComponentEvent.PageComponent.Field(
                    type = PageComponentEvent.PageComponent.Field.Type.SEQUENCE,
                    value = it.toString()
                )
            },
            if (segments.isNotEmpty()) {
                // The segment ids go as one list string, so ids a and b become "[a, b]"; an empty
                // list adds no field.
                PageComponentEvent.PageComponent.Field(
                    type = PageComponentEvent.PageComponent.Field.Type.SEGMENT_ID,
                    value = segments.map { it.value }.toString()
                )
            } else {
                null
            },
            if (!targetUri.isNullOrEmpty()) {
                // A non-empty targetUri wins, and it already falls back from the target's uri to
                // the banner's own.
                PageComponentEvent.PageComponent.Field(
                    type = PageComponentEvent.PageComponent.Field.Type.TARGET_URL,
                    value = targetUri.toString()
                )
            } else {
                // Without a targetUri, the target's urls are joined with ", ", so [u1, u2] gives
                // "u1, u2"; a null target, null urls or an empty list adds no field.
                target?.urls?.takeIf { it.isNotEmpty() }?.let { targetUrls ->
                    PageComponentEvent.PageComponent.Field(
                        type = PageComponentEvent.PageComponent.Field.Type.TARGET_URL,
                        value = targetUrls.joinToString()
                    )
                }
            },
            size?.let {
                // size comes from banner.bannerSize() at construction, and the field is added only
                // when that is non-null.
                PageComponentEvent.PageComponent.Field(
                    type = PageComponentEvent.PageComponent.Field.Type.SIZE,
                    value = it.toString()
                )
            }
        )
}
