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

/**
 * Has no attributes, so equality depends only on the super state and on which listeners are
 * present.
 */
public class DummyEmptyViewModel_ extends EpoxyModel<DummyEmptyView> implements GeneratedModel<DummyEmptyView>, DummyEmptyViewModelBuilder {
    public OnModelBoundListener<DummyEmptyViewModel_, DummyEmptyView> boundListener;
    public OnModelUnboundListener<DummyEmptyViewModel_, DummyEmptyView> unboundListener;
    public OnModelVisibilityStateChangedListener<DummyEmptyViewModel_, DummyEmptyView> visibilityStateListener;
    public OnModelVisibilityChangedListener<DummyEmptyViewModel_, DummyEmptyView> visibilityListener;

    @Override
    public void u3(DummyEmptyView dummyEmptyView) {
        super.u3(dummyEmptyView);
    }

    @Override
    public void v3(DummyEmptyView dummyEmptyView, EpoxyModel epoxyModel) {
        if (!(epoxyModel instanceof DummyEmptyViewModel_)) {
            u3(dummyEmptyView);
            return;
        }
        super.u3(dummyEmptyView);
    }

    @Override
    public DummyEmptyView x3(ViewGroup viewGroup) {
        DummyEmptyView dummyEmptyView = new DummyEmptyView(viewGroup.getContext());
        if (dummyEmptyView.getLayoutParams() != null) {
            return dummyEmptyView;
        }
        throw new NullPointerException("Layout params is required to be set for Size.MANUAL");
    }

    @Override
    public int C3() {
        return 0;
    }

    @Override
    public int B3(int i, int i2, int i3) {
        return i;
    }

    @Override
    public int y3() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void d0(DummyEmptyView dummyEmptyView, int i) {
        OnModelBoundListener<DummyEmptyViewModel_, DummyEmptyView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.a(this, dummyEmptyView, i);
        }
        // Runs after the bound listener, so any change the listener makes falls under this check.
        U3("The model was changed during the bind call.", i);
    }

    @Override
    public void i3(EpoxyViewHolder epoxyViewHolder, DummyEmptyView dummyEmptyView, int i) {
        U3("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public DummyEmptyViewModel_ F3(long j) {
        super.F3(j);
        return this;
    }

    @Override
    public DummyEmptyViewModel_ G3(CharSequence charSequence) {
        super.G3(charSequence);
        return this;
    }

    @Override
    public void N3(float f, float f2, int i, int i2, DummyEmptyView dummyEmptyView) {
        OnModelVisibilityChangedListener<DummyEmptyViewModel_, DummyEmptyView> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.a(this, dummyEmptyView, f, f2, i, i2);
        }
        super.N3(f, f2, i, i2, dummyEmptyView);
    }

    @Override
    public void O3(int i, DummyEmptyView dummyEmptyView) {
        OnModelVisibilityStateChangedListener<DummyEmptyViewModel_, DummyEmptyView> onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.a(this, dummyEmptyView, i);
        }
        super.O3(i, dummyEmptyView);
    }

    @Override
    public DummyEmptyViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.S3(spanSizeOverrideCallback);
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
    public void T3(DummyEmptyView dummyEmptyView) {
        super.T3(dummyEmptyView);
        OnModelUnboundListener<DummyEmptyViewModel_, DummyEmptyView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.a(this, dummyEmptyView);
        }
    }

    @Override
    public int hashCode() {
        return (((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0);
    }

    @Override
    public void s3(EpoxyController epoxyController) {
        super.s3(epoxyController);
        t3(epoxyController);
    }

    @Override
    public DummyEmptyViewModelBuilder withId(CharSequence charSequence) {
        G3(charSequence);
        return this;
    }

    @Override
    public String toString() {
        return "DummyEmptyViewModel_{}" + super.toString();
    }
}
