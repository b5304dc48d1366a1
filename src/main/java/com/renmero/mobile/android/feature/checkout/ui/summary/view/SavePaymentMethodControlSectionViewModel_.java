/*
 * Describes the save-payment-method section as an Epoxy model for a
 * SavePaymentMethodControlSectionView built in code, holding a section title, checkbox data and a
 * click callback used as the checked-change listener. These are public fields read by bind, which
 * pushes them into the view; unbind clears the listener again. The two-argument bind, equals and
 * hashCode compare the title and checkbox data with equals, but the callback and lifecycle
 * listeners only by presence. addTo requires bits 0 and 1 of assignedAttributes, named after the
 * title and checkbox label.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;

/**
 * A base class to for a view holder model that renders an SavePaymentMethodControlSectionView constructed
 * programmatically.
 */
public class SavePaymentMethodControlSectionViewModel_ extends EpoxyModel<SavePaymentMethodControlSectionView> implements GeneratedModel<SavePaymentMethodControlSectionView>, SavePaymentMethodControlSectionViewModelBuilder {
  /**
   * Required-attribute tracker: addTo demands bit 0 for the section title and bit 1 for the
   * checkbox label.
   */
  public BitSet assignedAttributes = new BitSet(2);
  public OnModelBoundListener<SavePaymentMethodControlSectionViewModel_, SavePaymentMethodControlSectionView> boundListener;
  public OnModelUnboundListener<SavePaymentMethodControlSectionViewModel_, SavePaymentMethodControlSectionView> unboundListener;
  public OnModelVisibilityStateChangedListener<SavePaymentMethodControlSectionViewModel_, SavePaymentMethodControlSectionView> visibilityStateListener;
  public OnModelVisibilityChangedListener<SavePaymentMethodControlSectionViewModel_, SavePaymentMethodControlSectionView> visibilityListener;

  /**
   * Creates and returns an empty view. Subclasses should override this to create more customized implementations.
   */
  @Override
  public SavePaymentMethodControlSectionView buildView(ViewGroup parent) {
    SavePaymentMethodControlSectionView view = new SavePaymentMethodControlSectionView(parent.getContext());
    // Full width of the parent and wrap-content height.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SavePaymentMethodControlSectionView view, final int position) {
    // Catches a change made after the model was added, before it is bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SavePaymentMethodControlSectionView object, int position) {
    // The hook runs before the post-bind check, so a hook that mutates the model fails it.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(SavePaymentMethodControlSectionView view) {
    super.unbind(view);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, view);
    }
    // Clearing the listener stops a recycled view from calling the old model's callback.
    view.setCheckedChangeListener(null);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SavePaymentMethodControlSectionView view) {
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    // The listener sees the new state before the superclass handles it.
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SavePaymentMethodControlSectionView view) {
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth,  visibleHeight, visibleWidth, view);
  }

  @Override
  public SavePaymentMethodControlSectionViewModel_ id(long id) {
    // Overridden only to narrow the return type; the builder interface declares no withId.
    super.id(id);
    return this;
  }

  @Override
  public SavePaymentMethodControlSectionViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // Always throws, because views come from buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * Processed on bind
   */
  public SavePaymentMethodControlSectionView.SavePaymentMethodSectionTitleData savePaymentSectionTitle;

  /**
   * Processed on bind
   */
  public SavePaymentMethodControlSectionView.SavePaymentMethodViewHolderDataModel checkBoxLabel;

  @Override
  public void bind(SavePaymentMethodControlSectionView view) {
    super.bind(view);
    // Checkbox data is pushed before the listener and the title after it; the partial bind keeps
    // the same order.
    view.bindViewHolderData(checkBoxLabel);
    view.setCheckedChangeListener(clickCallback);
    view.setSectionTitleData(savePaymentSectionTitle);
  }

  @Override
  public void bind(SavePaymentMethodControlSectionView view,
      EpoxyModel<?> previousModel) {
    // With no comparable previous model, every value is pushed.
    if (!(previousModel instanceof SavePaymentMethodControlSectionViewModel_)) {
      bind(view);
      return;
    }
    SavePaymentMethodControlSectionViewModel_ that = (SavePaymentMethodControlSectionViewModel_) previousModel;
    super.bind(view);
    // The checkbox data is rebound only when it differs by equals, for example when the label
    // changes while the title stays the same.
    if (checkBoxLabel != null ? !checkBoxLabel.equals(that.checkBoxLabel) : that.checkBoxLabel != null) {
      view.bindViewHolderData(checkBoxLabel);
    }
    // Only the presence of the callback is compared, not its identity
    if ((clickCallback == null) != (that.clickCallback == null)) {
      view.setCheckedChangeListener(clickCallback);
    }
    // The title is pushed only when it differs from the previous model's.
    if (savePaymentSectionTitle != null ? !savePaymentSectionTitle.equals(that.savePaymentSectionTitle) : that.savePaymentSectionTitle != null) {
      view.setSectionTitleData(savePaymentSectionTitle);
    }
  }

  /**
   * Passed to the view as its checked-change listener; a swap between two non-null callbacks is
   * not seen by the partial bind or by equals.
   */
  public Function1 clickCallback;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The label bit is checked before the title bit, so with neither set the error names
    // showCheckBoxLabel.
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for showCheckBoxLabel");
    }
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for showSavePaymentSectionTitle");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SavePaymentMethodControlSectionViewModel_)) return false;
    // The superclass check runs first; the data fields are then compared by equals and the
    // callbacks by presence.
    if (!super.equals(o)) return false;

    SavePaymentMethodControlSectionViewModel_ that = (SavePaymentMethodControlSectionViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    if (savePaymentSectionTitle != null ? !savePaymentSectionTitle.equals(that.savePaymentSectionTitle) : that.savePaymentSectionTitle != null) {
      return false;
    }
    if (checkBoxLabel != null ? !checkBoxLabel.equals(that.checkBoxLabel) : that.checkBoxLabel != null) {
      return false;
    }
    if ((clickCallback == null) != (that.clickCallback == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals, so models that equals treats as the same hash the same; the callback adds
    // only 0 or 1.
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityListener != null ? 1 : 0);
    _result = 31 * _result + (savePaymentSectionTitle != null ? savePaymentSectionTitle.hashCode() : 0);
    _result = 31 * _result + (checkBoxLabel != null ? checkBoxLabel.hashCode() : 0);
    _result = 31 * _result + (clickCallback == null ? 0 : 1);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the two data fields under their show-prefixed labels; the callback and listeners are
    // left out.
    return "SavePaymentMethodControlSectionViewModel_{"
        + "showSavePaymentSectionTitle_SavePaymentMethodSectionTitleData=" + savePaymentSectionTitle
        + ", showCheckBoxLabel_SavePaymentMethodViewHolderDataModel=" + checkBoxLabel
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every span of the grid row.
    return totalSpanCount;
  }
}
