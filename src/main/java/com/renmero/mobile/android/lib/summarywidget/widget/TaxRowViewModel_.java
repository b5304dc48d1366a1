/*
 * Holds the tax label and amount text for one tax row and writes them onto a TaxRowView that it
 * builds in code, as an Epoxy model. Both values are required. Their setters reject null and mark
 * a bit in assignedAttributes, and addTo throws if either bit is missing. bind writes both texts
 * on a full bind, or only the changed ones when given the previously bound model. equals and
 * hashCode cover the two texts and whether each listener is present, which Epoxy uses to decide
 * whether a row needs rebinding.
 */
package com.renmero.mobile.android.lib.summarywidget.widget;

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

import java.util.BitSet;

public class TaxRowViewModel_ extends EpoxyModel<TaxRowView> implements GeneratedModel<TaxRowView>, TaxRowViewModelBuilder {
    public OnModelBoundListener boundListener;
    public OnModelUnboundListener unboundListener;
    public OnModelVisibilityStateChangedListener visibilityStateListener;
    public OnModelVisibilityChangedListener visibilityListener;
    // Set attributes: 0 = taxLabel, 1 = taxAmount
    public final BitSet assignedAttributes = new BitSet(2);
    /**
     * Starts with no value. addTo throws unless taxLabel has been called, so a row that passes
     * that check holds a set value here.
     */
    public StringAttributeData taxLabel = new StringAttributeData();
    public StringAttributeData taxAmount = new StringAttributeData();

    @Override
    public void bind(TaxRowView taxRowView) {
        super.bind(taxRowView);
        // The amount is written before the label, and each text is resolved against the view's
        // Context.
        taxRowView.setTaxAmount(this.taxAmount.toString(taxRowView.getContext()));
        taxRowView.setTaxLabel(this.taxLabel.toString(taxRowView.getContext()));
    }

    @Override
    public void bind(TaxRowView taxRowView, EpoxyModel epoxyModel) {
        // A model of another type cannot be diffed, so the full bind runs instead.
        if (!(epoxyModel instanceof TaxRowViewModel_)) {
            this.bind(taxRowView);
            return;
        }
        TaxRowViewModel_ taxRowViewModel_ = (TaxRowViewModel_) epoxyModel;
        super.bind(taxRowView);
        StringAttributeData stringAttributeData = this.taxAmount;
        // Each text is compared with the old model's, and only a differing one is written. For
        // example, a new amount with the same label calls setTaxAmount alone.
        if (stringAttributeData != null ? !stringAttributeData.equals(taxRowViewModel_.taxAmount) : taxRowViewModel_.taxAmount != null) {
            taxRowView.setTaxAmount(this.taxAmount.toString(taxRowView.getContext()));
        }
        StringAttributeData stringAttributeData2 = this.taxLabel;
        StringAttributeData stringAttributeData3 = taxRowViewModel_.taxLabel;
        if (stringAttributeData2 != null ? !stringAttributeData2.equals(stringAttributeData3) : stringAttributeData3 != null) {
            taxRowView.setTaxLabel(this.taxLabel.toString(taxRowView.getContext()));
        }
    }

    @Override
    public TaxRowView buildView(ViewGroup viewGroup) {
        // The view is created in code with full width and a height that wraps its content.
        TaxRowView taxRowView = new TaxRowView(viewGroup.getContext());
        taxRowView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return taxRowView;
    }

