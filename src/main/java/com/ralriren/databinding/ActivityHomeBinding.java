/*
 * Holds the home screen's fragment container and bottom navigation bar, found once by id in the
 * constructor. Callers read these fields directly, while every data-binding hook reports no
 * variables, no observed fields and no pending work.
 */
package com.ralriren.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.features.bottom_navigation.BottomNavigationBar;

/**
 * The binding of layout activity_home, written in place of the class Android's build tools
 * generate; the layout binds no variables.
 */
public class ActivityHomeBinding extends ViewDataBinding {
  public final FrameLayout fragmentContainer;
  public final BottomNavigationBar navigationBar;

  public ActivityHomeBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    // findViewById gives null when the root lacks this id, and the final field keeps that null.
    fragmentContainer = root.findViewById(R.id.fragment_container);
    navigationBar = root.findViewById(R.id.navigation_bar);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // False tells the caller that the variable id was not taken.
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
