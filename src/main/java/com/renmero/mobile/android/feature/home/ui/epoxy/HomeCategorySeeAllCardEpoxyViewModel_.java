/*
 * Describes a card for an Epoxy list that has a click listener and a required impression value.
 * setImpression rejects null and sets bit 0 of assignedAttributes, and addTo throws when that bit
 * is missing, so every model that passes addTo carries an impression. bind pushes the listener and
 * the impression to a view built in code, the two-argument bind first compares against the
 * previous model, and unbind clears the listener from the view. equals and hashCode compare the
 * impression by value and the listeners only by presence.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.feature.home.domain.model.CategoryImpressionInfo;

import java.util.BitSet;

public class HomeCategorySeeAllCardEpoxyViewModel_ extends EpoxyModel<HomeCategorySeeAllCardEpoxyView> implements GeneratedModel<HomeCategorySeeAllCardEpoxyView>, HomeCategorySeeAllCardEpoxyViewModelBuilder {
    // Records which attributes have been assigned
    public final BitSet assignedAttributes = new BitSet(2);
    /**
     * Optional callback that handlePostBind calls with this model, the view and the position.
     */
    public OnModelBoundListener onModelBoundListener;
    /**
     * Optional callback that unbind calls before it clears the view's click listener.
     */
    public OnModelUnboundListener onModelUnboundListener;
    /**
     * Optional callback forwarded by onVisibilityStateChanged; setVisibilityStateChangedListener
     * assigns it.
     */
    public OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener;
    /**
     * Optional callback forwarded by onVisibilityChanged with the visible percentages and sizes.
     */
    public OnModelVisibilityChangedListener onModelVisibilityChangedListener;
    /**
     * Required value that only setImpression assigns, which also sets bit 0.
     */
    public CategoryImpressionInfo impression_CategoryImpressionInfo;
    /**
     * Set through setCategoryClickListener but applied to the view through setCardClickListener.
     */
    public View.OnClickListener categoryClickListener_OnClickListener;

    /**
     * Throws on every call, because buildView creates the view and no layout resource exists.
     */
    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void bind(HomeCategorySeeAllCardEpoxyView homeCategorySeeAllCardEpoxyView) {
        super.bind(homeCategorySeeAllCardEpoxyView);
        // The impression is passed on every full bind, even when unchanged.
        homeCategorySeeAllCardEpoxyView.setCardClickListener(categoryClickListener_OnClickListener);
        homeCategorySeeAllCardEpoxyView.setImpression(impression_CategoryImpressionInfo);
    }

    @Override
    public void bind(HomeCategorySeeAllCardEpoxyView homeCategorySeeAllCardEpoxyView,
                     EpoxyModel previousModel) {
        if (!(previousModel instanceof HomeCategorySeeAllCardEpoxyViewModel_)) {
            // A null or foreign previous model takes the full bind path.
            bind(homeCategorySeeAllCardEpoxyView);
            return;
        }
        HomeCategorySeeAllCardEpoxyViewModel_ that = (HomeCategorySeeAllCardEpoxyViewModel_) previousModel;
        super.bind(homeCategorySeeAllCardEpoxyView);
        // The listener is re-applied only when its presence changed; two different non-null
        // listeners count as the same here, as in equals.
        if ((this.categoryClickListener_OnClickListener == null) != (that.categoryClickListener_OnClickListener == null)) {
            homeCategorySeeAllCardEpoxyView.setCardClickListener(categoryClickListener_OnClickListener);
        }
        // The impression is compared with equals and pushed only when it differs or its nullness
        // changed.
        if ((impression_CategoryImpressionInfo != null) ? !impression_CategoryImpressionInfo.equals(that.impression_CategoryImpressionInfo) : (that.impression_CategoryImpressionInfo != null)) {
            homeCategorySeeAllCardEpoxyView.setImpression(impression_CategoryImpressionInfo);
        }
    }

    /**
     * Narrows the return type to this class so chained setters stay available.
     */
    @Override
    public HomeCategorySeeAllCardEpoxyViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public HomeCategorySeeAllCardEpoxyViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Width and height both match the parent, so the card fills the height its cell is given,
     * unlike the wrap-content height of the other cards.
     */
    @SuppressWarnings({"MismatchedReadAndWriteOfArray", "MismatchedQueryAndUpdateOfCollection"})
    @Override
    public HomeCategorySeeAllCardEpoxyView buildView(ViewGroup parent) {
        HomeCategorySeeAllCardEpoxyView v = new HomeCategorySeeAllCardEpoxyView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    /**
     * The bound listener runs first, then the check that the model did not change during bind.
     */
    @Override
    public void handlePostBind(final HomeCategorySeeAllCardEpoxyView object, final int position) {
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Runs before bind and fails if the model was edited after addTo.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder,
                              final HomeCategorySeeAllCardEpoxyView object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Calls the base onMutation hook before storing the listener, as setImpression and the
     * visibility setter also do.
     */
    public HomeCategorySeeAllCardEpoxyViewModel_ setCategoryClickListener(
            View.OnClickListener categoryClickListener) {
        this.onMutation();
        categoryClickListener_OnClickListener = categoryClickListener;
        return this;
    }

    /**
     * The full span count makes the card take a whole grid row; for example, spanCount 4 gives 4.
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
     * Returns null until setImpression has succeeded.
     */
    public CategoryImpressionInfo getImpression() {
        return this.impression_CategoryImpressionInfo;
    }

    public HomeCategorySeeAllCardEpoxyViewModel_ setImpression(
            CategoryImpressionInfo impression) {
        // Null is rejected before bit 0 is set, so a failed call leaves impression unassigned and
        // addTo will still throw.
        if (impression == null) {
            throw new IllegalArgumentException("impression cannot be null");
        }
        assignedAttributes.set(0);
        this.onMutation();
        this.impression_CategoryImpressionInfo = impression;
        return this;
    }

    /**
     * The model listener is called before the base handler.
     */
    @SuppressWarnings({"unchecked", "UnusedParameters"})
    @Override
    public void onVisibilityChanged(final float percentVisibleHeight,
                                    final float percentVisibleWidth, final int visibleHeight,
                                    final int visibleWidth,
                                    final HomeCategorySeeAllCardEpoxyView object) {
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    /**
     * Assigns the visibility-state listener; its presence also feeds equals and hashCode.
     */
    public HomeCategorySeeAllCardEpoxyViewModel_ setVisibilityStateChangedListener(
            OnModelVisibilityStateChangedListener listener) {
        this.onMutation();
        this.onModelVisibilityStateChangedListener = listener;
        return this;
    }

    @SuppressWarnings({"unchecked", "UnusedParameters"})
    @Override
    public void onVisibilityStateChanged(final int visibilityState,
                                         final HomeCategorySeeAllCardEpoxyView object) {
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * After the base unbind and the unbound listener, the card listener is set to null on the
     * view, so the view keeps no handler from this model.
     */
    @Override
    public void unbind(HomeCategorySeeAllCardEpoxyView object) {
        super.unbind(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
        object.setCardClickListener(null);
    }

    /**
     * Bit 0 is checked only after the base addTo and addWithDebugValidation, so a model without an
     * impression throws IllegalStateException at this point.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for impression");
        }
    }

    /**
     * The four model listeners and the click listener compare by presence only; the impression
     * compares by value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeCategorySeeAllCardEpoxyViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HomeCategorySeeAllCardEpoxyViewModel_ that = (HomeCategorySeeAllCardEpoxyViewModel_) o;
        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        if (impression_CategoryImpressionInfo != null ? !impression_CategoryImpressionInfo.equals(that.impression_CategoryImpressionInfo) : that.impression_CategoryImpressionInfo != null) {
            return false;
        }

        if ((categoryClickListener_OnClickListener == null) != (that.categoryClickListener_OnClickListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * For example, with base hash h, impression hash i, all four model listeners unset and the
     * click listener set, the result is 887503681*h + 31*i + 1, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (impression_CategoryImpressionInfo != null ? impression_CategoryImpressionInfo.hashCode() : 0);
        result = 31 * result + (categoryClickListener_OnClickListener != null ? 1 : 0);
        return result;
    }

    /**
     * Prints the impression and the click listener, then appends the base description.
     */
    @Override
    public String toString() {
        return "HomeCategorySeeAllCardEpoxyViewModel_{"
                + "impression_CategoryImpressionInfo=" + impression_CategoryImpressionInfo
                + ", categoryClickListener_OnClickListener=" + categoryClickListener_OnClickListener
                + "}"
                + super.toString();
    }
}
