/*
 * Describes a click on a banner for analytics, copying the banner's fields into the BannerEvent
 * base and turning them into three reporter formats. Firebase gets a select_promotion event whose
 * parameters come from a shared helper. The web reporter gets a serialized page event whose type
 * depends on whether the banner is responsive and whose attributes come from getAttributes. The
 * content-experience reporter gets an event only for responsive banners. The page view id,
 * location, image URL, analytics link and sequence come from the caller rather than from the
 * banner.
 */
package com.renmero.mobile.android.lib.advertisement.analytics.event

import com.renmero.mobile.android.lib.advertisement.analytics.utils.BannerEventsHelper
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertSegmentId
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.lib.advertisement.util.eventAttributes
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.events.dto.PageEventDto
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.ContentExperienceEvent
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.EventType
import com.renmero.mobile.android.service.analytics.reporters.experiment.ExperimentReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices

import java.util.UUID

data class BannerClickedEvent(
    val banner: Banner,
    override val pageViewId: UUID,
    override val bannerLocation: BannerLocation,
    override val imgUrl: String?,
    override val analyticsLink: String?,
    override val sequence: Int?
) : BannerEvent(
    bannerId = banner.id,
    bannerName = banner.name,
    bannerType = banner.type,
    pageViewId = pageViewId,
    parent = bannerLocation,
    isResponsive = banner is ResponsiveBanner,
    placement = banner.placement,
    contentSource = banner.contentSource,
    format = banner.format,
    segments = banner.segments,
    target = banner.target,
    imgUrl = imgUrl,
    size = banner.size,
    analyticsLink = analyticsLink,
    attributes = banner.eventAttributes()
),
    ExperimentReportable {

    override fun toFirebaseEvent(
        services: FirebaseReporterServices,
    ): FirebaseAnalyticsEvent {
        return FirebaseAnalyticsEvent(
            name = "select_promotion",
            params = BannerEventsHelper.firebaseParams(this)
        )
    }

    override fun toWebEvent(services: WebReporterServices): String {
        val common = services.commonEventData

        // Responsive banners report RESPONSIVE_BANNER_CLICKED and all others IMAGE_CLICKED; the
        // chosen id and description fill eventType and eventDesc.
        val pageEventType = if (isResponsive) {
            PageEvent.Type(
                id = "RESPONSIVE_BANNER_CLICKED",
                description = "User clicked a responsive banner displayed on the page",
            )
        } else {
            PageEvent.Type(
                id = "IMAGE_CLICKED",
                description = "User clicked an image displayed on the page (e.g. banner)",
            )
        }

        // sessionId is null when the common data holds no analytics session.
        val analytics = PageEventDto(
            PageEventDto.Data(
                pageId = pageId,
                pageViewId = pageViewId.toString(),
                sessionId = common.analyticsSessionId?.value,
                timestamp = common.time,
                eventType = pageEventType.id,
                eventDesc = pageEventType.description,
                attributes = getAttributes().map {
                    PageEventDto.AttributeDto(
                        name = it.name,
                        value = it.value
                    )
                }
            )
        )

        return services.serialize(analytics)
    }

    override fun reportContentExperience(): ContentExperienceEvent? {
        // Non-responsive clicks produce no content-experience event; responsive ones report
        // ADVERT_CLICK carrying only this banner's id.
        if (isResponsive.not()) return null

        return ContentExperienceEvent(
            eventType = EventType.ADVERT_CLICK,
            bannerIds = listOf(bannerId)
        )
    }

    /**
     * listOfNotNull drops each optional attribute whose source is null, so the list holds six
     * fixed entries plus up to five more. link_type becomes the string "null" when there is no
     * target, because toString is called on the null result.
     */
    fun getAttributes(): List<PageEvent.PageAttribute> = listOfNotNull(
        PageEvent.PageAttribute("entryId", bannerId),
        PageEvent.PageAttribute("entryName", bannerName),
        PageEvent.PageAttribute("location", bannerLocation.toString()),
        PageEvent.PageAttribute("placement", placement.toString()),
        PageEvent.PageAttribute("contentSource", contentSource.toString()),
        PageEvent.PageAttribute("link_type", target?.linkType.toString()),

        bannerType?.let {
            // format uses the banner type's value and is left out when the type is null.
            PageEvent.PageAttribute("format", it.value)
        },

        segments
            .takeIf(List<AdvertSegmentId>::isNotEmpty)
            ?.map(AdvertSegmentId::value)?.toString()?.let {
                // Segment ids are reported as a list string, so ids A and B give "[A, B]"; an
                // empty list leaves the attribute out.
                PageEvent.PageAttribute("segmentId", it)
            },
        sequence?.let {
            PageEvent.PageAttribute("sequence", it.toString())
        },
        // Without a target URI, the target's URLs are reported instead
        targetUri
            ?.takeIf { it.isNotEmpty() }
            ?.toString()?.let {
                PageEvent.PageAttribute("target_url", it)
            } ?: target?.urls?.takeIf { it.isNotEmpty() }?.joinToString()?.let {
                // Target URLs are joined with ", ", so two URLs give "u1, u2"; an empty or missing
                // list leaves target_url out.
                PageEvent.PageAttribute("target_url", it)
            },
        size?.let {
            PageEvent.PageAttribute("size", it.toString())
        }
    )
}
