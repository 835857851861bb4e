/*
 * Shows a swipeable pager of hero images with a circle indicator, scaled to the parent's width.
 * Heroes come from HeroDataController: onResume requests them whenever the list is empty or the
 * user's guest status differs from the status the list was requested for, and the reply arrives as
 * a HeroDataEvent that feeds HeroAdapter and prefetches images with Picasso. The list, current
 * page and guest flag are saved across recreation so the pager can be rebuilt from the bundle.
 * Tapping a hero opens its link in WebViewActivity for links starting with http, in a chooser for
 * one special link, or through an ACTION_VIEW intent otherwise. A HeroSizeListener, when set, is
 * told every computed size.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.activities.WebViewActivity;
import com.ralriren.RalriRenAndroid.data.controllers.HeroDataController;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.model.Hero;
import com.ralriren.RalriRenAndroid.fragments.BaseFragment;
import com.ralriren.RalriRenAndroid.utilities.DirecTvUtils;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroesFragment extends BaseFragment {

    private static final String TAG = HeroesFragment.class.getSimpleName();

    private static final String BUNDLE_KEY_HERO_PAGE_POSITION = "heroPagePosition";
    private static final String BUNDLE_KEY_IS_GUEST = "heroIsGuest";
    private static final String BUNDLE_KEY_HERO_LIST = "heroList";

    private static final String DIRECTV_URL = "ralriren://directv";

    /**
     * Design size of a hero in dp; only the ratio between the two values shapes the scaled height.
     */
    private static int HERO_WIDTH_DP = 320;
    private static int HERO_HEIGHT_DP = 344;

    private List<Hero> mHeroes;
    private HeroAdapter mHeroAdapter;
    /**
     * Guest status that the current list was requested for; onResume compares it with the live
     * status.
     */
    private boolean mContainsGuestHeroes;

    private HeroSizeListener mHeroSizeListener;

    private ViewPager mPager;
    private CirclePageIndicator mIndicator;
    private int mHeroPagePosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHasFocus = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.heroes, container, false);
        mHeroAdapter = new HeroAdapter(inflater);

        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();

        mPager = (ViewPager) view.findViewById(R.id.pager);
        // Moving focus down from the pager goes to the view with id my_trips_content.
        mPager.setNextFocusDownId(R.id.my_trips_content);
        mPager.setAdapter(mHeroAdapter);
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);

        // The restored list goes into the adapter and the indicator returns to the saved page
        // before the page-change listener below is attached.
        if (savedInstanceState != null) {
            FragmentActivity activity = getActivity();
            mContainsGuestHeroes = savedInstanceState.getBoolean(BUNDLE_KEY_IS_GUEST);
            // use saved data
            mHeroes = savedInstanceState.getParcelableArrayList(BUNDLE_KEY_HERO_LIST);
            mHeroPagePosition = savedInstanceState.getInt(BUNDLE_KEY_HERO_PAGE_POSITION, 0);
            mHeroAdapter.setHeroes(mHeroes);
            mIndicator.setCurrentItem(mHeroPagePosition);
        }

        mIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Kept so onSaveInstanceState and later list updates can return to the same page.
                mHeroPagePosition = position;
            }
        });

        // scale the hero to the parent's width, keeping its aspect ratio
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (getActivity() == null) {
                    return;
                }

                // Example: at density 2.0 the 320x344dp design becomes 640x688px; a 1080px-wide
                // parent gives a ratio of 1080/640 = 1.6875 and a height of round(1.6875 x 688) =
                // 1161. The listener stays registered, so this runs on every layout pass of the
                // tree.
                int heroWidth = (int) (HERO_WIDTH_DP * getResources().getDisplayMetrics().density);
                int heroHeight = (int) (HERO_HEIGHT_DP * getResources().getDisplayMetrics().density);

                // The inflated view must be attached to a parent by now, since the parent's
                // current width sets the hero width.
                int parentWidth = ((View) view.getParent()).getWidth();

                int width = parentWidth;
                float ratio = (float) width / (float) heroWidth;
                int height = Math.round( ratio * heroHeight);

                view.getLayoutParams().width = width;
                view.getLayoutParams().height = height;

                if (mHeroSizeListener != null) {
                    mHeroSizeListener.heroSizeChanged(width, height);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh heroes if we have no heroes or change in guest status
        FragmentActivity activity = getActivity();
        boolean isGuest = UserController.getInstance(activity).isGuest();

        // The guest flag is updated when the request is made, not when the reply arrives, so later
        // resumes compare against the status that was requested.
        if (mHeroes == null || mHeroes.size() == 0 || mContainsGuestHeroes != isGuest) {
            mContainsGuestHeroes = isGuest;
            // get heroes
            HeroDataController controller = new HeroDataController(activity);
            controller.getHeroes(isGuest);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroy, so hero events are received even while the fragment
        // is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setHeroSizeListener(HeroSizeListener listener) {
        mHeroSizeListener = listener;
    }

    /**
     * Static and shared by every page; each page's Hero comes from the view tag set by the
     * adapter. A "Hero Pressed" event with the link as its URL parameter is logged before any
     * navigation.
     */
    static public View.OnClickListener mOnHeroClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            try {
                Hero hero = (Hero) view.getTag();

                Map<String, String> params = new HashMap<>();
                params.put("URL", hero.getLinkUrl());
                FlurryAgent.logEvent("Hero Pressed", params);

                //See if the url begins with HTTP - set the destination to this.
                if (hero.getLinkUrl().startsWith("http")) {
                    Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                    String title = view.getContext().getString(R.string.main_screen_title);
                    intent.putExtra("title", title);
                    intent.putExtra("destination_url", hero.getLinkUrl());
                    intent.putExtra("screen_name", String.format("Heroes: %s", title));
                    view.getContext().startActivity(intent);
                } else {
                    if (hero.getLinkUrl().equals(DIRECTV_URL)) {
                        DirecTvUtils.direcTvChooser(view.getContext());
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(hero.getLinkUrl()));
                        view.getContext().startActivity(i);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast requires mHeroes to be an ArrayList or null. The guest flag saved is the live
        // status, not mContainsGuestHeroes.
        outState.putParcelableArrayList(BUNDLE_KEY_HERO_LIST, (ArrayList<Hero>) mHeroes);
        outState.putInt(BUNDLE_KEY_HERO_PAGE_POSITION, mHeroPagePosition);
        outState.putBoolean(BUNDLE_KEY_IS_GUEST, UserController.getInstance(getActivity()).isGuest());
    }

    public void onEvent(HeroDataController.HeroDataEvent event) {
        // The adapter is created in onCreateView, so events that arrive before the view exists are
        // dropped. The new list replaces both the field and the adapter's copy, and the indicator
        // returns to the remembered page.
        if (mHeroAdapter != null) {
            // update
            mHeroes = event.heroes;
            mHeroAdapter.setHeroes(mHeroes);
            mIndicator.setCurrentItem(mHeroPagePosition);

            List<String> preLoadList = new ArrayList<>();
            Context context = getActivity();
            if (context != null) {
                // prefetch hero images into the cache
                for (Hero hero : mHeroes) {
                    // Warms Picasso's cache for every hero with a non-empty image URL, including
                    // pages that have not been instantiated yet.
                    if (!TextUtils.isEmpty(hero.getImageUrl())) {
                        Picasso.get().load(hero.getImageUrl()).fetch();
                    }
                }
            }
        }
    }

    public interface HeroSizeListener {
        public void heroSizeChanged(int width, int height);
    }

    /**
     * Inflates one hero_view per page, tags it with its Hero for the click listener, and remembers
     * each created view by position in mViews so notifyDataSetChanged can rebind images in place.
     */
    class HeroAdapter extends PagerAdapter {

        private final LayoutInflater mInflater;
        private List<Hero> mHeroes;

        public HeroAdapter(LayoutInflater inflater) {
            super();
            mInflater = inflater;
        }

        public void setHeroes(List<Hero> heroes) {
            mHeroes = heroes;
            notifyDataSetChanged();
            // Reaches the outer fragment's indicator, so this may only be called after
            // onCreateView has set it.
            mIndicator.invalidate();
        }

        @Override
        public int getCount() {
            // A null list means zero pages.
            return (mHeroes != null) ? mHeroes.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key is the view itself, because instantiateItem returns the inflated view.
            return view == o;
        }

        private SparseArray<View> mViews = new SparseArray<>();

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Views are keyed by position, and every stored key is visited. Views
            // left over from earlier lists are rebound to the new heroes at the same position, and
            // positions beyond the new list are left unchanged.
            for(int k = 0; k < mViews.size(); k++) {
                int i = mViews.keyAt(k);
                View view = mViews.valueAt(k);

                // If any views are stored, the list must be non-null here, since size() is called
                // on it.
                if(mHeroes.size() > i) {

                    Hero hero = mHeroes.get(i);

                    if (view != null) {

                        ImageView heroWebImageView = (ImageView) view.findViewById(R.id.hero_image);

                        if (!TextUtils.isEmpty(hero.getImageUrl())) {
                            Picasso.get().load(hero.getImageUrl()).into(heroWebImageView);
                        }

                        view.setTag(hero);
                        view.setOnClickListener(mOnHeroClickListener);
                    }
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added by hand below, so the page takes the container's
            // default layout params.
            View v = mInflater.inflate(R.layout.hero_view, null);
            ImageView heroWebImageView = (ImageView) v.findViewById(R.id.hero_image);

            // ViewPager asks only for positions below getCount, so position is within the current
            // list.
            Hero hero = mHeroes.get(position);

            v.setTag(hero);
            container.addView(v);

            // A later view for the same position overwrites the earlier entry, keeping one view
            // per position.
            mViews.put(position, v);

            if (!TextUtils.isEmpty(hero.getImageUrl())) {
                Picasso.get().load(hero.getImageUrl()).into(heroWebImageView);
            }

            v.setOnClickListener(mOnHeroClickListener);

            return v;
        }
    }
}
