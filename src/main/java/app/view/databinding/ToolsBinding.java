package app.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.ToolsViewModel;

/**
 * The binding of layout travel_card_tools, written in place of the class Android's build tools
 * generate: the travel tools button goes to the view model and shows when it has a trip.
 */
public class ToolsBinding extends ObservedViewModelBinding<ToolsViewModel> {
  public final View root;
  public final Button travelTools;

  private ToolsBinding(View root) {
    this.root = root;
    travelTools = root.findViewById(R.id.travel_card_travel_tools);
    travelTools.setOnClickListener(v -> viewModel.onToolsClick(v));
  }

  public static ToolsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_card_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ToolsBinding(root);
  }

  @Override
  protected void bind() {
    root.setVisibility(viewModel.getVisibility());
  }
}
