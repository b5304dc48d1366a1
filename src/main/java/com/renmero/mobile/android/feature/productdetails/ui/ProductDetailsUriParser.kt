package com.renmero.mobile.android.feature.productdetails.ui

import android.net.Uri
import com.renmero.mobile.android.core.common.reference.RetailerProductReference

/**
 * Parses a deep-link [Uri] into a [RetailerProductReference].
 *
 * Supports the following query parameter names (in priority order):
 *   - `id`
 *   - `sku`
 *
 * The extracted value is treated as an opaque string.
 */
public class ProductDetailsUriParser {

  /**
   * Extracts the raw product identifier string from [uri], or returns null when neither
   * `id` nor `sku` is present.
   */
  private fun extractProductId(uri: Uri): String? {
    // id wins when both are present. A present but empty id, as in "?id=&sku=42", falls back to
    // sku.
    return uri.getQueryParameter(QUERY_PARAM_ID)?.ifEmpty { null } ?: uri.getQueryParameter(QUERY_PARAM_SKU)
  }

  /**
   * Parses [uri] and returns a [RetailerProductReference], or null when the URI does not
   * contain a non-empty product identifier.
   */
  public fun parseProductReference(uri: Uri): RetailerProductReference? {
    val productId = extractProductId(uri)
    // Only null and "" are rejected; a whitespace-only value still becomes a reference.
    return if (!productId.isNullOrEmpty()) RetailerProductReference(productId) else null
  }

  private companion object {
    const val QUERY_PARAM_ID = "id"
    const val QUERY_PARAM_SKU = "sku"
  }
}
