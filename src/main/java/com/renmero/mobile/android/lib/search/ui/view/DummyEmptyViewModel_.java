/*
 * Epoxy model for a DummyEmptyView that carries no data of its own. Binding does nothing beyond
 * the base class, and equality and hashing depend only on the base class and on which listeners
 * are present. The view is built in code and must come with layout params from its own
 * constructor, because this model sets none. The listener hooks and the id and span-size setters
 * follow the same pattern as the other models here.
 */
package com.renmero.mobile.android.lib.search.ui.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class DummyEmptyViewModel_ extends EpoxyModel<DummyEmptyView> implements GeneratedModel<DummyEmptyView>, DummyEmptyViewModelBuilder {
    /**
     * Only the null or non-null state of these listeners affects equals and hashCode.
     */
    public OnModelBoundListener<DummyEmptyViewModel_, DummyEmptyView> boundListener;
    public OnModelUnboundListener<DummyEmptyViewModel_, DummyEmptyView> unboundListener;
    public OnModelVisibilityStateChangedListener<DummyEmptyViewModel_, DummyEmptyView> visibilityStateListener;
    public OnModelVisibilityChangedListener<DummyEmptyViewModel_, DummyEmptyView> visibilityListener;

    @Override
    public void bind(DummyEmptyView dummyEmptyView) {
        super.bind(dummyEmptyView);
    }

    @Override
    public void bind(DummyEmptyView dummyEmptyView, EpoxyModel epoxyModel) {
        if (!(epoxyModel instanceof DummyEmptyViewModel_)) {
            bind(dummyEmptyView);
            return;
        }
        super.bind(dummyEmptyView);
    }

    @Override
    public DummyEmptyView buildView(ViewGroup viewGroup) {
        DummyEmptyView dummyEmptyView = new DummyEmptyView(viewGroup.getContext());
        if (dummyEmptyView.getLayoutParams() != null) {
            return dummyEmptyView;
        }
        throw new NullPointerException("Layout params is required to be set for Size.MANUAL");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void handlePostBind(DummyEmptyView dummyEmptyView, int i) {
        OnModelBoundListener<DummyEmptyViewModel_, DummyEmptyView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, dummyEmptyView, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, DummyEmptyView dummyEmptyView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public DummyEmptyViewModel_ id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public DummyEmptyViewModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, DummyEmptyView dummyEmptyView) {
        OnModelVisibilityChangedListener<DummyEmptyViewModel_, DummyEmptyView> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, dummyEmptyView, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, dummyEmptyView);
    }

    @Override
    public void onVisibilityStateChanged(int i, DummyEmptyView dummyEmptyView) {
        OnModelVisibilityStateChangedListener<DummyEmptyViewModel_, DummyEmptyView> onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, dummyEmptyView, i);
        }
        super.onVisibilityStateChanged(i, dummyEmptyView);
    }

    @Override
    public DummyEmptyViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DummyEmptyViewModel_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        DummyEmptyViewModel_ dummyEmptyViewModel_ = (DummyEmptyViewModel_) obj;
        if ((this.boundListener == null) != (dummyEmptyViewModel_.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (dummyEmptyViewModel_.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (dummyEmptyViewModel_.visibilityStateListener == null)) {
            return false;
        }
        return (this.visibilityListener == null) == (dummyEmptyViewModel_.visibilityListener == null);
    }

    @Override
    public void unbind(DummyEmptyView dummyEmptyView) {
        super.unbind(dummyEmptyView);
        OnModelUnboundListener<DummyEmptyViewModel_, DummyEmptyView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, dummyEmptyView);
        }
    }

    @Override
    public int hashCode() {
        return (((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public DummyEmptyViewModelBuilder withId(CharSequence charSequence) {
        id(charSequence);
        return this;
    }

    @Override
    public String toString() {
        return "DummyEmptyViewModel_{}" + super.toString();
    }
}
