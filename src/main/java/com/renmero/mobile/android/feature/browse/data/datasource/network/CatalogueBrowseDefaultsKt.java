/*
 * Supplies defaults for CatalogueBrowseRestClient.getCatalog and then forwards the call with the
 * same argument order. Each set bit in the mask marks an argument the caller left out, and that
 * argument becomes null.
 */
package com.renmero.mobile.android.feature.browse.data.datasource.network;

import com.renmero.mobile.android.core.common.ui.ScreenSizeProvider;

import kotlin.coroutines.Continuation;

public abstract class CatalogueBrowseDefaultsKt {
  // Applies the null default for every optional argument whose bit is set in the mask.
  public static Object getCatalog(CatalogueBrowseRestClient _this, String categoryId, Integer page,
      String filter, String orderBy, ScreenSizeProvider.Size pageSize, Integer storeId,
      Continuation $completion, int $mask, Object $handler) {
    // A non-null handler is rejected before any defaults are applied.
    if ($handler != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCatalog");
    }
    // Bit 0x1 is never checked, so categoryId always passes as given. For example, a mask of 0x6
    // nulls page and filter, while orderBy, pageSize and storeId pass through unchanged.
    if (($mask & 0x2) != 0) {
      page = (Integer) null;
    }
    if (($mask & 0x4) != 0) {
      filter = (String) null;
    }
    if (($mask & 0x8) != 0) {
      orderBy = (String) null;
    }
    if (($mask & 0x10) != 0) {
      pageSize = (ScreenSizeProvider.Size) null;
    }
    if (($mask & 0x20) != 0) {
      storeId = (Integer) null;
    }
    return _this.getCatalog(categoryId, page, filter, orderBy, pageSize, storeId, $completion);
  }
}
