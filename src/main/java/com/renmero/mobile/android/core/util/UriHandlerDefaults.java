/*
 * Static helper for calling UriHandler.launchDeepLink when the caller leaves out the map argument.
 * The omitted map is replaced with an empty map.
 */
package com.renmero.mobile.android.core.util;

import android.app.Activity;
import android.net.Uri;

import java.util.Map;

import kotlin.collections.MapsKt;

public abstract class UriHandlerDefaults {
    // Reading the companion initialises UriHandler
    static {
        UriHandler.Companion companion = UriHandler.Companion;
    }

    public static void launchDeepLink$default(UriHandler uriHandler, Activity activity, Uri uri, Map map, int i, Object obj) {
        // A non-null trailing object marks a super call, and that kind of call is rejected here.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: launchDeepLink");
        }
        // Bit value 4 of the mask marks the map argument as omitted. For example, a mask of 4
        // turns map into an empty map before the launch.
        if ((i & 4) != 0) {
            map = MapsKt.emptyMap();
        }
        uriHandler.launchDeepLink(activity, uri, map);
    }
}
