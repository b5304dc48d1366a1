/*
 * Describes one header row of the shopping list detail screen for Epoxy: it holds the header's
 * four texts, three flags and two click callbacks, builds a ShoppingListDetailHeaderView in code,
 * and pushes its values onto that view. Each setter calls onMutation, and the text setters also
 * record in attributesSet that they ran; addTo refuses the model if any of the four texts is
 * missing. When Epoxy rebinds with a previous model of the same class, only the attributes that
 * differ are pushed again. equals and hashCode cover the same fields, comparing callbacks and
 * listeners only by whether they are set.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.detail;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ShoppingListDetailHeaderViewModel_ extends EpoxyModel<ShoppingListDetailHeaderView> implements GeneratedModel<ShoppingListDetailHeaderView>, ShoppingListDetailHeaderViewModelBuilder {
  /**
   * The four listeners default to null; each is used only in its matching callback and counts
   * toward equality only by whether it is set.
   */
  public OnModelBoundListener<ShoppingListDetailHeaderViewModel_, ShoppingListDetailHeaderView> boundListener;
  public OnModelUnboundListener<ShoppingListDetailHeaderViewModel_, ShoppingListDetailHeaderView> unboundListener;
  public OnModelVisibilityStateChangedListener<ShoppingListDetailHeaderViewModel_, ShoppingListDetailHeaderView> visibilityStateListener;
  public OnModelVisibilityChangedListener<ShoppingListDetailHeaderViewModel_, ShoppingListDetailHeaderView> visibilityListener;
  /**
   * Sized for nine attributes, yet only the four text setters write bits in this class; the
   * boolean and callback setters never mark one.
   */
  public final BitSet attributesSet = new BitSet(9);
  /**
   * The three booleans default to false, so a header that never sets them passes false to the view
   * for each.
   */
  public boolean savingsVisible_Boolean = false;
  public boolean totalLabel_Boolean = false;
  public boolean addAllEnabled_Boolean = false;
  /**
   * The text attributes start as non-null objects; the null branches in equals, hashCode and bind
   * only matter if a field is reassigned from outside, since the fields are public.
   */
  public StringAttributeData itemsLabel_StringAttributeData = new StringAttributeData();
  public StringAttributeData itemsPrice_StringAttributeData = new StringAttributeData();
  public StringAttributeData savingsPrice_StringAttributeData = new StringAttributeData();
  public StringAttributeData total_StringAttributeData = new StringAttributeData();
  /**
   * Callbacks default to null; unbind also clears them from the view.
   */
  public Function0<Unit> onSavingsClick_Function0 = null;
  public Function0<Unit> onAddAllClick_Function0 = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The required-attribute checks come after both calls, so a missing text throws only once the
    // model has already been handed to the controller.
    addWithDebugValidation(controller);
    // Bits 3 to 6 mark the required text attributes that have been set.
    if (!attributesSet.get(4)) {
      // The checks run in this order, so with only itemsLabel set the error names itemsPrice, the
      // first one missing.
      throw new IllegalStateException("A value is required for itemsPrice");
    }
    if (!attributesSet.get(6)) {
      throw new IllegalStateException("A value is required for total");
    }
    if (!attributesSet.get(3)) {
      throw new IllegalStateException("A value is required for itemsLabel");
    }
    if (!attributesSet.get(5)) {
      throw new IllegalStateException("A value is required for savingsPrice");
    }
  }

  @Override
  public ShoppingListDetailHeaderViewModel_ setSavingsVisible(boolean savingsVisible) {
    // onMutation comes first in every setter so the base model can notice changes made after the
    // model was added; the boolean and callback setters are optional and addTo never checks them.
    onMutation();
    this.savingsVisible_Boolean = savingsVisible;
    return this;
  }

  @Override
  public ShoppingListDetailHeaderViewModel_ setTotalLabelVisible(boolean totalLabel) {
    onMutation();
    this.totalLabel_Boolean = totalLabel;
    return this;
  }

  @Override
  public ShoppingListDetailHeaderViewModel_ setAddAllEnabled(boolean addAllEnabled) {
    onMutation();
    this.addAllEnabled_Boolean = addAllEnabled;
    return this;
  }

  @Override
  public ShoppingListDetailHeaderViewModel_ setItemsLabel(CharSequence itemsLabel) {
    onMutation();
    // The bit is set before the null check, so a null argument throws with the bit already marked
    // and the previous text kept.
    this.attributesSet.set(3);
    if (itemsLabel == null) {
      throw new IllegalArgumentException("itemsLabel cannot be null");
    }
    // Only the CharSequence is stored; it is turned into a String at bind time, using the view's
    // context.
    this.itemsLabel_StringAttributeData.setValue(itemsLabel);
    return this;
  }

  @Override
  public ShoppingListDetailHeaderViewModel_ setItemsPrice(CharSequence itemsPrice) {
    onMutation();
    this.attributesSet.set(4);
    if (itemsPrice == null) {
      throw new IllegalArgumentException("itemsPrice cannot be null");
    }
    this.itemsPrice_StringAttributeData.setValue(itemsPrice);
    return this;
  }

  @Override
  public ShoppingListDetailHeaderViewModel_ setSavingsPrice(CharSequence savingsPrice) {
    onMutation();
    this.attributesSet.set(5);
    if (savingsPrice == null) {
      throw new IllegalArgumentException("savingsPrice cannot be null");
    }
    this.savingsPrice_StringAttributeData.setValue(savingsPrice);
    return this;
  }

  @Override
  public ShoppingListDetailHeaderViewModel_ setTotal(CharSequence total) {
    onMutation();
    this.attributesSet.set(6);
    if (total == null) {
      throw new IllegalArgumentException("total cannot be null");
    }
    this.total_StringAttributeData.setValue(total);
    return this;
  }

  @Override
  public ShoppingListDetailHeaderViewModel_ setOnSavingsClick(Function0<Unit> onSavingsClick) {
    onMutation();
    this.onSavingsClick_Function0 = onSavingsClick;
    return this;
  }

  @Override
  public ShoppingListDetailHeaderViewModel_ setOnAddAllClick(Function0<Unit> onAddAllClick) {
    onMutation();
    this.onAddAllClick_Function0 = onAddAllClick;
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // Always throws, since buildView creates the view in code; anything that asks this model for a
    // layout resource fails.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    // Every instance returns the same fixed view type, so all headers share one view type.
    return 0;
  }

  @Override
  public ShoppingListDetailHeaderView buildView(ViewGroup parent) {
    ShoppingListDetailHeaderView view = new ShoppingListDetailHeaderView(parent.getContext());
    // The header fills the parent's width and wraps its height; margin-aware layout params leave
    // room for margins to be set later.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(ShoppingListDetailHeaderView object) {
    // A full bind pushes all nine values; it runs on first bind or when the previous model is of
    // another class.
    super.bind(object);
    object.setTotalLabel(totalLabel_Boolean);
    object.setItemsPrice(itemsPrice_StringAttributeData.toString(object.getContext()));
    object.setTotal(total_StringAttributeData.toString(object.getContext()));
    object.setSavingsVisible(savingsVisible_Boolean);
    object.setAddAllEnabled(addAllEnabled_Boolean);
    object.setOnSavingsClick(onSavingsClick_Function0);
    object.setItemsLabel(itemsLabel_StringAttributeData.toString(object.getContext()));
    object.setSavingsPrice(savingsPrice_StringAttributeData.toString(object.getContext()));
    object.setOnAddAllClick(onAddAllClick_Function0);
  }

  @Override
  public void bind(ShoppingListDetailHeaderView object, EpoxyModel previousModel) {
    // A model of another class has no values to compare, so every attribute is pushed.
    if (!(previousModel instanceof ShoppingListDetailHeaderViewModel_)) {
      bind(object);
      return;
    }
    ShoppingListDetailHeaderViewModel_ that = (ShoppingListDetailHeaderViewModel_) previousModel;
    super.bind(object);
    // Each attribute is pushed only when it differs; for example, if only total changed from one
    // string to another, only setTotal runs.
    if (totalLabel_Boolean != that.totalLabel_Boolean) {
      object.setTotalLabel(totalLabel_Boolean);
    }
    if ((itemsPrice_StringAttributeData != null ? !itemsPrice_StringAttributeData.equals(that.itemsPrice_StringAttributeData) : that.itemsPrice_StringAttributeData != null)) {
      object.setItemsPrice(itemsPrice_StringAttributeData.toString(object.getContext()));
    }
    if ((total_StringAttributeData != null ? !total_StringAttributeData.equals(that.total_StringAttributeData) : that.total_StringAttributeData != null)) {
      object.setTotal(total_StringAttributeData.toString(object.getContext()));
    }
    if (savingsVisible_Boolean != that.savingsVisible_Boolean) {
      object.setSavingsVisible(savingsVisible_Boolean);
    }
    if (addAllEnabled_Boolean != that.addAllEnabled_Boolean) {
      object.setAddAllEnabled(addAllEnabled_Boolean);
    }
    // Callbacks are compared only by whether they are null, so moving from one non-null callback
    // to another does not call the setter here.
    if ((onSavingsClick_Function0 == null) != (that.onSavingsClick_Function0 == null)) {
      object.setOnSavingsClick(onSavingsClick_Function0);
    }
    if ((itemsLabel_StringAttributeData != null ? !itemsLabel_StringAttributeData.equals(that.itemsLabel_StringAttributeData) : that.itemsLabel_StringAttributeData != null)) {
      object.setItemsLabel(itemsLabel_StringAttributeData.toString(object.getContext()));
    }
    if ((savingsPrice_StringAttributeData != null ? !savingsPrice_StringAttributeData.equals(that.savingsPrice_StringAttributeData) : that.savingsPrice_StringAttributeData != null)) {
      object.setSavingsPrice(savingsPrice_StringAttributeData.toString(object.getContext()));
    }
    if ((onAddAllClick_Function0 == null) != (that.onAddAllClick_Function0 == null)) {
      object.setOnAddAllClick(onAddAllClick_Function0);
    }
  }

  @Override
  public void handlePostBind(ShoppingListDetailHeaderView view, int position) {
    // The listener is read once into a local; the state check runs after it, so a listener that
    // changes the model during bind makes the check fail.
    OnModelBoundListener<ShoppingListDetailHeaderViewModel_, ShoppingListDetailHeaderView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ShoppingListDetailHeaderView view, int position) {
    // Runs before any value reaches the view, catching changes made between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so in a three-span grid the header takes all three spans and
    // sits on its own row.
    return totalSpanCount;
  }

  @Override
  public ShoppingListDetailHeaderViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ShoppingListDetailHeaderViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShoppingListDetailHeaderViewModelBuilder setId(CharSequence key) {
    // Delegates to id(CharSequence) so the builder method sets the same keyed id as the chained id
    // call.
    return id(key);
  }

  @Override
  public void unbind(ShoppingListDetailHeaderView object) {
    // The unbound listener sees the model first; the callbacks are then cleared so the recycled
    // view no longer calls this model's functions.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
    object.setOnSavingsClick(null);
    object.setOnAddAllClick(null);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ShoppingListDetailHeaderView view) {
    // In both visibility callbacks the model's listener runs before the base class handling.
    OnModelVisibilityChangedListener<ShoppingListDetailHeaderViewModel_, ShoppingListDetailHeaderView> listener = visibilityListener;
    if (listener != null) {
      listener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ShoppingListDetailHeaderView view) {
    OnModelVisibilityStateChangedListener<ShoppingListDetailHeaderViewModel_, ShoppingListDetailHeaderView> listener = visibilityStateListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ShoppingListDetailHeaderViewModel_)) {
      return false;
    }
    // The base comparison, which covers fields such as the id, must pass before any field here is
    // compared.
    if (!super.equals(o)) {
      return false;
    }
    ShoppingListDetailHeaderViewModel_ that = (ShoppingListDetailHeaderViewModel_) o;
    // Listeners and callbacks count only by whether they are set, matching the 1-or-0 terms in
    // hashCode, so equal models always hash alike.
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
    if (savingsVisible_Boolean != that.savingsVisible_Boolean) {
      return false;
    }
    if (totalLabel_Boolean != that.totalLabel_Boolean) {
      return false;
    }
    if (addAllEnabled_Boolean != that.addAllEnabled_Boolean) {
      return false;
    }
    if ((itemsLabel_StringAttributeData != null ? !itemsLabel_StringAttributeData.equals(that.itemsLabel_StringAttributeData) : that.itemsLabel_StringAttributeData != null)) {
      return false;
    }
    if ((itemsPrice_StringAttributeData != null ? !itemsPrice_StringAttributeData.equals(that.itemsPrice_StringAttributeData) : that.itemsPrice_StringAttributeData != null)) {
      return false;
    }
    if ((savingsPrice_StringAttributeData != null ? !savingsPrice_StringAttributeData.equals(that.savingsPrice_StringAttributeData) : that.savingsPrice_StringAttributeData != null)) {
      return false;
    }
    if ((total_StringAttributeData != null ? !total_StringAttributeData.equals(that.total_StringAttributeData) : that.total_StringAttributeData != null)) {
      return false;
    }
    if ((onSavingsClick_Function0 == null) != (that.onSavingsClick_Function0 == null)) {
      return false;
    }
    if ((onAddAllClick_Function0 == null) != (that.onAddAllClick_Function0 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds the next term; listeners and callbacks add only 1 or 0,
    // so starting from a base hash h with no listeners set, the result after the first four steps
    // is h times 31 to the fourth power.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (savingsVisible_Boolean ? 1 : 0);
    result = 31 * result + (totalLabel_Boolean ? 1 : 0);
    result = 31 * result + (addAllEnabled_Boolean ? 1 : 0);
    result = 31 * result + (itemsLabel_StringAttributeData != null ? itemsLabel_StringAttributeData.hashCode() : 0);
    result = 31 * result + (itemsPrice_StringAttributeData != null ? itemsPrice_StringAttributeData.hashCode() : 0);
    result = 31 * result + (savingsPrice_StringAttributeData != null ? savingsPrice_StringAttributeData.hashCode() : 0);
    result = 31 * result + (total_StringAttributeData != null ? total_StringAttributeData.hashCode() : 0);
    result = 31 * result + (onSavingsClick_Function0 != null ? 1 : 0);
    result = 31 * result + (onAddAllClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the flags and texts but leaves out the callbacks and listeners; the base description
    // is appended last.
    return "ShoppingListDetailHeaderViewModel_{"
        + "savingsVisible_Boolean=" + savingsVisible_Boolean
        + ", totalLabel_Boolean=" + totalLabel_Boolean
        + ", addAllEnabled_Boolean=" + addAllEnabled_Boolean
        + ", itemsLabel_StringAttributeData=" + itemsLabel_StringAttributeData
        + ", itemsPrice_StringAttributeData=" + itemsPrice_StringAttributeData
        + ", savingsPrice_StringAttributeData=" + savingsPrice_StringAttributeData
        + ", total_StringAttributeData=" + total_StringAttributeData
        + "}"
        + super.toString();
  }
}