    @Override
    public void handlePostBind(TaxRowView taxRowView, int n) {
        // The bound listener runs before the check that the model did not change during the bind.
        OnModelBoundListener onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, taxRowView, n);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", n);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, TaxRowView taxRowView, int n) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", n);
    }

    @Override
    public TaxRowViewModelBuilder setId(CharSequence charSequence) {
        return this.id(charSequence);
    }

    @Override
    public TaxRowViewModel_ id(long l) {
        super.id(l);
        return this;
    }

    @Override
    public TaxRowViewModel_ id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public int getSpanSize(int n, int n2, int n3) {
        // The whole span count is returned, so the row fills a full line in a grid.
        return n;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int n, int n2, TaxRowView taxRowView) {
        // Notifies the listener, if set, before super handles the change.
        OnModelVisibilityChangedListener onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, taxRowView, f, f2, n, n2);
        }
        super.onVisibilityChanged(f, f2, n, n2, taxRowView);
    }

    @Override
    public void onVisibilityStateChanged(int n, TaxRowView taxRowView) {
        OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, taxRowView, n);
        }
        super.onVisibilityStateChanged(n, taxRowView);
    }

    @Override
    public TaxRowViewModel_ taxAmount(CharSequence charSequence) {
        // setValue stores the text in the existing StringAttributeData. A null argument ends in
        // IllegalArgumentException.
        onMutation();
        this.assignedAttributes.set(1);
        if (charSequence == null) {
            throw new IllegalArgumentException("taxAmount cannot be null");
        }
        this.taxAmount.setValue(charSequence);
        return this;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TaxRowViewModel_)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        TaxRowViewModel_ taxRowViewModel_ = (TaxRowViewModel_) object;
        // Listeners count only by whether they are present, so different listener instances do not
        // make models unequal.
        if ((this.boundListener == null ? 1 : 0) != (taxRowViewModel_.boundListener == null ? 1 : 0)) {
            return false;
        }
        if ((this.unboundListener == null ? 1 : 0) != (taxRowViewModel_.unboundListener == null ? 1 : 0)) {
            return false;
        }
        if ((this.visibilityStateListener == null ? 1 : 0) != (taxRowViewModel_.visibilityStateListener == null ? 1 : 0)) {
            return false;
        }
        if ((this.visibilityListener == null ? 1 : 0) != (taxRowViewModel_.visibilityListener == null ? 1 : 0)) {
            return false;
        }
        StringAttributeData stringAttributeData = this.taxLabel;
        if (stringAttributeData != null ? !stringAttributeData.equals(taxRowViewModel_.taxLabel) : taxRowViewModel_.taxLabel != null) {
            return false;
        }
        StringAttributeData stringAttributeData2 = this.taxAmount;
        StringAttributeData stringAttributeData3 = taxRowViewModel_.taxAmount;
        if (stringAttributeData2 != null ? !stringAttributeData2.equals(stringAttributeData3) : stringAttributeData3 != null) {
            return false;
        }
        return true;
    }

    @Override
    public TaxRowViewModel_ taxLabel(CharSequence charSequence) {
        // Handles bit 0 the same way taxAmount handles bit 1.
        onMutation();
        this.assignedAttributes.set(0);
        if (charSequence == null) {
            throw new IllegalArgumentException("taxLabel cannot be null");
        }
        this.taxLabel.setValue(charSequence);
        return this;
    }

    @Override
    public void unbind(TaxRowView taxRowView) {
        // The base unbind runs before the unbound listener is told.
        super.unbind(taxRowView);
        OnModelUnboundListener onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, taxRowView);
        }
    }

    @Override
    public int getDefaultLayout() {
        // Views are built in code by buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, with each listener counting as 1 or 0, so equal models
        // produce equal hashes.
        int n = ((((super.hashCode() * 31 + (this.boundListener != null ? 1 : 0)) * 31 + (this.unboundListener != null ? 1 : 0)) * 31 + (this.visibilityStateListener != null ? 1 : 0)) * 31 + (this.visibilityListener != null ? 1 : 0)) * 31;
        StringAttributeData stringAttributeData = this.taxLabel;
        int n2 = (n + (stringAttributeData != null ? stringAttributeData.hashCode() : 0)) * 31;
        StringAttributeData stringAttributeData2 = this.taxAmount;
        return n2 + (stringAttributeData2 != null ? stringAttributeData2.hashCode() : 0);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // Both required texts are checked after the model has been handed to the controller, and a
        // missing amount is reported before a missing label. For example, a row where only
        // taxLabel was called fails with the setTaxAmount message.
        if (!this.assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for setTaxAmount");
        }
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setTaxLabel");
        }
    }

    @Override
    public String toString() {
        // Lists both texts, then appends the base model's string.
        return "TaxRowViewModel_{taxLabel_StringAttributeData=" + this.taxLabel + ", taxAmount_StringAttributeData=" + this.taxAmount + "}" + super.toString();
    }
}
