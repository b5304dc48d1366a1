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

/**
 * Tax label and tax amount are both required. Full bind always applies both, and partial bind
 * pushes only the values that differ.
 */
public class TaxRowViewModel_ extends EpoxyModel<TaxRowView> implements GeneratedModel<TaxRowView>, TaxRowViewModelBuilder {
    public OnModelBoundListener boundListener;
    public OnModelUnboundListener unboundListener;
    public OnModelVisibilityStateChangedListener visibilityStateListener;
    public OnModelVisibilityChangedListener visibilityListener;
    // Set attributes: 0 = taxLabel, 1 = taxAmount
    public final BitSet assignedAttributes = new BitSet(2);
    /**
     * Both start non-null, so binding, equals and hashCode can use them before a setter runs.
     */
    public StringAttributeData taxLabel = new StringAttributeData();
    public StringAttributeData taxAmount = new StringAttributeData();

    @Override
    public void u3(TaxRowView taxRowView) {
        super.u3(taxRowView);
        taxRowView.setTaxAmount(this.taxAmount.e(taxRowView.getContext()));
        // Amount is applied before label, the same order the partial bind below uses.
        taxRowView.setTaxLabel(this.taxLabel.e(taxRowView.getContext()));
    }

    @Override
    public void v3(TaxRowView taxRowView, EpoxyModel epoxyModel) {
        // A model of another type gives nothing to diff against, so everything is bound.
        if (!(epoxyModel instanceof TaxRowViewModel_)) {
            this.u3(taxRowView);
            return;
        }
        TaxRowViewModel_ taxRowViewModel_ = (TaxRowViewModel_) epoxyModel;
        // Only the base bind runs, so the full bind is not repeated before the comparisons below.
        super.u3(taxRowView);
        StringAttributeData stringAttributeData = this.taxAmount;
        if (stringAttributeData != null ? !stringAttributeData.equals(taxRowViewModel_.taxAmount) : taxRowViewModel_.taxAmount != null) {
            taxRowView.setTaxAmount(this.taxAmount.e(taxRowView.getContext()));
        }
        StringAttributeData stringAttributeData2 = this.taxLabel;
        StringAttributeData stringAttributeData3 = taxRowViewModel_.taxLabel;
        if (stringAttributeData2 != null ? !stringAttributeData2.equals(stringAttributeData3) : stringAttributeData3 != null) {
            taxRowView.setTaxLabel(this.taxLabel.e(taxRowView.getContext()));
        }
    }

    @Override
    public TaxRowView x3(ViewGroup viewGroup) {
        TaxRowView taxRowView = new TaxRowView(viewGroup.getContext());
        // Rows fill the parent's width (MATCH_PARENT) and take their content's height
        // (WRAP_CONTENT).
        taxRowView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return taxRowView;
    }

    @Override
    public void d0(TaxRowView taxRowView, int n) {
        OnModelBoundListener onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.a(this, taxRowView, n);
        }
        // The bound listener runs before this check, so a model change made inside it is caught
        // here.
        U3("The model was changed during the bind call.", n);
    }

    @Override
    public void i3(EpoxyViewHolder epoxyViewHolder, TaxRowView taxRowView, int n) {
        U3("The model was changed between being added to the controller and being bound.", n);
    }

    @Override
    public TaxRowViewModelBuilder setId(CharSequence charSequence) {
        return this.G3(charSequence);
    }

    @Override
    public TaxRowViewModel_ F3(long l) {
        super.F3(l);
        return this;
    }

    @Override
    public TaxRowViewModel_ G3(CharSequence charSequence) {
        super.G3(charSequence);
        return this;
    }

    @Override
    public int B3(int n, int n2, int n3) {
        return n;
    }

    @Override
    public int C3() {
        return 0;
    }

    @Override
    public void N3(float f, float f2, int n, int n2, TaxRowView taxRowView) {
        OnModelVisibilityChangedListener onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.a(this, taxRowView, f, f2, n, n2);
        }
        super.N3(f, f2, n, n2, taxRowView);
    }

    @Override
    public void O3(int n, TaxRowView taxRowView) {
        OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.a(this, taxRowView, n);
        }
        super.O3(n, taxRowView);
    }

    @Override
    public TaxRowViewModel_ setTaxAmount(CharSequence charSequence) {
        K3();
        this.assignedAttributes.set(1);
        if (charSequence == null) {
            // Null is rejected with IllegalArgumentException.
            throw new IllegalArgumentException("taxAmount cannot be null");
        }
        this.taxAmount.d(charSequence);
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
        // Listeners are compared only by presence, so models that differ only in listener instance
        // are equal. assignedAttributes is not compared.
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
    public TaxRowViewModel_ setTaxLabel(CharSequence charSequence) {
        K3();
        this.assignedAttributes.set(0);
        if (charSequence == null) {
            // Null is rejected with IllegalArgumentException.
            throw new IllegalArgumentException("taxLabel cannot be null");
        }
        this.taxLabel.d(charSequence);
        return this;
    }

    @Override
    public void T3(TaxRowView taxRowView) {
        super.T3(taxRowView);
        OnModelUnboundListener onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.a(this, taxRowView);
        }
    }

    @Override
    public int y3() {
        // Views are built in code by x3, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int hashCode() {
        // Mirrors equals: listeners add a 0 or 1 flag, each field is folded in with a factor of
        // 31, and null fields add 0.
        int n = ((((super.hashCode() * 31 + (this.boundListener != null ? 1 : 0)) * 31 + (this.unboundListener != null ? 1 : 0)) * 31 + (this.visibilityStateListener != null ? 1 : 0)) * 31 + (this.visibilityListener != null ? 1 : 0)) * 31;
        StringAttributeData stringAttributeData = this.taxLabel;
        int n2 = (n + (stringAttributeData != null ? stringAttributeData.hashCode() : 0)) * 31;
        StringAttributeData stringAttributeData2 = this.taxAmount;
        return n2 + (stringAttributeData2 != null ? stringAttributeData2.hashCode() : 0);
    }

    @Override
    public void s3(EpoxyController epoxyController) {
        super.s3(epoxyController);
        t3(epoxyController);
        // Both setters must have been called before the model is added. Amount is checked first,
        // so if both are missing the message names setTaxAmount.
        if (!this.assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for setTaxAmount");
        }
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setTaxLabel");
        }
    }

    @Override
    public String toString() {
        return "TaxRowViewModel_{taxLabel_StringAttributeData=" + this.taxLabel + ", taxAmount_StringAttributeData=" + this.taxAmount + "}" + super.toString();
    }
}
