/*
 * Shows destination details as swipeable pages with a circle page indicator below the pager. The
 * constructor inflates the layout, attaches a DetailAdapter to the pager and binds the indicator
 * to that pager. update trims the list and hands it to the adapter. The adapter builds each page
 * on demand with a title, a linkified description and, when present, an image loaded through
 * Picasso.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.DestinationDetail;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class DestinationDetailView extends LinearLayout {
	private final DetailAdapter mAdapter;
    /**
     * Cap on page count; with 25 details, update keeps only the first 20.
     */
    private static final int MAX_DETAILS = 20;

	public DestinationDetailView(Context context) {
		super(context);
        inflate(context, R.layout.destination_detail, this);

        mAdapter = new DetailAdapter(context);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(mAdapter);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
	}
	
	public void update(List<DestinationDetail> details) {
        if (details.size() > MAX_DETAILS) {
            details = details.subList(0, MAX_DETAILS);
        }
        mAdapter.setDetails(details);
		mAdapter.notifyDataSetChanged();
	}

    private static class DetailAdapter extends PagerAdapter {
        private final Context mContext;
    	/**
    	 * Null until setDetails is called, and getCount reports zero pages in that case.
    	 */
    	private List<DestinationDetail> mDetails;

        public DetailAdapter(Context context) {
            mContext = context;
        }

        public void setDetails(List<DestinationDetail> details) {
            mDetails = details;
        }

        @Override
        public int getCount() {
            return mDetails != null ? mDetails.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent. The view is added to the container below and removed
            // again in destroyItem.
            View v = View.inflate(mContext, R.layout.destination_detail_page, null);

            ImageView imageView = (ImageView) v.findViewById(R.id.image);
            TextView title = (TextView) v.findViewById(R.id.title);
            DestinationGuideDescriptionText description = (DestinationGuideDescriptionText) v.findViewById(R.id.description);

            DestinationDetail detail = mDetails.get(position);
            title.setText(detail.getTitle());
            description.setDescriptionText(detail.getText());

            if (detail.hasImage()) {
                imageView.setVisibility(VISIBLE);
                Picasso.get()
                       .load(detail.getImageUrl())
                       .into(imageView);
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so titles and text sit in
                // the same place on pages with and without an image.
                imageView.setVisibility(INVISIBLE);
            }

            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so an identity
            // comparison is enough.
            return view == (View)object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and rebuild every page after
            // notifyDataSetChanged, so changed details show at once.
            return POSITION_NONE;
        }
    }
}
