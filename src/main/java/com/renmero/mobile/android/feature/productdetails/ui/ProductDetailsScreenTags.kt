package com.renmero.mobile.android.feature.productdetails.ui

/**
 * Test tag constants and tag-building helpers for the product details screen.
 */
internal object ProductDetailsScreenTags {
  /**
   * No prefix begins another, so a prefix match finds items of one kind only.
   */
  const val LIFESTYLE_ICON_LABEL_PREFIX = "product_details_lifestyle_icon_label_"
  const val CERTIFICATION_ICON_LABEL_PREFIX = "product_details_certification_icon_label_"
  const val PROMOTION_ITEM_PREFIX = "product_details_promotion_item_"
  const val ADDITIONAL_DETAIL_TABLE_PREFIX = "product_details_additional_detail_table_"
  const val ADDITIONAL_DETAIL_SECTION_PREFIX = "product_details_additional_detail_section_"

  // Item-level tags are the prefix followed by the item's index.
  fun lifestyleIconLabelTag(index: Int): String = "$LIFESTYLE_ICON_LABEL_PREFIX$index"
  /**
   * certificationIconLabelTag(3) gives "product_details_certification_icon_label_3". The index is
   * not checked, so -1 ends the tag in "_-1".
   */
  fun certificationIconLabelTag(index: Int): String = "$CERTIFICATION_ICON_LABEL_PREFIX$index"
  fun promotionItemTag(index: Int): String = "$PROMOTION_ITEM_PREFIX$index"
  fun additionalDetailTableTag(index: Int): String = "$ADDITIONAL_DETAIL_TABLE_PREFIX$index"
  fun additionalDetailSectionTag(index: Int): String = "$ADDITIONAL_DETAIL_SECTION_PREFIX$index"
}
