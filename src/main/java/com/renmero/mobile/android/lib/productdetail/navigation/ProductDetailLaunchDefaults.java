/*
 * Supplies default-argument entry points for the product detail launcher's getIntent and launch.
 * Each takes the full argument list plus a bit mask, replaces every argument whose bit is set with
 * its default, and forwards the result to the launcher. A non-null last argument is rejected with
 * UnsupportedOperationException before anything is forwarded. The context or activity and the
 * product reference have no mask bit, so they always pass through as given.
 */
package com.renmero.mobile.android.lib.productdetail.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign;
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData;
import com.renmero.mobile.android.core.common.reference.RetailerProductReference;

public abstract class ProductDetailLaunchDefaults {
    static {
        // Touches the launcher's companion so that the launcher class is initialised
        ProductDetailActivityLauncher.Companion companion = ProductDetailActivityLauncher.Companion;
    }

    /**
     * Mask bits map to arguments by position: 4 sets value to 0.0, 8 sets flag to false, 16 sets
     * secondFlag to true, 32 nulls the campaign, 64 substitutes new AnalyticsProductListData(null,
     * -1), and 128 nulls number. For example, mask 36 (4 plus 32) sends value 0.0 and a null
     * campaign and keeps the other given values.
     */
    public static Intent getIntent$default(ProductDetailActivityLauncher productDetailActivityLauncher, Context context, RetailerProductReference retailerProductReference, double value, boolean flag, boolean secondFlag, PromotedCampaign promotedCampaign, AnalyticsProductListData analyticsProductListData, Integer number, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIntent");
        }
        return productDetailActivityLauncher.getIntent(context, retailerProductReference, (mask & 4) != 0 ? 0.0d : value, (mask & 8) != 0 ? false : flag, (mask & 16) != 0 ? true : secondFlag, (mask & 32) != 0 ? null : promotedCampaign, (mask & 64) != 0 ? new AnalyticsProductListData(null, -1) : analyticsProductListData, (mask & 128) != 0 ? null : number);
    }

    /**
     * Uses the same mask bits and defaults as getIntent$default, so building an intent and
     * launching directly get identical defaults; changing one table without the other would make
     * them differ.
     */
    public static void launch$default(ProductDetailActivityLauncher productDetailActivityLauncher, Activity activity, RetailerProductReference retailerProductReference, double value, boolean flag, boolean secondFlag, PromotedCampaign promotedCampaign, AnalyticsProductListData analyticsProductListData, Integer number, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: launch");
        }
        productDetailActivityLauncher.launch(activity, retailerProductReference, (mask & 4) != 0 ? 0.0d : value, (mask & 8) != 0 ? false : flag, (mask & 16) != 0 ? true : secondFlag, (mask & 32) != 0 ? null : promotedCampaign, (mask & 64) != 0 ? new AnalyticsProductListData(null, -1) : analyticsProductListData, (mask & 128) != 0 ? null : number);
    }
}
