/*
 * Epoxy model that builds a CorrectedSearchView in code and shows one piece of text. The text is
 * held as StringAttributeData and turned into a string with the view's context at bind time.
 * Rebinding against a previous model of this type resolves and sets the text only when the
 * attribute data differs. equals and hashCode cover the text data and whether each listener is
 * present, and addTo adds the model with no required-value check.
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
import com.airbnb.epoxy.StringAttributeData;

public class CorrectedSearchViewModel_ extends EpoxyModel<CorrectedSearchView> implements GeneratedModel<CorrectedSearchView>, CorrectedSearchViewModelBuilder {
    /**
     * Like the other listener fields, this is compared only by presence in equals and hashCode.
     */
    public OnModelBoundListener<CorrectedSearchViewModel_, CorrectedSearchView> boundListener;
    /**
     * Must be non-null before binding, because bind(object) calls toString(context) on it with no
     * null check.
     */
    public StringAttributeData correctedText_StringAttributeData;
    public OnModelUnboundListener<CorrectedSearchViewModel_, CorrectedSearchView> unboundListener;
    public OnModelVisibilityStateChangedListener<CorrectedSearchViewModel_, CorrectedSearchView> visibilityStateListener;
    public OnModelVisibilityChangedListener<CorrectedSearchViewModel_, CorrectedSearchView> visibilityListener;

    @Override
    public void bind(CorrectedSearchView correctedSearchView) {
        super.bind(correctedSearchView);
        // Resolving through the view's context means a resource-backed string follows that
        // context's configuration, such as its locale.
        correctedSearchView.setCorrectedText(this.correctedText_StringAttributeData.toString(correctedSearchView.getContext()));
    }

    @Override
    public void bind(CorrectedSearchView correctedSearchView, EpoxyModel epoxyModel) {
        if (!(epoxyModel instanceof CorrectedSearchViewModel_)) {
            bind(correctedSearchView);
            return;
        }
        CorrectedSearchViewModel_ correctedSearchViewModel_ = (CorrectedSearchViewModel_) epoxyModel;
        super.bind(correctedSearchView);
        StringAttributeData stringAttributeData = this.correctedText_StringAttributeData;
        StringAttributeData stringAttributeData2 = correctedSearchViewModel_.correctedText_StringAttributeData;
        if (stringAttributeData != null ? !stringAttributeData.equals(stringAttributeData2) : stringAttributeData2 != null) {
            correctedSearchView.setCorrectedText(this.correctedText_StringAttributeData.toString(correctedSearchView.getContext()));
        }
    }

    @Override
    public CorrectedSearchView buildView(ViewGroup viewGroup) {
        CorrectedSearchView correctedSearchView = new CorrectedSearchView(viewGroup.getContext());
        // Full width and wrapped height are set here because the view is created in code without
        // layout params.
        correctedSearchView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return correctedSearchView;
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
    public void handlePostBind(CorrectedSearchView correctedSearchView, int i) {
        OnModelBoundListener<CorrectedSearchViewModel_, CorrectedSearchView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, correctedSearchView, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, CorrectedSearchView correctedSearchView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public CorrectedSearchViewModel_ id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public CorrectedSearchViewModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, CorrectedSearchView correctedSearchView) {
        OnModelVisibilityChangedListener<CorrectedSearchViewModel_, CorrectedSearchView> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, correctedSearchView, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, correctedSearchView);
    }

    @Override
    public void onVisibilityStateChanged(int i, CorrectedSearchView correctedSearchView) {
        OnModelVisibilityStateChangedListener<CorrectedSearchViewModel_, CorrectedSearchView> onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, correctedSearchView, i);
        }
        super.onVisibilityStateChanged(i, correctedSearchView);
    }

    @Override
    public void unbind(CorrectedSearchView correctedSearchView) {
        super.unbind(correctedSearchView);
        OnModelUnboundListener<CorrectedSearchViewModel_, CorrectedSearchView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, correctedSearchView);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CorrectedSearchViewModel_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        CorrectedSearchViewModel_ correctedSearchViewModel_ = (CorrectedSearchViewModel_) obj;
        if ((this.boundListener == null) != (correctedSearchViewModel_.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (correctedSearchViewModel_.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (correctedSearchViewModel_.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (correctedSearchViewModel_.visibilityListener == null)) {
            return false;
        }
        StringAttributeData stringAttributeData = this.correctedText_StringAttributeData;
        StringAttributeData stringAttributeData2 = correctedSearchViewModel_.correctedText_StringAttributeData;
        if (stringAttributeData != null ? stringAttributeData.equals(stringAttributeData2) : stringAttributeData2 == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        int i = 0;
        int hashCode2 = ((((((((hashCode * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0)) * 31;
        StringAttributeData stringAttributeData = this.correctedText_StringAttributeData;
        if (stringAttributeData != null) {
            i = stringAttributeData.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public String toString() {
        return "CorrectedSearchViewModel_{correctedText_StringAttributeData=" + this.correctedText_StringAttributeData + "}" + super.toString();
    }
}
