/*
 * Hosts the full-screen product image viewer. `start` writes the starting position, the product
 * reference and the image references into intent extras as strings. The activity lazily parses
 * those extras back into references when it first needs them to build its fragment. `onCreate`
 * sets the layout and toolbar, then shows `ImageDetailFragment`. It reuses a fragment already
 * registered under the class simple name before creating a new one. Page views are reported with
 * the `PRODUCT_IMAGE` page id.
 */
package com.renmero.mobile.android.feature.productdetails.imagedetail.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ImageDetailActivity :
    Hilt_ImageDetailActivity(),
    PageViewEventProvider {

    /**
     * These lazy values parse the intent extras only on first access, which happens only when
     * `showImageDetailFragment` has to create a new fragment.
     */
    private val startingPosition by lazy { readStartingPosition() }
    private val retailerProductReference by lazy { readRetailerProductReference() }
    private val imageIds by lazy { readImageIds() }

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.PRODUCT_IMAGE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details_image_detail)
        setupToolbar(this, getString(R.string.productDetailsImageDetailCaption), true)
        showImageDetailFragment()
    }

    private fun showImageDetailFragment() {
        // After recreation the fragment manager has already restored the fragment under this tag,
        // so it is reused with its saved state instead of being rebuilt from the extras.
        val fragment = supportFragmentManager.findFragmentByTag(ImageDetailFragment::class.simpleName)
            ?: ImageDetailFragment.newInstance(startingPosition, retailerProductReference, imageIds)

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, ImageDetailFragment::class.simpleName).commit()
    }

    companion object {
        fun start(
            from: Activity,
            startingPosition: Int,
            retailerProductId: RetailerProductReference,
            imageIds: List<ImageReference>,
        ) {
            val intent = Intent(from, ImageDetailActivity::class.java)

            // Extras carry the references as plain strings; `readImageIds` turns them back with
            // `ImageReference.create`.
            val imageIdsStrings = imageIds.map { it.toString() }

            // These keys must match the ones the `read*` extension functions below look up.
            intent.putExtra("retailerProductId", retailerProductId.toString())
            intent.putExtra("startingPosition", startingPosition)
            intent.putStringArrayListExtra("imageIds", ArrayList<String>(imageIdsStrings))
            from.startActivity(intent)
        }
    }
}

/**
 * If the intent has no extras, `getInt` is never called and the null cast to `Int` throws instead
 * of defaulting to a position.
 */
private fun ImageDetailActivity.readStartingPosition() = intent.extras?.getInt("startingPosition") as Int

private fun ImageDetailActivity.readRetailerProductReference() =
    RetailerProductReference.create(intent.extras?.get("retailerProductId") as String)

private fun ImageDetailActivity.readImageIds() = (intent.extras?.getStringArrayList("imageIds") as List<String>).map {
    ImageReference.create(it)
}
