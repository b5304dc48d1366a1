/*
 * Shows a swipeable pager of large product images above a thumbnail strip that stays in sync with
 * it. Arguments are read in `onActivityCreated`, and a saved position, if any, overrides the
 * starting one before the pager and thumbnails are set up. Swiping a page and tapping a thumbnail
 * both update `currentPosition` and push a copy of the thumbnail state with the new selected
 * index. `currentPosition` is written back under the same key as the argument so recreation
 * reopens the last viewed image.
 */
package com.renmero.mobile.android.feature.productdetails.imagedetail.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.feature.productdetails.databinding.FragmentProductDetailsImageDetailBinding
import com.renmero.mobile.android.network.ImageUrlProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.properties.Delegates

@AndroidEntryPoint(Fragment::class)
class ImageDetailFragment : Hilt_ImageDetailFragment(R.layout.fragment_product_details_image_detail) {

    private val binding by viewBinding(FragmentProductDetailsImageDetailBinding::bind)

    lateinit var imagePagerAdapter: ImagePagerAdapter

    /**
     * `Delegates.notNull` throws if this is read before `onActivityCreated` assigns it.
     */
    private var currentPosition by Delegates.notNull<Int>()
    private lateinit var retailerProductId: RetailerProductReference
    private lateinit var imageIds: List<ImageReference>

    @Inject lateinit var imageUrlProvider: ImageUrlProvider
    lateinit var thumbnailController: ThumbnailController
    private lateinit var thumbnailState: ThumbnailState

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("startingPosition", currentPosition)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Unlike the activity's intent, these arguments hold the reference objects themselves (see
        // `newInstance`), so they are cast back directly without parsing strings.
        currentPosition = arguments?.get("startingPosition") as Int
        retailerProductId = arguments?.get("retailerProductId") as RetailerProductReference
        imageIds = arguments?.get("imageIds") as List<ImageReference>
        // The saved position wins over the argument: started at 0 and swiped to 3, the fragment
        // reopens at 3 after rotation.
        currentPosition = savedInstanceState?.getInt("startingPosition") ?: currentPosition
        setupPager()
        setupThumbnails()
    }

    private fun setupPager() {
        imagePagerAdapter = ImagePagerAdapter(imageUrlProvider, retailerProductId, imageIds)

        binding.imagePager.apply {
            adapter = imagePagerAdapter
            setCurrentItem(currentPosition)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Tracking the selected page here keeps `onSaveInstanceState` in step with
                    // swipes, not just thumbnail taps.
                    currentPosition = position
                    updateThumbnails(position)
                }
            })
        }
    }

    private fun setupThumbnails() {
        thumbnailState = createThumbnailState(currentPosition)
        thumbnailController = ThumbnailController(::onThumbnailClick)
        thumbnailController.setData(thumbnailState)
        binding.thumbnails.setController(thumbnailController)
    }

    /**
     * Moving the pager afterwards can fire `onPageSelected`, which repeats the same thumbnail
     * update with the same position.
     */
    fun onThumbnailClick(position: Int) {
        currentPosition = position
        updateThumbnails(position)
        binding.imagePager.setCurrentItem(position)
    }

    private fun createThumbnailState(selectedPosition: Int) = ThumbnailState(
        urls = getThumbnailUrls(),
        selectedPosition = selectedPosition
    )

    /**
     * Only `selectedPosition` changes in the copy; the URL list built once in `setupThumbnails` is
     * reused. The stored `thumbnailState` itself is never reassigned.
     */
    fun updateThumbnails(position: Int) {
        thumbnailController.setData(thumbnailState.copy(selectedPosition = position))
    }

    private fun getThumbnailUrls(): List<String> {
        // Thumbnail URLs are requested in pixels at the thumbnail dimension, which is separate
        // from the size the pager uses for full images.
        val thumbnailSize = resources.getDimensionPixelSize(R.dimen.product_details_image_detail_thumbnail_size)
        return imageIds.map { imageId ->
            imageUrlProvider.getImageUrl(imageId.id, thumbnailSize)
        }
    }

    companion object {
        fun newInstance(
            startingPosition: Int,
            retailerProductId: RetailerProductReference,
            imageIds: List<ImageReference>,
        ) = ImageDetailFragment().apply {
            // These keys are shared with the activity's extras and, for `startingPosition`, with
            // the fragment's saved state.
            arguments = bundleOf(
                "startingPosition" to startingPosition,
                "retailerProductId" to retailerProductId,
                "imageIds" to imageIds,
            )
        }
    }
}
