/*
 * Holds the layout's tab strip and pager as fields. The views are found by id once, when the
 * binding is constructed. To the data-binding framework it answers as a binding with no variables:
 * no variable is accepted, nothing is ever pending and executing bindings does nothing.
 */
package com.ralriren.RalriRenAndroid.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralriren.RalriRenAndroid.R;

/**
 * The binding of layout destination_activity, written in place of the class Android's build tools
 * generate: the guide's tab strip and pager.
 */
public class DestinationActivityBinding extends ViewDataBinding {
  public final TabLayout tabLayout;
  public final ViewPager viewPager;

  public DestinationActivityBinding(DataBindingComponent component, View root) {
    // The 0 tells ViewDataBinding that no observable fields are tracked; a lookup below leaves its
    // field null if the layout lacks that id.
    super(component, root, 0);
    tabLayout = root.findViewById(R.id.tab_layout);
    viewPager = root.findViewById(R.id.view_pager);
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
