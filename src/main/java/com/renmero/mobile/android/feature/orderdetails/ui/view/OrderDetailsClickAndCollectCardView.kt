/*
 * Renders a collapsible click-and-collect card. Its optional lite-mode map loads only once an
 * address is supplied and is torn down when the address is cleared. Setting the address starts an
 * asynchronous map load, and onMapReady then styles the map, attaches it below the title and
 * places the marker. Attaching the map makes onViewAdded chain a spacer, a bottom spacer, the
 * directions button and a footer spacer under it, and removing the map removes those four again.
 * Map taps and the directions button both open an external navigation app, and every user action
 * records an analytics event only when a page view id is set.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.airbnb.epoxy.ModelView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.util.createAccessibilityDelegate
import com.renmero.mobile.android.core.util.setLabelledText
import com.renmero.mobile.android.feature.orderdetails.R
import com.renmero.mobile.android.feature.orderdetails.databinding.WidgetCardviewClickAndCollectBinding
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageEventMapper

import com.renmero.mobile.android.core.common.ui.view.AnimatedCollapsibleWithTitleConstraintLayout
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.AndroidEntryPoint

import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.sin

@AndroidEntryPoint(AnimatedCollapsibleWithTitleConstraintLayout::class)
@ModelView
class OrderDetailsClickAndCollectCardView @JvmOverloads constructor(
    context: Context,
) : Hilt_OrderDetailsClickAndCollectCardView(context), OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /**
     * Filled by Hilt injection; every analytics event in this view goes through it, keyed by
     * pageViewId.
     */
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Filled by Hilt injection; openMaps asks it whether any activity can handle the navigation
     * intent before starting one.
     */
    @Inject
    lateinit var packageManager: PackageManager

    /**
     * Set only in onMapReady and cleared by removeMap. While it is null, showMarker does nothing,
     * so a marker request made before the map is ready is dropped and onMapReady repeats it.
     */
    private var googleMap: GoogleMap? = null

    /**
     * True between getMapAsync and onMapReady; it stops a second address update from starting
     * another async load while the first is still pending.
     */
    private var mapLoading = false

    /**
     * Current address for the map and for directions, and its setter drives the map lifecycle. A
     * non-null value starts a load when the map is not attached and no load is pending; otherwise
     * it only redraws the marker. A null value tears the map down.
     */
    private var mapAddress: Model.MapAddress? = null
        set(value) {
            field = value
            if (value != null) {
                // indexOfChild returns -1 while mapView is not a child, meaning onMapReady has not
                // attached it yet or it was removed.
                if (indexOfChild(mapView) == -1 && !mapLoading) {
                    mapLoading = true
                    mapView.apply {
                        // MapView needs onCreate forwarded before getMapAsync; passing null
                        // restores no saved state.
                        onCreate(null)
                        getMapAsync(this@OrderDetailsClickAndCollectCardView)
                    }
                } else {
                    // Reached both when the map is attached, so the marker moves to the new
                    // address, and while a load is pending, when googleMap is still null and
                    // onMapReady draws the marker later.
                    showMarker()
                }
            } else {
                // mapLoading is not reset here; if a load is pending, onMapReady sees the null
                // address and returns without attaching the map.
                removeMap()
            }
        }

    /**
     * Analytics page-view key; while it is null, clicks still act but no events are recorded.
     */
    private var pageViewId: UUID? = null

    /**
     * Lite mode renders the map as a static image. The view is created here but attached only in
     * onMapReady, which also applies its constraints.
     */
    private val mapView = MapView(context, GoogleMapOptions().liteMode(true)).apply {
        id = R.id.ordersdetails_orderFeesCardView_map_view
    }

    /**
     * Spacer under the map, added by onViewAdded with the centered_button_padding height.
     */
    private val mapSpace = Space(context).apply {
        id = R.id.ordersdetails_orderFeesCardView_map_space
    }

    /**
     * Spacer above the directions button, attached and removed together with the map.
     */
    private val bottomSpace = Space(context).apply {
        id = R.id.ordersdetails_orderFeesCardView_bottom_space
    }

    /**
     * Directions button, present exactly while the map is attached; a click records the directions
     * event first and then opens the navigation app.
     */
    private val summaryButton = OrderDetailsSummaryButtonView(context).apply {
        id = R.id.ordersdetails_orderFeesCardView_summary_button
        setButtonText(context.getText(R.string.feature_order_details_order_cnc_directions_button))
        setButtonType(SaltButtonType.PrimaryLight.legacyEnum)
        setButtonClickListener {
            pageViewId?.let { pageViewId ->
                analyticsManager.recordEvent(PageEventMapper.trackDirectionsClicked(pageViewId))
            }
            openMaps()
        }
    }

    private val footerSpace = Space(context).apply {
        id = R.id.ordersdetails_orderFeesCardView_footer_space
    }

    /**
     * Reused and reset on every dispatchDraw, so drawing the corners allocates no new Path.
     */
    private val cornerPath = Path()

    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.corner_radius)

    /**
     * Inset from a corner along each axis to where a circle of radius cornerRadius meets the 45°
     * diagonal: r·(1 − sin 45°) ≈ 0.293·r. For example, r = 16 px gives about 4.69 px. It serves
     * as the control point of each corner curve.
     */
    private val cornerOffset = abs(cornerRadius * (1 - sin(Math.toRadians(45.0)))).toFloat()

    private val binding = WidgetCardviewClickAndCollectBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Inherited state 0 or 1 records the expanded event and 2 or 3 the collapsed event; any other
     * value records nothing. super.onClick then handles the click itself.
     */
    override fun onClick(view: View) {
        pageViewId?.let { pageViewId ->
            when (state) {
                0, 1 ->
                    analyticsManager.recordEvent(PageEventMapper.trackCncExpanded(pageViewId))

                2, 3 ->
                    analyticsManager.recordEvent(PageEventMapper.trackCncCollapsed(pageViewId))

                else -> Unit
            }
        }
        super.onClick(view)
    }

    /**
     * Only the map view triggers this branch. Each helper is added and then constrained in
     * top-to-bottom order, so the helper it anchors to is already a child. The nested addView
     * calls re-enter this method with children that match no branch.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        when (child) {
            mapView -> {
                addView(mapSpace)
                // Each ConstraintSet here is new and holds constraints only for the one view it
                // names: width, height, start, end and top.
                ConstraintSet().apply {
                    // MATCH_CONSTRAINT with both start and end connected stretches the spacer to
                    // the map's width.
                    constrainWidth(R.id.ordersdetails_orderFeesCardView_map_space, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(
                        R.id.ordersdetails_orderFeesCardView_map_space,
                        context.resources.getDimensionPixelSize(R.dimen.centered_button_padding),
                    )
                    connect(
                        R.id.ordersdetails_orderFeesCardView_map_space,
                        ConstraintSet.START,
                        R.id.ordersdetails_orderFeesCardView_map_view,
                        ConstraintSet.START,
                    )
                    connect(
                        R.id.ordersdetails_orderFeesCardView_map_space,
                        ConstraintSet.END,
                        R.id.ordersdetails_orderFeesCardView_map_view,
                        ConstraintSet.END,
                    )
                    // The spacer's top sits on the map's bottom edge.
                    connect(
                        R.id.ordersdetails_orderFeesCardView_map_space,
                        ConstraintSet.TOP,
                        R.id.ordersdetails_orderFeesCardView_map_view,
                        ConstraintSet.BOTTOM,
                    )
                }.applyTo(this)
                addView(bottomSpace)
                ConstraintSet().apply {
                    constrainWidth(R.id.ordersdetails_orderFeesCardView_bottom_space, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(
                        R.id.ordersdetails_orderFeesCardView_bottom_space,
                        context.resources.getDimensionPixelSize(R.dimen.centered_button_padding),
                    )
                    connect(
                        R.id.ordersdetails_orderFeesCardView_bottom_space,
                        ConstraintSet.START,
                        R.id.customViews_bottomSheetBehavior_container,
                        ConstraintSet.START,
                    )
                    connect(
                        R.id.ordersdetails_orderFeesCardView_bottom_space,
                        ConstraintSet.END,
                        R.id.customViews_bottomSheetBehavior_container,
                        ConstraintSet.END,
                    )
                    // bottomSpace hangs from the top_space view, with start and end taken from the
                    // bottom-sheet container id.
                    connect(
                        R.id.ordersdetails_orderFeesCardView_bottom_space,
                        ConstraintSet.TOP,
                        R.id.ordersdetails_orderFeesCardView_top_space,
                        ConstraintSet.BOTTOM,
                    )
                }.applyTo(this)
                // The directions button spans the parent's width and sits under bottomSpace.
                addView(summaryButton)
                ConstraintSet().apply {
                    constrainWidth(R.id.ordersdetails_orderFeesCardView_summary_button, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(R.id.ordersdetails_orderFeesCardView_summary_button, ConstraintSet.WRAP_CONTENT)
                    connect(
                        R.id.ordersdetails_orderFeesCardView_summary_button,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                    )
                    connect(
                        R.id.ordersdetails_orderFeesCardView_summary_button,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                    )
                    connect(
                        R.id.ordersdetails_orderFeesCardView_summary_button,
                        ConstraintSet.TOP,
                        R.id.ordersdetails_orderFeesCardView_bottom_space,
                        ConstraintSet.BOTTOM,
                    )
                }.applyTo(this)
                // The footer spacer sits under the directions button; setShowCode anchors the
                // show-code button to its bottom.
                addView(footerSpace)
                ConstraintSet().apply {
                    constrainWidth(R.id.ordersdetails_orderFeesCardView_footer_space, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(
                        R.id.ordersdetails_orderFeesCardView_footer_space,
                        context.resources.getDimensionPixelSize(R.dimen.centered_button_padding),
                    )
                    connect(
                        R.id.ordersdetails_orderFeesCardView_footer_space,
                        ConstraintSet.START,
                        R.id.ordersdetails_orderFeesCardView_summary_button,
                        ConstraintSet.START,
                    )
                    connect(
                        R.id.ordersdetails_orderFeesCardView_footer_space,
                        ConstraintSet.END,
                        R.id.ordersdetails_orderFeesCardView_summary_button,
                        ConstraintSet.END,
                    )
                    connect(
                        R.id.ordersdetails_orderFeesCardView_footer_space,
                        ConstraintSet.TOP,
                        R.id.ordersdetails_orderFeesCardView_summary_button,
                        ConstraintSet.BOTTOM,
                    )
                }.applyTo(this)
            }
        }
    }

    /**
     * Mirrors onViewAdded: detaching the map also detaches its spacers and the directions button.
     * removeView on a view that is not a child does nothing.
     */
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        when (child) {
            mapView -> {
                removeView(mapSpace)
                removeView(bottomSpace)
                removeView(summaryButton)
                removeView(footerSpace)
            }
        }
    }

    /**
     * A null nickname leaves the current text in place instead of clearing it.
     */
    fun setAddressNickname(value: CharSequence?) {
        if (value != null) {
            setLabelledText(
                binding.addressNickname,
                context.getString(R.string.feature_order_details_address_nickname),
                value,
            )
        }
    }

    /**
     * A null message hides the alert, and the null is still passed on to setMessage.
     */
    fun setAlertMessage(value: CharSequence?) {
        with(binding.alert) {
            visibility = if (value == null) View.GONE else View.VISIBLE
            setMessage(value)
        }
    }

    /**
     * Hidden for null or empty text; the accessibility delegate is rebuilt from the same value on
     * each call.
     */
    fun setSubTitle(value: CharSequence?) {
        with(binding.subTitle) {
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = value
            accessibilityDelegate = createAccessibilityDelegate(value)
        }
    }

    /**
     * Attaches only to a show-code button that exists at call time, so setShowCode(true) must run
     * first; a button added later has no listener. The event is recorded even when value is null.
     */
    fun setSummaryClickListener(value: View.OnClickListener?) {
        findViewById<OrderDetailsSummaryButtonView>(R.id.ordersdetails_orderFeesCardView_show_code_button)
            ?.setButtonClickListener {
                pageViewId?.let { pageViewId ->
                    analyticsManager.recordEvent(PageEventMapper.trackQrCodeButtonClicked(pageViewId))
                }
                value?.onClick(it)
            }
    }

    fun setPageViewId(value: UUID?) {
        pageViewId = value
    }

    /**
     * Repeated calls are harmless: findViewById stops true from adding a second button, and false
     * removes it only if present. The new button spans the parent and sits under footerSpace.
     */
    fun setShowCode(value: Boolean) {
        val childView =
            findViewById<View>(R.id.ordersdetails_orderFeesCardView_show_code_button)
        if (value) {
            if (childView == null) {
                addView(
                    OrderDetailsSummaryButtonView(context).apply {
                        id = R.id.ordersdetails_orderFeesCardView_show_code_button
                        setButtonText(context.getText(R.string.feature_order_details_order_cnc_show_code_button))
                        setButtonType(SaltButtonType.PrimaryLight.legacyEnum)
                    }
                )
                ConstraintSet().apply {
                    constrainWidth(R.id.ordersdetails_orderFeesCardView_show_code_button, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(R.id.ordersdetails_orderFeesCardView_show_code_button, ConstraintSet.WRAP_CONTENT)
                    connect(
                        R.id.ordersdetails_orderFeesCardView_show_code_button,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                    )
                    connect(
                        R.id.ordersdetails_orderFeesCardView_show_code_button,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                    )
                    connect(
                        R.id.ordersdetails_orderFeesCardView_show_code_button,
                        ConstraintSet.TOP,
                        R.id.ordersdetails_orderFeesCardView_footer_space,
                        ConstraintSet.BOTTOM,
                    )
                }.applyTo(this)
            }
        } else {
            if (childView != null) removeView(childView)
        }
    }

    /**
     * Clears the loading flag first so later address changes can start a new load. If the address
     * was cleared meanwhile, it returns without attaching the map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mapLoading = false
        if (mapAddress == null) return
        // With gestures and the toolbar off, a tap reaches onMapClick instead of moving the map.
        googleMap.uiSettings.run {
            setAllGesturesEnabled(false)
            isMapToolbarEnabled = false
        }
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.setOnMapClickListener(this)
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_maps_style_dark))
        this.googleMap = googleMap
        // Attaching the map triggers onViewAdded, which adds the helper views beneath it; the
        // map's own constraints are applied right after.
        addView(mapView)
        ConstraintSet().apply {
            constrainWidth(R.id.ordersdetails_orderFeesCardView_map_view, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(
                R.id.ordersdetails_orderFeesCardView_map_view,
                context.resources.getDimensionPixelSize(R.dimen.google_map_height),
            )
            connect(
                R.id.ordersdetails_orderFeesCardView_map_view,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
            )
            connect(
                R.id.ordersdetails_orderFeesCardView_map_view,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
            )
            // The map's top anchors to the card title's bottom.
            connect(
                R.id.ordersdetails_orderFeesCardView_map_view,
                ConstraintSet.TOP,
                R.id.ordersdetails_orderFeesCardView_title,
                ConstraintSet.BOTTOM,
            )
        }.applyTo(this)
        // Uses whatever address is current now, which may differ from the one that started the
        // load.
        showMarker()
    }

    /**
     * A tap on the lite map records the map-image event, then opens navigation just like the
     * directions button.
     */
    override fun onMapClick(ignored: LatLng) {
        pageViewId?.let { pageViewId ->
            analyticsManager.recordEvent(PageEventMapper.trackMapImageClicked(pageViewId))
        }
        openMaps()
    }

    fun updateMapAddress(mapAddress: Model.MapAddress?) {
        this.mapAddress = mapAddress
    }

    /**
     * Clears markers, sets the map type to none and drops the reference; inside run, the null
     * assignment targets this view's field. Detaching mapView then triggers onViewRemoved, which
     * removes mapSpace and the other helpers.
     */
    fun removeMap() {
        googleMap?.run {
            clear()
            mapType = GoogleMap.MAP_TYPE_NONE
            googleMap = null
        }
        removeView(mapView)
        removeView(mapSpace)
    }

    /**
     * Formats the navigation URI resource with latitude, longitude and the URI-encoded query, then
     * starts a VIEW intent only if queryIntentActivities finds a handler. Otherwise it records the
     * no-map-apps event, and with no address it does nothing.
     */
    fun openMaps() {
        mapAddress?.let { address ->
            Uri.parse(
                context.getString(
                    R.string.feature_order_details_uri_navigation,
                    address.latLng.latitude,
                    address.latLng.longitude,
                    Uri.encode(address.query),
                ),
            )?.let { uri ->
                Intent(Intent.ACTION_VIEW, uri).also { intent ->
                    if (packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
                        context.startActivity(intent)
                    } else {
                        pageViewId?.let { pageViewId ->
                            analyticsManager.recordEvent(PageEventMapper.trackNoMapAppsAvailable(pageViewId))
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs both an address and a ready map, otherwise it does nothing. Clearing first leaves a
     * single marker, and the camera centres on it at zoom 16.
     */
    fun showMarker() {
        mapAddress?.let { mapAddress ->
            mapAddress.latLng?.let { latLng ->
                googleMap?.run {
                    clear()
                    moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                    // The !! throws if the indicator drawable cannot be loaded; the bitmap matches
                    // the drawable's intrinsic size.
                    ContextCompat.getDrawable(context, R.drawable.indicator)!!.apply {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                        // Inside run, this is the intrinsic width, while intrinsicHeight still
                        // comes from the drawable.
                        val bitmap = intrinsicWidth.run {
                            Bitmap.createBitmap(this, intrinsicHeight, Bitmap.Config.ARGB_8888)
                        }
                        // Drawing the drawable onto a canvas backed by the bitmap fills the
                        // bitmap, which then becomes the marker icon.
                        Canvas().apply {
                            setBitmap(bitmap)
                            draw(this)
                        }
                        addMarker(
                            MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)),
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs after super.dispatchDraw so the wedges cover the drawn children, and only while the map
     * is attached. Each wedge starts at a map corner, runs cornerRadius along the horizontal edge,
     * curves back to cornerRadius along the vertical edge around the cornerOffset control point,
     * and closes.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Paints over the four corners of the map so they look rounded
        (if (indexOfChild(mapView) != -1) mapView else null)?.let { view ->
            val left = view.left.toFloat()
            val top = view.top.toFloat()
            val right = view.right.toFloat()
            val bottom = view.bottom.toFloat()
            cornerPath.run {
                reset()
                moveTo(left, top)
                lineTo(left + cornerRadius, top)
                quadTo(left + cornerOffset, top + cornerOffset, left, top + cornerRadius)
                close()
                moveTo(right, top)
                lineTo(right - cornerRadius, top)
                quadTo(right - cornerOffset, top + cornerOffset, right, top + cornerRadius)
                close()
                moveTo(right, bottom)
                lineTo(right - cornerRadius, bottom)
                quadTo(right - cornerOffset, bottom - cornerOffset, right, bottom - cornerRadius)
                close()
                moveTo(left, bottom)
                lineTo(left + cornerRadius, bottom)
                quadTo(left + cornerOffset, bottom - cornerOffset, left, bottom - cornerRadius)
                close()
                canvas.drawPath(this, cornerPaint)
            }
        }
    }

    companion object

    class Model @AssistedInject constructor(
        @Assisted("title") val title: CharSequence?,
        @Assisted val mapAddress: MapAddress?,
        @Assisted val showCode: Boolean,
        @Assisted("date") val date: CharSequence?,
        @Assisted("direction") val direction: CharSequence?,
        @Assisted("alertMessage") val alertMessage: CharSequence?,
    ) {
        @AssistedFactory
        interface Factory {
            fun create(
                @Assisted("title") title: CharSequence?,
                mapAddress: MapAddress?,
                showCode: Boolean,
                @Assisted("date") date: CharSequence?,
                @Assisted("direction") direction: CharSequence?,
                @Assisted("alertMessage") alertMessage: CharSequence?,
            ): Model
        }

        /**
         * Supplies latLng for the marker and query for the navigation URI; as a data class,
         * equality compares both.
         */
        data class MapAddress @AssistedInject constructor(
            @Assisted val query: String,
            @Assisted val latLng: LatLng,
        ) {
            @AssistedFactory
            interface Factory {
                fun create(query: String, latLng: LatLng): MapAddress
            }
        }
    }
}
