package com.ralriren.RalriRenAndroid.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The binding of layout item_check_in_spinner, written in place of the class Android's build tools
 * generate: a check-in spinner's chosen row, its label over its value.
 */
public class ItemCheckInSpinnerBinding extends ViewDataBinding {
  public final TextView spinnerLabel;
  public final TextView spinnerValue;

  public ItemCheckInSpinnerBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    spinnerLabel = root.findViewById(R.id.spinner_label);
    spinnerValue = root.findViewById(R.id.spinner_value);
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
