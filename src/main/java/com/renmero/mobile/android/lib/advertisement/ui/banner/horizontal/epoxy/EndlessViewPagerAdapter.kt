package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.ui.BannerEpoxyView
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.util.BannerImageLoader

/**
 * The pages of the horizontal banner's pager: one banner image a page, in the order of [items]. With
 * more than one banner [items] holds a copy of the last banner in front and of the first at the end,
 * so the pager can loop; a page's tap is reported with the index of the banner it shows.
 */
class EndlessViewPagerAdapter(
    private val bannerClickedCallback: (Banner, String?, Int) -> Unit,
    private val items: List<BannerViewState>,
    private val bannerImageLoader: BannerImageLoader,
) : RecyclerView.Adapter<EndlessViewPagerAdapter.PageHolder>() {

    class PageHolder(val page: BannerPage) : RecyclerView.ViewHolder(page)

    /** A page: the banner's image, shown once it has loaded. */
    class BannerPage(context: Context) : BannerEpoxyView(context) {
        val image = ImageView(context).also { addView(it, LayoutParams(MATCH, MATCH)) }

        override fun toggleView(show: Boolean) {
            image.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }

        override fun showLoading(show: Boolean) = Unit
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(BannerPage(parent.context).apply { layoutParams = ViewGroup.LayoutParams(MATCH, MATCH) })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position]
        val page = holder.page
        page.image.contentDescription = item.description
        val safeArea = item.image.safeArea
        if (safeArea == null) {
            bannerImageLoader.load(page, page.image, item.uri) {}
        } else {
            bannerImageLoader.loadWithSafeArea(page, page.image, item.uri, safeArea) {}
        }
        page.setOnClickListener {
            item.banner?.let { bannerClickedCallback(it, item.uri, bannerIndex(holder.bindingAdapterPosition)) }
        }
    }

    /** The banner a page shows: with copies at both ends, page 0 is the last banner and the last page the first. */
    private fun bannerIndex(position: Int): Int {
        if (items.size <= 1) return position
        val banners = items.size - 2
        return (position - 1 + banners) % banners
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
