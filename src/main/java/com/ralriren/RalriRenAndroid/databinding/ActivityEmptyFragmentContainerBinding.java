package com.ralriren.RalriRenAndroid.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout activity_empty_fragment_container, written in place of the class Android's
 * build tools generate; the layout binds no variables.
 */
public class ActivityEmptyFragmentContainerBinding extends ViewDataBinding {
  public final FrameLayout container;
  /** The same view, under the name other screens bind it by. */
  public final FrameLayout fragmentContainer;

  public ActivityEmptyFragmentContainerBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    container = (FrameLayout) root;
    fragmentContainer = container;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
