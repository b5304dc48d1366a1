/*
 * Holds the shared data of every banner analytics event: the banner's identity, page view,
 * location, targeting and optional display values. It marks each event as reportable to web,
 * Firebase and content-experience analytics, and leaves the conversion methods to subclasses. The
 * properties are open, so a data class subclass can override them and still pass the same values
 * up. A secondary constructor maps another argument set onto the primary one, and read-only
 * aliases expose the same values under those other names.
 */
package com.renmero.mobile.android.lib.advertisement.analytics.event

import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertSegmentId
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.ContentSource
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.ContentExperienceReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import java.util.UUID

/**
 * Because the properties are open, any getter in this class that reads them (the aliases below,
 * pageId) uses the subclass override when one exists.
 */
abstract class BannerEvent(
    open val id: String,
    open val name: String,
    open val altText: String,
    open val pageViewId: UUID,
    open val bannerLocation: BannerLocation,
    open val isResponsiveBanner: Boolean,
    open val contentSource: ContentSource,
    open val segments: List<AdvertSegmentId>,
    open val target: ResponsiveBanner.Target? = null,
    open val bannerPlacement: BannerPlacement? = null,
    open val bannerFormat: BannerFormat? = null,
    open val imgUrl: String? = null,
    open val targetUri: String? = null,
    open val analyticsLink: String? = null,
    open val sequence: Int? = null,
    open val size: Int? = null,
) : Event(),
    WebReportable,
    FirebaseReportable,
    ContentExperienceReportable {

    /**
     * bannerName fills both name and altText, and format wins over bannerType: format = null with
     * bannerType = X gives X. targetUri comes only from target, so a null target leaves it null,
     * and sequence always stays null on this path.
     */
    constructor(
        bannerId: String,
        bannerName: String,
        bannerType: BannerFormat?,
        pageViewId: UUID,
        parent: BannerLocation,
        isResponsive: Boolean,
        placement: BannerPlacement?,
        contentSource: ContentSource,
        format: BannerFormat?,
        segments: List<AdvertSegmentId>,
        target: ResponsiveBanner.Target?,
        imgUrl: String?,
        size: Int?,
        analyticsLink: String?,
        attributes: Map<String, String>,
    ) : this(
        id = bannerId,
        name = bannerName,
        altText = bannerName,
        pageViewId = pageViewId,
        bannerLocation = parent,
        isResponsiveBanner = isResponsive,
        contentSource = contentSource,
        segments = segments,
        target = target,
        bannerPlacement = placement,
        bannerFormat = format ?: bannerType,
        imgUrl = imgUrl,
        targetUri = target?.uri,
        analyticsLink = analyticsLink,
        size = size,
    ) {
        // This body runs after the primary constructor and its property initializers, so it
        // replaces the emptyMap() default; events built through the primary constructor keep an
        // empty map.
        this.attributes = attributes
    }

    /** Extra values the banner asks to be reported with its events. */
    var attributes: Map<String, String> = emptyMap()
        /**
         * With the private setter, only this class can change the map once the event is built.
         */
        private set

    /**
     * These aliases only read, so they stay in step with the open properties; bannerType and
     * format both return bannerFormat.
     */
    val bannerId: String get() = id
    val bannerName: String get() = name
    val bannerType: BannerFormat? get() = bannerFormat
    val placement: BannerPlacement? get() = bannerPlacement
    val format: BannerFormat? get() = bannerFormat
    val isResponsive: Boolean get() = isResponsiveBanner
    val parent: BannerLocation get() = bannerLocation

    /** The page the banner was shown on, as web analytics names it. */
    val pageId: String get() = bannerLocation.name

    /** The id under which this event goes to web analytics. */
    val pageEventId: String get() = getEventIdText()
}
