package app.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralriren.RalriRenAndroid.R;

/**
 * The binding of layout travel_card_travelers, written in place of the class Android's build
 * tools generate: the list the travelers' rows go in.
 */
public class TravelersBinding {
  public final View root;
  public final LinearLayout travelersList;

  private TravelersBinding(View root) {
    this.root = root;
    travelersList = root.findViewById(R.id.travelers_list);
  }

  public static TravelersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_card_travelers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TravelersBinding(root);
  }
}
