/*
 * Hosts a ViewPager with a TabLayout of page tabs for product images, as an Epoxy model view whose
 * ImageUrlProvider is injected by Hilt. Epoxy passes the image list, the click callback and the
 * product reference through the three prop setters, which only store them. Epoxy then calls setup,
 * which reads all three. If setup ran before every setter, a lateinit field would throw. Each
 * setup builds a new adapter and a new tab mediator, after detaching any earlier one.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.google.android.material.tabs.TabLayoutMediator
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.databinding.ProductDetailsImagePagerBinding
import com.renmero.mobile.android.feature.productdetails.imagedetail.ui.ImagePagerAdapter
import com.renmero.mobile.android.lib.product.domain.model.ProductImageRequest
import com.renmero.mobile.android.network.ImageUrlProvider

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(FrameLayout::class)
@ModelView
class ProductDetailsImagePager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : Hilt_ProductDetailsImagePager(context, attrs, defStyle) {
    /**
     * Filled by Hilt through the generated superclass before setup reads it.
     */
    @Inject
    lateinit var imageUrlProvider: ImageUrlProvider

    private lateinit var retailerProductReference: RetailerProductReference

    private lateinit var imageIds: List<ImageReference>

    private lateinit var onImageClick: (ProductImageRequest) -> Unit

    /**
     * Inflating with attachToParent true adds the layout to this FrameLayout during construction,
     * so the pager and tabs exist before any prop arrives.
     */
    private val binding = ProductDetailsImagePagerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept so the next setup can detach it before wiring a new adapter; null until the first
     * setup.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    init {
        // Keep the pager's inner scrolling view from taking part in nested scrolling.
        binding.viewPager.getChildAt(0)?.isNestedScrollingEnabled = false
    }

    @ModelProp
    fun setImageIds(imageIds: List<ImageReference>) {
        this.imageIds = imageIds
    }

    /**
     * DoNotHash keeps the lambda out of Epoxy's model comparison, so a new lambda instance alone
     * does not count as a changed model.
     */
    @ModelProp(options = [ModelProp.Option.DoNotHash])
    fun setOnImageClick(onImageClick: (ProductImageRequest) -> Unit) {
        this.onImageClick = onImageClick
    }

    @ModelProp
    fun setRetailerProductReference(retailerProductReference: RetailerProductReference) {
        this.retailerProductReference = retailerProductReference
    }

    @AfterPropsSet
    fun setup() {
        with(binding) {
            tabLayoutMediator?.detach()
            viewPager.adapter = ImagePagerAdapter(
                imageUrlProvider = imageUrlProvider,
                retailerProductId = retailerProductReference,
                imageReferences = imageIds,
                onImageClick = onImageClick,
            )
            // Tabs are shown only for two or more images.
            tabLayout.isVisible = imageIds.size > 1

            // Passing true makes the mediator rebuild the tabs when the adapter's data changes;
            // the empty configuration lambda gives each tab no text or icon.
            tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager, true) { _, _ ->
            }.also { it.attach() }
        }
    }
}
