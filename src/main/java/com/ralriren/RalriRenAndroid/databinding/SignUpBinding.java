package com.ralriren.RalriRenAndroid.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The binding of layout sign_up, written in place of the class Android's build tools generate: the
 * sign-up form's gender buttons, which its view model unchecks.
 */
public class SignUpBinding extends ViewDataBinding {
  public final RadioGroup genderGroup;

  public SignUpBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    genderGroup = root.findViewById(R.id.gender_group);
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
