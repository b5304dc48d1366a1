/*
 * Holds the data for one unavailable-item row and pushes it into an UnavailableItemView, which
 * buildView creates in code rather than from a layout. Setters call onMutation and store values,
 * and the four required ones also record a bit that addTo checks. Epoxy then calls handlePreBind,
 * one of the bind overloads, and handlePostBind; the two-argument bind compares fields with the
 * previous model and pushes only what changed. equals and hashCode cover the same fields, with
 * listeners counted only by whether they are null. unbind clears the view's callbacks so a
 * recycled view does not keep them.
 */
package com.renmero.mobile.android.lib.orderchanges.ui;

import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.renmero.mobile.android.core.common.analytics.ProductInfo;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class UnavailableItemViewModel_ extends EpoxyModel<UnavailableItemView> implements GeneratedModel<UnavailableItemView>, UnavailableItemViewModelBuilder {
    /**
     * Bits 2, 3, 4 and 6 mark contentDescription, title, price and unavailableReason as set; addTo
     * throws if any of them is clear.
     */
    public final BitSet assignedAttributes = new BitSet(11);

    public ProductInfo impression = null;
    public boolean timeRestrictedItemIsVisible = false;
    /**
     * StringAttributeData resolves to text against the view's context at bind time, not when the
     * value is set.
     */
    public StringAttributeData contentDescription = new StringAttributeData();
    public StringAttributeData title = new StringAttributeData();
    public StringAttributeData price = new StringAttributeData();
    /**
     * These three fields start with a null default, so bind passes null to the view when they were
     * never set.
     */
    public StringAttributeData grossPrice = new StringAttributeData((CharSequence) null);
    public StringAttributeData unavailableReason = new StringAttributeData();
    public StringAttributeData imageUrl = new StringAttributeData((CharSequence) null);
    public StringAttributeData missingQuantity = new StringAttributeData((CharSequence) null);
    /**
     * Kept as raw Kotlin function types and passed to the view unchanged.
     */
    public Function1 onSelectListener = null;
    public Function0 onInfoClickListener = null;
    /**
     * Runs from handlePostBind; the shown code sets it only in onSelectListener(Function1).
     */
    public OnModelBoundListener<UnavailableItemViewModel_, UnavailableItemView> boundListener;
    public OnModelUnboundListener<UnavailableItemViewModel_, UnavailableItemView> unboundListener;
    public OnModelVisibilityStateChangedListener<UnavailableItemViewModel_, UnavailableItemView> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<UnavailableItemViewModel_, UnavailableItemView> visibilityChangedListener;

    @Override
    public UnavailableItemViewModel_ setContentDescription(CharSequence contentDescription) {
        // Epoxy's mutation check, which can reject changes to a model that has already been added
        // to a controller.
        onMutation();
        // The bit is set before the null check, and a null value is rejected with
        // IllegalArgumentException.
        assignedAttributes.set(2);
        if (contentDescription == null) {
            throw new IllegalArgumentException("contentDescription cannot be null");
        }
        this.contentDescription.setValue(contentDescription);
        return this;
    }

    @Override
    public UnavailableItemViewModel_ setOnInfoClickListener(Function0 onInfoClickListener) {
        this.onMutation();
        this.onInfoClickListener = onInfoClickListener;
        return this;
    }

    @Override
    public UnavailableItemViewModel_ setId(CharSequence id) {
        // Delegates to Epoxy's id(CharSequence), which turns the text into the model's numeric id
        // used for diffing.
        id(id);
        return this;
    }

    @Override
    public UnavailableItemViewModel_ setGrossPrice(CharSequence grossPrice) {
        onMutation();
        // Optional attribute, so null is accepted and no assigned bit is recorded.
        this.grossPrice.setValue(grossPrice);
        return this;
    }

    @Override
    public void onVisibilityChanged(float xvel, float yvel, int totalWidth, int totalHeight, UnavailableItemView object) {
        // Forwards to the listener first and then to the base class; the listener is skipped when
        // it is null.
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, object, xvel, yvel, totalWidth, totalHeight);
        }
        super.onVisibilityChanged(xvel, yvel, totalWidth, totalHeight, object);
    }

    @Override
    public UnavailableItemViewModel_ setImageUrl(CharSequence imageUrl) {
        onMutation();
        this.imageUrl.setValue(imageUrl);
        return this;
    }

    public ProductInfo getImpression() {
        return impression;
    }

    @Override
    public UnavailableItemViewModel_ setImpression(ProductInfo impression) {
        onMutation();
        this.impression = impression;
        return this;
    }

    @Override
    public UnavailableItemViewModel_ setPrice(CharSequence price) {
        onMutation();
        this.assignedAttributes.set(4);
        if (price == null) {
            throw new IllegalArgumentException("price cannot be null");
        }
        this.price.setValue(price);
        return this;
    }

    @Override
    public int getSpanSize(int width, int height, int position) {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UnavailableItemViewModel_)) return false;
        // The base class compares its own state, such as the id, before the fields here are
        // checked.
        if (!super.equals(o)) return false;
        UnavailableItemViewModel_ that = (UnavailableItemViewModel_) o;
        // Listeners are compared only by whether they are null, so swapping one non-null listener
        // for another does not make two models unequal.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
            return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null))
            return false;
        // Uses ProductInfo.equals, so a change in impression counts as a model change.
        if (impression != null ? !impression.equals(that.impression) : that.impression != null)
            return false;
        if (timeRestrictedItemIsVisible != that.timeRestrictedItemIsVisible) return false;
        if (contentDescription != null ? !contentDescription.equals(that.contentDescription) : that.contentDescription != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (grossPrice != null ? !grossPrice.equals(that.grossPrice) : that.grossPrice != null)
            return false;
        if (unavailableReason != null ? !unavailableReason.equals(that.unavailableReason) : that.unavailableReason != null)
            return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (missingQuantity != null ? !missingQuantity.equals(that.missingQuantity) : that.missingQuantity != null)
            return false;
        // Same null-only rule as the other listeners.
        if ((onSelectListener == null) != (that.onSelectListener == null)) return false;
        return (onInfoClickListener == null) == (that.onInfoClickListener == null);
    }

    @Override
    public UnavailableItemViewModel_ setMissingQuantity(CharSequence missingQuantity) {
        onMutation();
        this.missingQuantity.setValue(missingQuantity);
        return this;
    }

    @Override
    public UnavailableItemViewModel_ setOnSelectListener(
            Function1 onSelectListener) {
        this.onMutation();
        this.onSelectListener = onSelectListener;
        return this;
    }

    /**
     * Selecting the row opens a popup under it that reads the row's description (product, price, what is missing)
     * and hands it to {@code listener}, which keeps it to dismiss it (the missing items list).
     */
    public UnavailableItemViewModel_ onSelectListener(Function1<? super PopupWindow, Unit> listener) {
        // Registers a bound listener instead of setting onSelectListener, so the view gets this
        // popup handler after every bind.
        onMutation();
        // handlePostBind runs after bind, so this handler replaces whatever bind set from the
        // onSelectListener field. The lambda's argument is ignored.
        this.boundListener = (model, view, position) -> view.setOnSelectListener(impression -> {
            TextView text = new TextView(view.getContext());
            // Reads the description from the bound view, which bind filled from the
            // contentDescription attribute.
            text.setText(view.getContentDescription());
            // Wraps the text at its natural size. The final true makes the popup focusable, so
            // touches outside it can dismiss it.
            PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.showAsDropDown(view);
            // The listener gets the popup only after it is shown below the row.
            listener.invoke(popup);
            return Unit.INSTANCE;
        });
        return this;
    }

    @Override
    public void unbind(UnavailableItemView object) {
        // The base class runs first, then the unbound listener if one is set, and only then are
        // the view's callbacks cleared.
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
        // Clearing both callbacks stops a recycled view from invoking this model's functions.
        // Other view state is left alone because the next bind overwrites it.
        object.setOnSelectListener(null);
        object.setOnInfoClickListener(null);
    }

    @Override
    public void handlePostBind(UnavailableItemView object, int position) {
        // Runs after bind. It is the only caller of boundListener, which is what installs the
        // popup handler.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        // Checks that the model has not changed while it was being bound.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int getViewType() {
        // Every instance returns the same view type, so Epoxy can reuse one pool of views for all
        // of these rows.
        return 0;
    }

    @Override
    public void bind(UnavailableItemView object) {
        super.bind(object);
        // A full bind pushes every attribute. Text attributes are resolved against the view's
        // context, so string resources become text here.
        object.setImageUrl(imageUrl.toString(object.getContext()));
        object.setGrossPrice(grossPrice.toString(object.getContext()));
        object.contentDescription(contentDescription.toString(object.getContext()));
        object.setMissingQuantity(missingQuantity.toString(object.getContext()));
        object.setImpression(impression);
        object.setTitle(title.toString(object.getContext()));
        object.setUnavailableReason(unavailableReason.toString(object.getContext()));
        object.setOnSelectListener(onSelectListener);
        object.setTimeRestrictedItemIsVisible(timeRestrictedItemIsVisible);
        object.setPrice(price.toString(object.getContext()));
        object.setOnInfoClickListener(onInfoClickListener);
    }

    // Only pushes the attributes that differ from the previously bound model.
    @Override
    public void bind(UnavailableItemView object, EpoxyModel<?> previousModel) {
        // Falls back to the full bind when there is no previous model of this class to compare
        // against.
        if (!(previousModel instanceof UnavailableItemViewModel_)) {
            bind(object);
            return;
        }
        UnavailableItemViewModel_ that = (UnavailableItemViewModel_) previousModel;
        // Calls the base bind directly; calling this.bind(object) would push every field and undo
        // the diff.
        super.bind(object);
        // Example: if only the title went from "A" to "B", only setTitle runs below and the image
        // and prices stay as they were.
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
            object.setImageUrl(imageUrl.toString(object.getContext()));
        }
        if (grossPrice != null ? !grossPrice.equals(that.grossPrice) : that.grossPrice != null) {
            object.setGrossPrice(grossPrice.toString(object.getContext()));
        }
        if (contentDescription != null ? !contentDescription.equals(that.contentDescription) : that.contentDescription != null) {
            object.contentDescription(contentDescription.toString(object.getContext()));
        }
        if (missingQuantity != null ? !missingQuantity.equals(that.missingQuantity) : that.missingQuantity != null) {
            object.setMissingQuantity(missingQuantity.toString(object.getContext()));
        }
        if (impression != null ? !impression.equals(that.impression) : that.impression != null) {
            object.setImpression(impression);
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.toString(object.getContext()));
        }
        if (unavailableReason != null ? !unavailableReason.equals(that.unavailableReason) : that.unavailableReason != null) {
            object.setUnavailableReason(unavailableReason.toString(object.getContext()));
        }
        // Because listeners differ only by null-ness, a new non-null listener replacing an old
        // non-null one is not pushed here.
        if ((onSelectListener == null) != (that.onSelectListener == null)) {
            object.setOnSelectListener(onSelectListener);
        }
        if (timeRestrictedItemIsVisible != that.timeRestrictedItemIsVisible) {
            object.setTimeRestrictedItemIsVisible(timeRestrictedItemIsVisible);
        }
        if (price != null ? !price.equals(that.price) : that.price != null) {
            object.setPrice(price.toString(object.getContext()));
        }
        if ((onInfoClickListener == null) != (that.onInfoClickListener == null)) {
            object.setOnInfoClickListener(onInfoClickListener);
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals with the usual 31 multiplier. Each listener adds 1 when set, so equal
        // models give equal hashes; for example, a set boundListener turns a base hash h into
        // 31*h+1 at this step.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (impression != null ? impression.hashCode() : 0);
        result = 31 * result + (timeRestrictedItemIsVisible ? 1 : 0);
        result = 31 * result + (contentDescription != null ? contentDescription.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (grossPrice != null ? grossPrice.hashCode() : 0);
        result = 31 * result + (unavailableReason != null ? unavailableReason.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (missingQuantity != null ? missingQuantity.hashCode() : 0);
        result = 31 * result + (onSelectListener != null ? 1 : 0);
        result = 31 * result + (onInfoClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public UnavailableItemViewModel_ setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<UnavailableItemViewModel_, UnavailableItemView> onModelVisibilityStateChangedListener) {
        this.onMutation();
        this.visibilityStateChangedListener = onModelVisibilityStateChangedListener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, UnavailableItemView object) {
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, UnavailableItemView object, int position) {
        // Checks that the model has not changed between being added to the controller and this
        // bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public UnavailableItemViewModel_ setTitle(CharSequence title) {
        onMutation();
        this.assignedAttributes.set(3);
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        this.title.setValue(title);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // Never used for layout, because buildView creates the view directly.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public UnavailableItemViewModel_ setUnavailableReason(CharSequence unavailableReason) {
        onMutation();
        this.assignedAttributes.set(6);
        if (unavailableReason == null) {
            throw new IllegalArgumentException("unavailableReason cannot be null");
        }
        this.unavailableReason.setValue(unavailableReason);
        return this;
    }

    @Override
    public UnavailableItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public UnavailableItemViewModel_ id(CharSequence value) {
        super.id(value);
        return this;
    }

    @Override
    public UnavailableItemViewModel_ setSpanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
        // Epoxy uses this callback in place of getSpanSize when one is set.
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public UnavailableItemView buildView(ViewGroup parent) {
        UnavailableItemView v = new UnavailableItemView(parent.getContext());
        // Full width and content height, so the row spans the list and grows with its text.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state so the later validateStateHasNotChangedSinceAdded calls can
        // detect changes.
        addWithDebugValidation(controller);
        // These checks run after the model is already added. They throw for the first missing
        // attribute in this order: contentDescription, title, unavailableReason, price.
        if (!assignedAttributes.get(2)) {
            throw new IllegalStateException("A value is required for contentDescription");
        }
        if (!assignedAttributes.get(3)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
        if (!assignedAttributes.get(6)) {
            throw new IllegalStateException("A value is required for setUnavailableReason");
        }
        if (!assignedAttributes.get(4)) {
            throw new IllegalStateException("A value is required for setPrice");
        }
    }

    @Override
    public String toString() {
        // Lists the data fields and then the base description, and leaves out the listeners and
        // assignedAttributes.
        return "UnavailableItemViewModel_{" +
                "impression_ProductInfo=" + impression +
                ", timeRestrictedItemIsVisible_Boolean=" + timeRestrictedItemIsVisible +
                ", contentDescription_StringAttributeData=" + contentDescription +
                ", title_StringAttributeData=" + title +
                ", price_StringAttributeData=" + price +
                ", grossPrice_StringAttributeData=" + grossPrice +
                ", unavailableReason_StringAttributeData=" + unavailableReason +
                ", imageUrl_StringAttributeData=" + imageUrl +
                ", missingQuantity_StringAttributeData=" + missingQuantity +
                "}" +
                super.toString();
    }
}
