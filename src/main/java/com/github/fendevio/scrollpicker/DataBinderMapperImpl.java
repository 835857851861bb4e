/*
 * Maps data-binding layouts to binding classes for this module. With no layouts registered, every
 * view lookup returns null, and collectDependencies points on to the base adapters mapper.
 */
package com.github.fendevio.scrollpicker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing ever adds to this, so get(layoutId) gives SparseIntArray's default of 0 for every id
   * and the tag checks below never throw.
   */
  private static final SparseIntArray tagRequirements=new SparseIntArray(0);
  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result=new ArrayList<DataBinderMapper>(1);
    // The only dependency is the androidx base adapters mapper, and the list capacity of 1 matches
    // it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    if(tagRequirements.get(layoutId)>0) {
      if(view.getTag()==null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty array returns here, before views[0] is read, since reading it would throw.
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequirements.get(layoutId)>0) {
      if(views[0].getTag()==null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // No layouts are registered, so no tag names one.
    return 0;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // The module's only binding id is _all (0).
    return localId == 0 ? "_all" : null;
  }
}
