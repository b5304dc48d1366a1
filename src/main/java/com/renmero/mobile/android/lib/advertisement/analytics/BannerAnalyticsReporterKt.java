/*
 * Supplies Kotlin default-argument entry points for the two reporter calls. Each checks the mask,
 * replaces an omitted index with null and forwards every other argument unchanged to the given
 * reporter. reportBannerImpression returns nothing, while reportBannerClick returns the UUID the
 * reporter gives back.
 */
package com.renmero.mobile.android.lib.advertisement.analytics;

import com.renmero.mobile.android.lib.advertisement.domain.model.Banner;
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation;

import java.util.UUID;

public abstract class BannerAnalyticsReporterKt {
    public static void reportBannerImpression$default(BannerAnalyticsReporter bannerAnalyticsReporter, UUID uuid, Banner bannerData, String source, BannerLocation bannerLocation, Integer index, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportBannerImpression");
        }
        // Bit 16 stands for the fifth parameter, index. When it is set the caller left index out,
        // so it becomes null even if a value was passed in that slot.
        if ((mask & 16) != 0) {
            index = null;
        }
        bannerAnalyticsReporter.reportBannerImpression(uuid, bannerData, source, bannerLocation, index);
    }

    public static UUID reportBannerClick$default(BannerAnalyticsReporter bannerAnalyticsReporter, UUID uuid, Banner bannerData, String source, BannerLocation bannerLocation, Integer index, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportBannerClick");
        }
        if ((mask & 16) != 0) {
            index = null;
        }
        return bannerAnalyticsReporter.reportBannerClick(uuid, bannerData, source, bannerLocation, index);
    }
}
