/*
 * An Epoxy model for an unavailable-item row. It holds a `ProductInfo` and seven text values,
 * builds an `UnavailableItemDetailView` in code, and pushes those values onto the view when it is
 * bound. Four attributes are required: `contentDescription`, `title`, `price` and
 * `unavailableReason`. Their setters reject null and record the assignment in
 * `assignedAttributes`, and `addTo` throws if any of them was never set. The other setters accept
 * null. As in other Epoxy models, setters call `onMutation()` and the bind hooks check that state
 * did not change after the model was added. The two-argument `bind` updates only the values that
 * differ from the previous model. `equals` and `hashCode` cover every value, but only the presence
 * of each listener.
 */
package com.renmero.mobile.android.lib.orderchanges.ui;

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
import com.renmero.mobile.android.core.common.analytics.ProductInfo;

import java.util.BitSet;

/**
 * Unchecked and raw-type warnings are suppressed because `bind(view, previousModel)` takes a raw
 * `EpoxyModel` and casts it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class UnavailableItemDetailViewModel_ extends EpoxyModel<UnavailableItemDetailView> implements GeneratedModel<UnavailableItemDetailView>, UnavailableItemDetailViewModelBuilder {
  // Tracks which required attributes have been assigned
  public final BitSet assignedAttributes = new BitSet(8);
  // Of the four listeners, only `visibilityStateChangedListener` has a setter here. The others are
  // set only by direct field assignment, and each callback skips a listener that is null.
  public OnModelBoundListener<UnavailableItemDetailViewModel_, UnavailableItemDetailView> boundListener;
  public OnModelUnboundListener<UnavailableItemDetailViewModel_, UnavailableItemDetailView> unboundListener;
  public OnModelVisibilityStateChangedListener<UnavailableItemDetailViewModel_, UnavailableItemDetailView> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<UnavailableItemDetailViewModel_, UnavailableItemDetailView> visibilityChangedListener;
  // Null unless `impression` is called. It is passed unchanged to `setProductInfo` and returned by
  // `getImpression`.
  public ProductInfo impression_ProductInfo = null;
  // The required text values use the no-default constructor, and `addTo` rejects any of them that
  // was never set.
  public StringAttributeData contentDescription_StringAttributeData = new StringAttributeData();
  public StringAttributeData title_StringAttributeData = new StringAttributeData();
  public StringAttributeData price_StringAttributeData = new StringAttributeData();
  // The optional values start with a null default, so the view receives null for each one whose
  // setter was not called.
  public StringAttributeData grossPrice_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData unavailableReason_StringAttributeData = new StringAttributeData();
  public StringAttributeData imageUrl_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData missingQuantity_StringAttributeData = new StringAttributeData(null);

  @Override
  public UnavailableItemDetailView buildView(ViewGroup parent) {
    // The view is created from the parent's context rather than inflated, which is why
    // `getDefaultLayout` can throw.
    UnavailableItemDetailView v = new UnavailableItemDetailView(parent.getContext());
    // The row fills the parent's width, and its height wraps its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final UnavailableItemDetailView view,
      final int position) {
    // Throws if the model's hash code differs from the one recorded in `addTo`. Every field that
    // feeds `hashCode` must therefore be set before the model is added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final UnavailableItemDetailView view, final int position) {
    // The bound listener runs before the second validation, so a listener that mutates this model
    // is caught.
    if (boundListener != null) {
      boundListener.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public UnavailableItemDetailViewModelBuilder withId(CharSequence key) {
    // Returns the builder type, but routes through `id(CharSequence)`, so both calls set the same
    // id.
    return id(key);
  }

  @Override
  public UnavailableItemDetailViewModel_ impression(ProductInfo impression) {
    // `impression` is not required and has no bit in `assignedAttributes`. A null value is stored
    // as is.
    onMutation();
    this.impression_ProductInfo = impression;
    return this;
  }

  @Override
  public UnavailableItemDetailViewModel_ contentDescription(CharSequence contentDescription) {
    onMutation();
    // Bit 1 is the one `addTo` checks for `contentDescription`. A null value throws
    // `IllegalArgumentException` instead of being stored.
    assignedAttributes.set(1);
    if (contentDescription == null) {
      throw new IllegalArgumentException("contentDescription cannot be null");
    }
    this.contentDescription_StringAttributeData.setValue(contentDescription);
    return this;
  }

  @Override
  public UnavailableItemDetailViewModel_ id(long id) {
    // Narrows the return type of the base `id` so that chained calls keep this model's setters
    // available.
    super.id(id);
    return this;
  }

  @Override
  public UnavailableItemDetailViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public UnavailableItemDetailViewModel_ unavailableReason(CharSequence unavailableReason) {
    onMutation();
    // Bit 5 marks `unavailableReason` for `addTo`. Bits 0, 4, 6 and 7 of the `BitSet` are never
    // set or read here.
    assignedAttributes.set(5);
    if (unavailableReason == null) {
      throw new IllegalArgumentException("unavailableReason cannot be null");
    }
    this.unavailableReason_StringAttributeData.setValue(unavailableReason);
    return this;
  }

  @Override
  public UnavailableItemDetailViewModel_ missingQuantity(CharSequence missingQuantity) {
    onMutation();
    // Optional and has no bit. `setValue` accepts null, and the view then receives null.
    this.missingQuantity_StringAttributeData.setValue(missingQuantity);
    return this;
  }

  @Override
  public UnavailableItemDetailViewModel_ grossPrice(CharSequence grossPrice) {
    onMutation();
    this.grossPrice_StringAttributeData.setValue(grossPrice);
    return this;
  }

  @Override
  public UnavailableItemDetailViewModel_ title(CharSequence title) {
    onMutation();
    // Bit 2 marks `title` for `addTo`, and a null title throws.
    assignedAttributes.set(2);
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    this.title_StringAttributeData.setValue(title);
    return this;
  }

  @Override
  public UnavailableItemDetailViewModel_ imageUrl(CharSequence imageUrl) {
    onMutation();
    this.imageUrl_StringAttributeData.setValue(imageUrl);
    return this;
  }

  @Override
  public UnavailableItemDetailViewModel_ price(CharSequence price) {
    onMutation();
    // Bit 3 marks `price` for `addTo`, and a null price throws.
    assignedAttributes.set(3);
    if (price == null) {
      throw new IllegalArgumentException("price cannot be null");
    }
    this.price_StringAttributeData.setValue(price);
    return this;
  }

  @Override
  public UnavailableItemDetailViewModel_ visibilityStateChangedListener(
      OnModelVisibilityStateChangedListener<UnavailableItemDetailViewModel_, UnavailableItemDetailView> visibilityStateChangedListener) {
    // Unlike the other listeners, this one has a setter. It goes through `onMutation()` because
    // its presence is part of `equals` and `hashCode`.
    onMutation();
    this.visibilityStateChangedListener = visibilityStateChangedListener;
    return this;
  }

  @Override
  public void unbind(UnavailableItemDetailView view) {
    // The base unbind runs first, and the unbound listener is told afterwards.
    super.unbind(view);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, view);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, UnavailableItemDetailView view) {
    // The listener is notified before the base handling, which is the reverse of the order used in
    // `unbind`.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleTop, int visibleBottom, UnavailableItemDetailView view) {
    if (visibilityChangedListener != null) {
      // Forwards the visible percentages and the visible top and bottom edges unchanged to the
      // listener.
      visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom, view);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // `addWithDebugValidation` records the model's state for later checks. The required-attribute
    // checks follow, once the model has been handed to the controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The bits are checked in the order 1, 2, 5, 3, and the first one that is unset throws
    // `IllegalStateException`. For example, a model with only `contentDescription` and `title` set
    // fails with the `setUnavailableReason` message.
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for contentDescription");
    }
    if (!assignedAttributes.get(2)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
    if (!assignedAttributes.get(5)) {
      throw new IllegalStateException("A value is required for setUnavailableReason");
    }
    if (!assignedAttributes.get(3)) {
      throw new IllegalStateException("A value is required for setPrice");
    }
  }

  @Override
  public int getViewType() {
    // Returning 0 leaves the view type to Epoxy, which assigns one per model class, because no
    // layout resource exists.
    return 0;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Takes the full row by default. For example, with a `spanCount` of 2 the row spans both
    // columns, unless a span-size override is set.
    return spanCount;
  }

  public ProductInfo getImpression() {
    // Returns the stored reference, or null if `impression` was never called.
    return impression_ProductInfo;
  }

  @Override
  public int getDefaultLayout() {
    // Fails fast if anything asks for a layout resource, since `buildView` creates the view in
    // code.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void bind(UnavailableItemDetailView object) {
    // A full bind pushes every value, with no comparison against earlier state.
    super.bind(object);
    object.setImageUrl(imageUrl_StringAttributeData.toString(object.getContext()));
    object.setGrossPrice(grossPrice_StringAttributeData.toString(object.getContext()));
    // The content description is applied to the view through `setImageDescription`.
    object.setImageDescription(contentDescription_StringAttributeData.toString(object.getContext()));
    object.setMissingQuantity(missingQuantity_StringAttributeData.toString(object.getContext()));
    // The `ProductInfo` goes to the view as is, with no conversion through the context.
    object.setProductInfo(impression_ProductInfo);
    object.setTitle(title_StringAttributeData.toString(object.getContext()));
    object.setUnavailableReason(unavailableReason_StringAttributeData.toString(object.getContext()));
    object.setPrice(price_StringAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(UnavailableItemDetailView object, EpoxyModel previousModel) {
    // A previous model of another type cannot be diffed field by field, so everything is rebound.
    if (!(previousModel instanceof UnavailableItemDetailViewModel_)) {
      bind(object);
      return;
    }
    UnavailableItemDetailViewModel_ that = (UnavailableItemDetailViewModel_) previousModel;
    super.bind(object);
    // Each value is compared with the previous model, and only a changed one reaches the view. For
    // example, if only `price` changed, then `setPrice` is the only setter called.
    if ((imageUrl_StringAttributeData == null) ? that.imageUrl_StringAttributeData != null : !imageUrl_StringAttributeData.equals(that.imageUrl_StringAttributeData)) {
      object.setImageUrl(imageUrl_StringAttributeData.toString(object.getContext()));
    }
    if ((grossPrice_StringAttributeData == null) ? that.grossPrice_StringAttributeData != null : !grossPrice_StringAttributeData.equals(that.grossPrice_StringAttributeData)) {
      object.setGrossPrice(grossPrice_StringAttributeData.toString(object.getContext()));
    }
    if ((contentDescription_StringAttributeData == null) ? that.contentDescription_StringAttributeData != null : !contentDescription_StringAttributeData.equals(that.contentDescription_StringAttributeData)) {
      object.setImageDescription(contentDescription_StringAttributeData.toString(object.getContext()));
    }
    if ((missingQuantity_StringAttributeData == null) ? that.missingQuantity_StringAttributeData != null : !missingQuantity_StringAttributeData.equals(that.missingQuantity_StringAttributeData)) {
      object.setMissingQuantity(missingQuantity_StringAttributeData.toString(object.getContext()));
    }
    // This comparison relies on `ProductInfo.equals`, so what counts as a change depends on that
    // class.
    if ((impression_ProductInfo == null) ? that.impression_ProductInfo != null : !impression_ProductInfo.equals(that.impression_ProductInfo)) {
      object.setProductInfo(impression_ProductInfo);
    }
    if ((title_StringAttributeData == null) ? that.title_StringAttributeData != null : !title_StringAttributeData.equals(that.title_StringAttributeData)) {
      object.setTitle(title_StringAttributeData.toString(object.getContext()));
    }
    if ((unavailableReason_StringAttributeData == null) ? that.unavailableReason_StringAttributeData != null : !unavailableReason_StringAttributeData.equals(that.unavailableReason_StringAttributeData)) {
      object.setUnavailableReason(unavailableReason_StringAttributeData.toString(object.getContext()));
    }
    if ((price_StringAttributeData == null) ? that.price_StringAttributeData != null : !price_StringAttributeData.equals(that.price_StringAttributeData)) {
      object.setPrice(price_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public String toString() {
    // The listeners are left out of the text, and the base model's `toString` is appended after
    // the closing brace.
    return "UnavailableItemDetailViewModel_{" +
        "impression_ProductInfo=" + impression_ProductInfo +
        ", contentDescription_StringAttributeData=" + contentDescription_StringAttributeData +
        ", title_StringAttributeData=" + title_StringAttributeData +
        ", price_StringAttributeData=" + price_StringAttributeData +
        ", grossPrice_StringAttributeData=" + grossPrice_StringAttributeData +
        ", unavailableReason_StringAttributeData=" + unavailableReason_StringAttributeData +
        ", imageUrl_StringAttributeData=" + imageUrl_StringAttributeData +
        ", missingQuantity_StringAttributeData=" + missingQuantity_StringAttributeData +
        "}" + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof UnavailableItemDetailViewModel_)) {
      return false;
    }
    // The base class compares its own state first; only after that are this model's values
    // checked.
    if (!super.equals(o)) {
      return false;
    }

    UnavailableItemDetailViewModel_ that = (UnavailableItemDetailViewModel_) o;

    // Listeners count only by presence. A model with a visibility-state listener differs from one
    // without, but two different listener instances compare as equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    // `impression` is compared with `ProductInfo.equals`, and the seven text values with
    // `StringAttributeData.equals`.
    if ((impression_ProductInfo == null) ? that.impression_ProductInfo != null : !impression_ProductInfo.equals(that.impression_ProductInfo)) {
      return false;
    }
    if ((contentDescription_StringAttributeData == null) ? that.contentDescription_StringAttributeData != null : !contentDescription_StringAttributeData.equals(that.contentDescription_StringAttributeData)) {
      return false;
    }
    if ((title_StringAttributeData == null) ? that.title_StringAttributeData != null : !title_StringAttributeData.equals(that.title_StringAttributeData)) {
      return false;
    }
    if ((price_StringAttributeData == null) ? that.price_StringAttributeData != null : !price_StringAttributeData.equals(that.price_StringAttributeData)) {
      return false;
    }
    if ((grossPrice_StringAttributeData == null) ? that.grossPrice_StringAttributeData != null : !grossPrice_StringAttributeData.equals(that.grossPrice_StringAttributeData)) {
      return false;
    }
    if ((unavailableReason_StringAttributeData == null) ? that.unavailableReason_StringAttributeData != null : !unavailableReason_StringAttributeData.equals(that.unavailableReason_StringAttributeData)) {
      return false;
    }
    if ((imageUrl_StringAttributeData == null) ? that.imageUrl_StringAttributeData != null : !imageUrl_StringAttributeData.equals(that.imageUrl_StringAttributeData)) {
      return false;
    }
    if ((missingQuantity_StringAttributeData == null) ? that.missingQuantity_StringAttributeData != null : !missingQuantity_StringAttributeData.equals(that.missingQuantity_StringAttributeData)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes in exactly the values that `equals` checks, in the same order, so models that are
    // equal hash alike.
    int result = super.hashCode();
    // A listener contributes 1 if it is set and 0 if not, which matches `equals` comparing
    // listeners by presence only.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    // A null `impression` contributes 0. Otherwise the `ProductInfo` hash joins the result, so
    // that hash must stay stable between `addTo` and bind.
    result = 31 * result + (impression_ProductInfo != null ? impression_ProductInfo.hashCode() : 0);
    result = 31 * result + (contentDescription_StringAttributeData != null ? contentDescription_StringAttributeData.hashCode() : 0);
    result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    result = 31 * result + (price_StringAttributeData != null ? price_StringAttributeData.hashCode() : 0);
    result = 31 * result + (grossPrice_StringAttributeData != null ? grossPrice_StringAttributeData.hashCode() : 0);
    result = 31 * result + (unavailableReason_StringAttributeData != null ? unavailableReason_StringAttributeData.hashCode() : 0);
    result = 31 * result + (imageUrl_StringAttributeData != null ? imageUrl_StringAttributeData.hashCode() : 0);
    result = 31 * result + (missingQuantity_StringAttributeData != null ? missingQuantity_StringAttributeData.hashCode() : 0);
    return result;
  }

  @Override
  public UnavailableItemDetailViewModel_ withSpanSizeOverride(
      SpanSizeOverrideCallback spanSizeOverride) {
    // The callback is stored by the base model. When it is set, Epoxy asks it for the span size
    // instead of calling `getSpanSize`, which would return the full `spanCount`.
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }
}
