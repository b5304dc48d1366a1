/*
 * Describes one full-width horizontal banner row for an Epoxy list. A caller sets margins, a
 * required banner state and callbacks through the builder methods, and the list adds the model
 * with addTo. Epoxy then builds a HorizontalBannerEpoxyViewModel in code, binds the stored values
 * onto it and finally calls its initialize(). Each setter calls onMutation() so Epoxy can detect
 * changes made after the model was added, and handlePreBind and handlePostBind check for such
 * changes. equals and hashCode decide whether a rebuilt model counts as changed, and the
 * two-argument bind skips setters whose values it finds unchanged against the previously bound
 * model.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.core.common.ui.MarginValues;
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks;
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState;

import java.util.BitSet;

public class HorizontalBannerEpoxyViewModelModel_ extends EpoxyModel<HorizontalBannerEpoxyViewModel> implements GeneratedModel<HorizontalBannerEpoxyViewModel>, HorizontalBannerEpoxyViewModelModelBuilder {
    public HorizontalBannerCallbacks horizontalBannerCallbacks;
    public HorizontalBannerState horizontalBannerState;
    public OnModelBoundListener<HorizontalBannerEpoxyViewModelModel_, HorizontalBannerEpoxyViewModel> onBoundListener;
    public OnModelUnboundListener<HorizontalBannerEpoxyViewModelModel_, HorizontalBannerEpoxyViewModel> onUnboundListener;
    public OnModelVisibilityChangedListener<HorizontalBannerEpoxyViewModelModel_, HorizontalBannerEpoxyViewModel> onVisibilityChangedListener;
    public OnModelVisibilityStateChangedListener<HorizontalBannerEpoxyViewModelModel_, HorizontalBannerEpoxyViewModel> onVisibilityStateChangedListener;
    /**
     * Bit 1 records that horizontalBannerState was given, and addTo throws while it is clear.
     * Margins and callbacks are optional and set no bit.
     */
    public final BitSet assignedFlags = new BitSet(3);
    /**
     * Starts as null, so a model built without margins binds null margins onto the view.
     */
    public MarginValues margins = null;

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Takes every span the grid has, for example 2 of 2 spans, so the banner fills its row
        // whatever the position or item count.
        return spanCount;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getViewType() {
        return 0;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        // There is no layout resource, because the view is created in buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HorizontalBannerEpoxyViewModelModel_ id(long id) {
        // Both id overloads call the superclass and return this typed as the concrete model, so
        // chained builder calls keep access to the banner setters.
        super.id(id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HorizontalBannerEpoxyViewModelModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public HorizontalBannerEpoxyViewModelModel_ margins(MarginValues margins) {
        // margins may be null. Every setter calls onMutation() before it writes its field.
        onMutation();
        this.margins = margins;
        return this;
    }

    @Override
    public HorizontalBannerEpoxyViewModelModel_ horizontalBannerState(HorizontalBannerState horizontalBannerState) {
        // A null state is rejected before bit 1 is set, so the flag only ever marks a real value.
        if (horizontalBannerState == null) {
            throw new IllegalArgumentException("horizontalBannerState cannot be null");
        }
        this.assignedFlags.set(1);
        onMutation();
        this.horizontalBannerState = horizontalBannerState;
        return this;
    }

    @Override
    public HorizontalBannerEpoxyViewModelModel_ horizontalBannerCallbacks(HorizontalBannerCallbacks horizontalBannerCallbacks) {
        // Callbacks may be null. Unlike the state, a null here is stored and later bound to the
        // view as it is.
        onMutation();
        this.horizontalBannerCallbacks = horizontalBannerCallbacks;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(final HorizontalBannerEpoxyViewModel horizontalBannerEpoxyViewModel) {
        // A full bind runs the superclass first and then pushes all three values in a fixed order
        // (margins, state, callbacks), whatever the view held before.
        super.bind(horizontalBannerEpoxyViewModel);
        horizontalBannerEpoxyViewModel.setMargins(this.margins);
        horizontalBannerEpoxyViewModel.setHorizontalBannerState(this.horizontalBannerState);
        horizontalBannerEpoxyViewModel.setHorizontalBannerCallbacks(this.horizontalBannerCallbacks);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(final HorizontalBannerEpoxyViewModel horizontalBannerEpoxyViewModel, EpoxyModel epoxyModel) {
        // A previous model of another type gives nothing to compare against, so every value is
        // bound from scratch.
        if (!(epoxyModel instanceof HorizontalBannerEpoxyViewModelModel_)) {
            bind(horizontalBannerEpoxyViewModel);
            return;
        }
        HorizontalBannerEpoxyViewModelModel_ horizontalBannerEpoxyViewModelModel_ = (HorizontalBannerEpoxyViewModelModel_) epoxyModel;
        super.bind(horizontalBannerEpoxyViewModel);
        MarginValues marginValues = this.margins;
        // Margins are compared null-safely with equals. For example, null against null skips the
        // setter, while null against a value, or two unequal values, calls setMargins.
        if (marginValues == null ? horizontalBannerEpoxyViewModelModel_.margins != null : !marginValues.equals(horizontalBannerEpoxyViewModelModel_.margins)) {
            horizontalBannerEpoxyViewModel.setMargins(this.margins);
        }
        HorizontalBannerState horizontalBannerState = this.horizontalBannerState;
        if ((horizontalBannerState == null) != (horizontalBannerEpoxyViewModelModel_.horizontalBannerState == null)) {
            horizontalBannerEpoxyViewModel.setHorizontalBannerState(horizontalBannerState);
        }
        HorizontalBannerCallbacks horizontalBannerCallbacks = this.horizontalBannerCallbacks;
        if ((horizontalBannerCallbacks == null) != (horizontalBannerEpoxyViewModelModel_.horizontalBannerCallbacks == null)) {
            horizontalBannerEpoxyViewModel.setHorizontalBannerCallbacks(horizontalBannerCallbacks);
        }
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePostBind(HorizontalBannerEpoxyViewModel horizontalBannerEpoxyViewModel, int position) {
        // The bound listener runs first, then the state check, then initialize(), in that order.
        OnModelBoundListener<HorizontalBannerEpoxyViewModelModel_, HorizontalBannerEpoxyViewModel> onModelBoundListener = this.onBoundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, horizontalBannerEpoxyViewModel, position);
        }
        // Compares the model's hash with the one recorded when it was added, so a change made by
        // the bound listener above is caught here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // initialize() comes after every setter and both checks, so the view starts from its final
        // margins, state and callbacks.
        horizontalBannerEpoxyViewModel.initialize();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, HorizontalBannerEpoxyViewModel horizontalBannerEpoxyViewModel, int position) {
        // Runs before any setter reaches the view, so a change made between addTo and binding is
        // reported first.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HorizontalBannerEpoxyViewModel buildView(ViewGroup viewGroup) {
        // The view is made in code from the parent's context, with match-parent width and
        // wrap-content height. The params are MarginLayoutParams, so they carry margin fields.
        HorizontalBannerEpoxyViewModel horizontalBannerEpoxyViewModel = new HorizontalBannerEpoxyViewModel(viewGroup.getContext());
        horizontalBannerEpoxyViewModel.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return horizontalBannerEpoxyViewModel;
    }

    @Override
    public HorizontalBannerEpoxyViewModelModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HorizontalBannerEpoxyViewModel horizontalBannerEpoxyViewModel) {
        // Both visibility handlers tell the model's own listener first and only then call the
        // superclass handler.
        OnModelVisibilityChangedListener<HorizontalBannerEpoxyViewModelModel_, HorizontalBannerEpoxyViewModel> onModelVisibilityChangedListener = this.onVisibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, horizontalBannerEpoxyViewModel, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, horizontalBannerEpoxyViewModel);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int visibilityState, HorizontalBannerEpoxyViewModel horizontalBannerEpoxyViewModel) {
        OnModelVisibilityStateChangedListener<HorizontalBannerEpoxyViewModelModel_, HorizontalBannerEpoxyViewModel> onModelVisibilityStateChangedListener = this.onVisibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, horizontalBannerEpoxyViewModel, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, horizontalBannerEpoxyViewModel);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void unbind(HorizontalBannerEpoxyViewModel horizontalBannerEpoxyViewModel) {
        // The superclass unbind runs before the unbound listener, which is the reverse of the
        // visibility handlers.
        super.unbind(horizontalBannerEpoxyViewModel);
        OnModelUnboundListener<HorizontalBannerEpoxyViewModelModel_, HorizontalBannerEpoxyViewModel> onModelUnboundListener = this.onUnboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, horizontalBannerEpoxyViewModel);
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void addTo(EpoxyController epoxyController) {
        // The model is added and registered for debug validation before the required-state check,
        // so a model without state throws only after those two steps.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setHorizontalBannerState");
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        // Prints the three bound values and appends the superclass text. Listeners are not
        // printed.
        return "HorizontalBannerEpoxyViewModelModel_{margins_MarginValues=" + this.margins + ", horizontalBannerState_HorizontalBannerState=" + this.horizontalBannerState + ", horizontalBannerCallbacks_HorizontalBannerCallbacks=" + this.horizontalBannerCallbacks + "}" + super.toString();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HorizontalBannerEpoxyViewModelModel_)) {
            return false;
        }
        // The superclass comparison must pass before any field of this class is examined.
        if (!super.equals(obj)) {
            return false;
        }
        HorizontalBannerEpoxyViewModelModel_ horizontalBannerEpoxyViewModelModel_ = (HorizontalBannerEpoxyViewModelModel_) obj;
        // Each listener counts only by presence, so two models holding different non-null bound
        // listeners still compare equal here.
        if ((this.onBoundListener == null) != (horizontalBannerEpoxyViewModelModel_.onBoundListener == null)) {
            return false;
        }
        if ((this.onUnboundListener == null) != (horizontalBannerEpoxyViewModelModel_.onUnboundListener == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener == null) != (horizontalBannerEpoxyViewModelModel_.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onVisibilityChangedListener == null) != (horizontalBannerEpoxyViewModelModel_.onVisibilityChangedListener == null)) {
            return false;
        }
        MarginValues marginValues = this.margins;
        if (marginValues == null ? horizontalBannerEpoxyViewModelModel_.margins != null : !marginValues.equals(horizontalBannerEpoxyViewModelModel_.margins)) {
            return false;
        }
        if ((this.horizontalBannerState == null) != (horizontalBannerEpoxyViewModelModel_.horizontalBannerState == null)) {
            return false;
        }
        return (this.horizontalBannerCallbacks == null) == (horizontalBannerEpoxyViewModelModel_.horizontalBannerCallbacks == null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        // Uses the same terms as equals: the superclass hash, then one 0-or-1 term per listener,
        // multiplying by 31 between terms. For example, with super hash h and only a bound
        // listener set, this gives (31h + 1) * 31^4.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onBoundListener != null ? 1 : 0)) * 31) + (this.onUnboundListener != null ? 1 : 0)) * 31) + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onVisibilityChangedListener != null ? 1 : 0)) * 31;
        MarginValues marginValues = this.margins;
        // Margins add their own hashCode, or 0 when null, before the last two presence terms.
        return ((((hashCode + (marginValues != null ? marginValues.hashCode() : 0)) * 31) + (this.horizontalBannerState != null ? 1 : 0)) * 31) + (this.horizontalBannerCallbacks == null ? 0 : 1);
    }
}
