package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardBoardingPassViewPager;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * The binding of layout travel_card_boarding_pass_view, written in place of the class Android's
 * build tools generate: the boarding pass pager and its page indicator.
 */
public class TravelCardBoardingPassViewBinding {
  public final View root;
  public final TravelCardBoardingPassViewPager boardingPassPager;
  public final CirclePageIndicator pagerIndicator;

  private TravelCardBoardingPassViewBinding(View root) {
    this.root = root;
    boardingPassPager = root.findViewById(R.id.boarding_pass_pager);
    pagerIndicator = root.findViewById(R.id.pager_indicator);
  }

  public static TravelCardBoardingPassViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_card_boarding_pass_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TravelCardBoardingPassViewBinding(root);
  }
}
