/*
 * Models a full-width age restriction banner for an Epoxy list that holds no data of its own, only
 * an id and four optional lifecycle listeners. The view is built in code by buildView rather than
 * inflated, so getDefaultLayout throws. Binding does nothing beyond the base bind. The listener
 * fields are called from handlePostBind, unbind and the two visibility callbacks. equals and
 * hashCode look only at whether each listener is set, and that is the state the
 * validateStateHasNotChangedSinceAdded checks in handlePreBind and handlePostBind compare.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class HomeAgeRestrictionBannerEpoxyViewModel_ extends EpoxyModel<HomeAgeRestrictionBannerEpoxyView> implements GeneratedModel<HomeAgeRestrictionBannerEpoxyView>, HomeAgeRestrictionBannerEpoxyViewModelBuilder {
    /**
     * Optional callback that handlePostBind calls with this model, the view and its adapter
     * position; when null, nothing is notified.
     */
    public OnModelBoundListener onModelBoundListener;
    /**
     * Optional callback that unbind calls with this model and the view.
     */
    public OnModelUnboundListener onModelUnboundListener;
    /**
     * Optional callback that receives the int visibility state in onVisibilityStateChanged, before
     * the base handler runs.
     */
    public OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener;
    /**
     * Optional callback that receives the visible percentages and pixel sizes in
     * onVisibilityChanged, before the base handler runs.
     */
    public OnModelVisibilityChangedListener onModelVisibilityChangedListener;

    /**
     * Throws on every call, because the view comes from buildView and no layout resource exists
     * for it.
     */
    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void bind(HomeAgeRestrictionBannerEpoxyView homeAgeRestrictionBannerEpoxyView) {
        super.bind(homeAgeRestrictionBannerEpoxyView);
    }

    @Override
    public void bind(HomeAgeRestrictionBannerEpoxyView homeAgeRestrictionBannerEpoxyView,
                     EpoxyModel previousModel) {
        // Both branches end in super.bind, because the banner has no attributes to compare against
        // the previous model.
        if (!(previousModel instanceof HomeAgeRestrictionBannerEpoxyViewModel_)) {
            // A null previous model or one of another type falls back to the single-argument bind.
            bind(homeAgeRestrictionBannerEpoxyView);
            return;
        }
        super.bind(homeAgeRestrictionBannerEpoxyView);
    }

    /**
     * The base addTo runs first, then addWithDebugValidation, which lets the later state checks
     * detect edits made after the model was added.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Builder-interface alias for id(CharSequence); it returns this same instance.
     */
    @Override
    public HomeAgeRestrictionBannerEpoxyViewModelBuilder withId(CharSequence key) {
        return id(key);
    }

    /**
     * Narrows the return type to this class, so chained calls keep access to its own methods.
     */
    @Override
    public HomeAgeRestrictionBannerEpoxyViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public HomeAgeRestrictionBannerEpoxyViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @SuppressWarnings({"MismatchedReadAndWriteOfArray", "MismatchedQueryAndUpdateOfCollection"})
    @Override
    public HomeAgeRestrictionBannerEpoxyView buildView(ViewGroup parent) {
        // The view fills the parent's width and takes only the height its content needs.
        HomeAgeRestrictionBannerEpoxyView v = new HomeAgeRestrictionBannerEpoxyView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * The state check runs after the bound listener, so it covers the whole bind, including that
     * callback.
     */
    @Override
    public void handlePostBind(final HomeAgeRestrictionBannerEpoxyView object, final int position) {
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder,
                              final HomeAgeRestrictionBannerEpoxyView object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Returns the full span count, so in a grid the banner takes a whole row; for example,
     * spanCount 3 gives 3.
     */
    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * The model listener is called first, then the base handler.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onVisibilityChanged(final float percentVisibleHeight,
                                    final float percentVisibleWidth, final int visibleHeight,
                                    final int visibleWidth,
                                    final HomeAgeRestrictionBannerEpoxyView object) {
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @SuppressWarnings({"unchecked", "UnusedParameters"})
    @Override
    public void onVisibilityStateChanged(final int visibilityState,
                                         final HomeAgeRestrictionBannerEpoxyView object) {
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void unbind(HomeAgeRestrictionBannerEpoxyView object) {
        // The unbound listener is notified only after the base unbind has run.
        super.unbind(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
    }

    /**
     * Listeners count only by presence: two models with different non-null bound listeners compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeAgeRestrictionBannerEpoxyViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HomeAgeRestrictionBannerEpoxyViewModel_ that = (HomeAgeRestrictionBannerEpoxyViewModel_) o;
        if ((this.onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds 1 for a set listener or 0 for an unset one; for
        // example, a base hash h with only the bound listener set gives 923521*h + 29791, wrapping
        // on int overflow.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        return result;
    }

    /**
     * With no attributes to print, the braces stay empty and the base description is appended.
     */
    @Override
    public String toString() {
        return "HomeAgeRestrictionBannerEpoxyViewModel_{"
                + "}"
                + super.toString();
    }
}
