/*
 * Describes one responsive banner row for an Epoxy list. The caller must supply a ResponsiveBanner
 * and a banner-loaded callback and may add a click listener. Epoxy then builds a BannerXView in
 * code, sets the click listener, banner and callback on it, and finally calls the view's bind().
 * The click listener is wrapped into a plain View.OnClickListener and cleared again on unbind.
 * Each setter calls onMutation() before writing, and addTo enforces both required values. equals
 * and hashCode decide whether a rebuilt model counts as changed, while the two-argument bind skips
 * setters whose values look unchanged.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

public class BannerXViewModel_ extends EpoxyModel<BannerXView> implements GeneratedModel<BannerXView>, BannerXViewModelBuilder {
    public Function0 bannerLoadedCallback;
    public OnModelBoundListener<BannerXViewModel_, BannerXView> onBoundListener;
    public OnModelUnboundListener<BannerXViewModel_, BannerXView> onUnboundListener;
    public OnModelVisibilityChangedListener<BannerXViewModel_, BannerXView> onVisibilityChangedListener;
    public OnModelVisibilityStateChangedListener<BannerXViewModel_, BannerXView> onVisibilityStateChangedListener;
    public ResponsiveBanner responsiveBanner;
    /**
     * Bit 0 marks bannerLoadedCallback and bit 1 marks responsiveBanner as set. addTo throws while
     * either is clear.
     */
    public final BitSet assignedFlags = new BitSet(3);
    /**
     * Holds the wrapped click listener. It starts as null, so a model without onClickListener
     * binds null onto the view.
     */
    public View.OnClickListener bannerClickListener = null;

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getViewType() {
        return 0;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public BannerXViewModel_ onClickListener(OnModelClickListener<BannerXViewModel_, BannerXView> onModelClickListener) {
        // Unlike the required setters, a null listener is allowed here. It clears the stored
        // listener instead of throwing.
        onMutation();
        if (onModelClickListener == null) {
            this.bannerClickListener = null;
        } else {
            // WrappedEpoxyModelClickListener adapts the model-aware listener to
            // View.OnClickListener so the view can take it directly.
            this.bannerClickListener = new WrappedEpoxyModelClickListener(onModelClickListener);
        }
        return this;
    }

    @Override
    public BannerXViewModel_ bannerLoadedCallback(Function0 function0) {
        // A null callback is rejected before bit 0 is set, so the flag only ever marks a real
        // callback.
        if (function0 == null) {
            throw new IllegalArgumentException("bannerLoadedCallback cannot be null");
        }
        this.assignedFlags.set(0);
        onMutation();
        this.bannerLoadedCallback = function0;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(BannerXView bannerXView) {
        super.bind(bannerXView);
        // A full bind sets the click listener, then the banner, then the loaded callback.
        bannerXView.setClickListener(this.bannerClickListener);
        bannerXView.setResponsiveBanner(this.responsiveBanner);
        bannerXView.setCallback(this.bannerLoadedCallback);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(BannerXView bannerXView, EpoxyModel epoxyModel) {
        // A previous model of another type gives nothing to compare, so all three values are
        // bound.
        if (!(epoxyModel instanceof BannerXViewModel_)) {
            bind(bannerXView);
            return;
        }
        BannerXViewModel_ bannerXViewModel_ = (BannerXViewModel_) epoxyModel;
        super.bind(bannerXView);
        View.OnClickListener onClickListener = this.bannerClickListener;
        // The click listener is compared only by presence, the same way equals and hashCode treat
        // it.
        if ((onClickListener == null) != (bannerXViewModel_.bannerClickListener == null)) {
            bannerXView.setClickListener(onClickListener);
        }
        ResponsiveBanner responsiveBanner = this.responsiveBanner;
        // The banner is compared null-safely with equals, so an equal banner from a rebuilt model
        // does not call setResponsiveBanner again.
        if (responsiveBanner == null ? bannerXViewModel_.responsiveBanner != null : !responsiveBanner.equals(bannerXViewModel_.responsiveBanner)) {
            bannerXView.setResponsiveBanner(this.responsiveBanner);
        }
        Function0 function0 = this.bannerLoadedCallback;
        if ((function0 == null) != (bannerXViewModel_.bannerLoadedCallback == null)) {
            bannerXView.setCallback(function0);
        }
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePostBind(BannerXView bannerXView, int position) {
        // The bound listener runs first, then validateStateHasNotChangedSinceAdded, then bind(),
        // in that order.
        OnModelBoundListener<BannerXViewModel_, BannerXView> onModelBoundListener = this.onBoundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, bannerXView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // The view's bind() runs after every setter and the change check, so it works with the
        // listener, banner and callback already in place.
        bannerXView.bind();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, BannerXView bannerXView, int position) {
        // Reports a change made between addTo and binding before any value reaches the view.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public BannerXView buildView(ViewGroup viewGroup) {
        // Built from the parent's context with full width and content height. No layout resource
        // is involved, which is why getDefaultLayout throws.
        BannerXView bannerXView = new BannerXView(viewGroup.getContext());
        bannerXView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bannerXView;
    }

    @Override
    public BannerXViewModel_ id(CharSequence charSequence) {
        // Both id overloads return this typed as BannerXViewModel_, so builder chains keep the
        // banner setters.
        super.id(charSequence);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public BannerXViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BannerXViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BannerXView bannerXView) {
        // Both visibility handlers call the model's listener first and then the superclass
        // handler.
        OnModelVisibilityChangedListener<BannerXViewModel_, BannerXView> onModelVisibilityChangedListener = this.onVisibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, bannerXView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, bannerXView);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int visibilityState, BannerXView bannerXView) {
        OnModelVisibilityStateChangedListener<BannerXViewModel_, BannerXView> onModelVisibilityStateChangedListener = this.onVisibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, bannerXView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, bannerXView);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void unbind(BannerXView bannerXView) {
        // After the superclass unbind and the unbound listener, the click listener is cleared, so
        // a recycled view keeps no listener from this model.
        super.unbind(bannerXView);
        OnModelUnboundListener<BannerXViewModel_, BannerXView> onModelUnboundListener = this.onUnboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, bannerXView);
        }
        bannerXView.setClickListener(null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void addTo(EpoxyController epoxyController) {
        // The banner check comes before the callback check, so a model missing both reports the
        // missing banner.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setResponsiveBanner");
        }
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for bannerLoadedCallback");
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        return "BannerXViewModel_{responsiveBanner_ResponsiveBanner=" + this.responsiveBanner + ", bannerClickListener_OnClickListener=" + this.bannerClickListener + "}" + super.toString();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BannerXViewModel_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        BannerXViewModel_ bannerXViewModel_ = (BannerXViewModel_) obj;
        // The listeners and the loaded callback count only by presence, while the banner below is
        // compared with equals.
        if ((this.onBoundListener == null) != (bannerXViewModel_.onBoundListener == null)) {
            return false;
        }
        if ((this.onUnboundListener == null) != (bannerXViewModel_.onUnboundListener == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener == null) != (bannerXViewModel_.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onVisibilityChangedListener == null) != (bannerXViewModel_.onVisibilityChangedListener == null)) {
            return false;
        }
        if ((this.bannerLoadedCallback == null) != (bannerXViewModel_.bannerLoadedCallback == null)) {
            return false;
        }
        ResponsiveBanner responsiveBanner = this.responsiveBanner;
        if (responsiveBanner == null ? bannerXViewModel_.responsiveBanner != null : !responsiveBanner.equals(bannerXViewModel_.responsiveBanner)) {
            return false;
        }
        return (this.bannerClickListener == null) == (bannerXViewModel_.bannerClickListener == null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        // Follows the terms of equals: the superclass hash, then a 0-or-1 term for each listener
        // and for the callback, multiplying by 31 between terms. The banner's hashCode and the
        // click listener's presence are added last.
        int hashCode = ((((((((((super.hashCode() * 31) + (this.onBoundListener != null ? 1 : 0)) * 31) + (this.onUnboundListener != null ? 1 : 0)) * 31) + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onVisibilityChangedListener != null ? 1 : 0)) * 31) + (this.bannerLoadedCallback != null ? 1 : 0)) * 31;
        ResponsiveBanner responsiveBanner = this.responsiveBanner;
        return ((hashCode + (responsiveBanner != null ? responsiveBanner.hashCode() : 0)) * 31) + (this.bannerClickListener == null ? 0 : 1);
    }

    @Override
    public BannerXViewModel_ responsiveBanner(ResponsiveBanner responsiveBanner) {
        // A null banner is rejected before bit 1 is set. Calling this again simply replaces the
        // stored banner.
        if (responsiveBanner == null) {
            throw new IllegalArgumentException("responsiveBanner cannot be null");
        }
        this.assignedFlags.set(1);
        onMutation();
        this.responsiveBanner = responsiveBanner;
        return this;
    }
}
