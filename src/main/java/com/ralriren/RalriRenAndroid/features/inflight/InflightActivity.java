/*
 * Shows the inflight guide as a list whose rows pair an icon, a title and a description, taken by
 * position from three resource arrays. The list and a new InflightItemClickListener are passed to
 * h_2.a. A data URI matching moviePattern first opens WebViewActivity on the INFLIGHT_DIRECTV URL
 * through openWebView, then finishes the activity. InflightGuideAdapter copies the arrays,
 * optionally dropping their first entries, and superscripts some titles' last two characters.
 */
package com.ralriren.RalriRenAndroid.features.inflight;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.core.base.BaseActivity;
import com.ralriren.RalriRenAndroid.databinding.InflightActivityBinding;
import com.ralriren.RalriRenAndroid.databinding.InflightRowBinding;
import com.ralriren.RalriRenAndroid.features.webview.WebViewActivity;
import com.ralriren.RalriRenAndroid.network.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.helpers.EventTracker;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * This class handles the Inflight Guide view.
 */
public class InflightActivity extends BaseActivity {

    private static final Pattern moviePattern = Pattern.compile("ralriren://moviewithid(\\d)");
    /**
     * Handed to the adapter. While it is false, the first entry of each resource array is left out
     * of the list.
     */
    boolean includeFirstItem = false;
    String title;
    @Inject
    public RalriRenRequest linkType;
    EventTracker tracker;
    /**
     * Assigned in onCreate by setContentView; getContentView reads it, so it is null until then.
     */
    private InflightActivityBinding binding;


    @Override
    protected View getContentView() {
        return binding.listView;
    }

    @Override
    public String getScreenName() {
        return "inflight_guide";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_inflight);

        setToolbarTitle(R.string.inflight_guide);

        // A movie deep link opens the DirecTV web page directly.
        String dataString = getIntent().getDataString();
        // A launch with no data string, or an empty one, skips the movie check and only builds the
        // list.
        if (!TextUtils.isEmpty(dataString)) {
            Matcher matcher = moviePattern.matcher(dataString);
            if (matcher.find()) {
                openWebView(getString(R.string.directv),
                        linkType.getUrl(RalriRenRequest.WebUrlType.INFLIGHT_DIRECTV),
                        getString(R.string.mparticle_directv));
                // finish() does not end onCreate, so the adapter below is still built and attached
                // on the finishing activity.
                finish();
            }
        }

        // The TypedArray is recycled inside the adapter constructor, so it must not be used here
        // afterwards.
        InflightGuideAdapter adapter = new InflightGuideAdapter(this,
                getResources().obtainTypedArray(R.array.inflight_icons),
                getResources().getStringArray(R.array.inflight_titles),
                getResources().getStringArray(R.array.inflight_descriptions),
                includeFirstItem);
        binding.listView.setAdapter(adapter);
        com.appdynamics.eumagent.runtime.h_2.a(binding.listView, new InflightItemClickListener(this));
    }

    /**
     * Does nothing when uri is null or empty. An empty title leaves out the title extra rather
     * than sending a blank one.
     */
    final void openWebView(String title, String uri, String pageName) {
        if (!TextUtils.isEmpty(uri)) {
            Intent web = new Intent(this, WebViewActivity.class);
            web.putExtra("destination_url", uri);
            web.putExtra("page_name", pageName);
            if (!TextUtils.isEmpty(title)) {
                web.putExtra("title", title);
            }
            startActivity(web);
        }
    }

    /**
     * Keeps icons, titles and descriptions as parallel arrays indexed by row position. The row
     * count follows titles, so the other two arrays need at least as many entries.
     */
    private static class InflightGuideAdapter extends BaseAdapter {

        private int[] iconIds;
        private String[] titles;
        private String[] descriptions;
        private boolean includeFirstItem = false;
        private LayoutInflater inflater;

        public InflightGuideAdapter(Context context, TypedArray typedArray, String[] titles,
                                    String[] descriptions, boolean includeFirstItem) {
            this.includeFirstItem = includeFirstItem;
            if (includeFirstItem) {
                int count = typedArray.length();
                iconIds = new int[count];
                for (int i = 0; i < count; i++) {
                    iconIds[i] = typedArray.getResourceId(i, 0);
                }
                this.titles = titles;
                this.descriptions = descriptions;
            } else {
                // Drops index 0 of each array: for example, 7 icons and titles become 6 rows, with
                // old entry 1 landing at position 0. Each array needs at least one entry, or the
                // size or copy range becomes negative and throws.
                iconIds = new int[typedArray.length() - 1];
                for (int i = 1; i < typedArray.length(); i++) {
                    iconIds[i - 1] = typedArray.getResourceId(i, 0);
                }
                this.titles = Arrays.copyOfRange(titles, 1, titles.length);
                this.descriptions = Arrays.copyOfRange(descriptions, 1, descriptions.length);
            }

            // Recycled once every id is read; the TypedArray must not be read after this.
            typedArray.recycle();
            inflater = LayoutInflater.from(context);
        }

        /**
         * Shrinks and superscripts the two characters starting at pos.
         *
         * @param title title text
         * @param pos   index of the first styled character
         * @return styled title
         */
        private SpannableStringBuilder buildStyledTitle(String title, int pos) {
            // All three spans cover [pos, pos + 2). The two RelativeSizeSpans multiply, so those
            // characters draw raised at 0.65 × 0.8 = 0.52 of normal size. A pos + 2 past the end
            // makes setSpan throw.
            SpannableStringBuilder superscriptTitle = new SpannableStringBuilder(title);
            final float AMPERSAND_SIZE = 0.65f;
            final float ONE_OF_TWO_CHAR_SIZE = 0.8f;
            final int AMPERSAND = 2;

            superscriptTitle.setSpan(new RelativeSizeSpan(AMPERSAND_SIZE), pos, pos + AMPERSAND,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            superscriptTitle.setSpan(new SuperscriptSpan(), pos, pos + AMPERSAND,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            superscriptTitle.setSpan(new RelativeSizeSpan(ONE_OF_TWO_CHAR_SIZE), pos,
                    pos + AMPERSAND, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return superscriptTitle;
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Resources r = parent.getContext().getResources();

            // When no row binding comes back for convertView, a fresh row is inflated without
            // attaching it to parent.
            InflightRowBinding row = DataBindingUtil.b(convertView);
            if (row == null) {
                row = DataBindingUtil.inflate(inflater, R.layout.inflight_row, parent, false);
            }

            boolean noAmpersand;
            // With the first item kept, positions 1, 4 and any from 7 on are styled; with it
            // dropped, position 3 and any from 6 on are. For example, a styled title of length 10
            // gets characters 8 and 9 shrunk, so every styled title needs at least two characters.
            if (includeFirstItem) {
                noAmpersand =
                        position == 0 || position == 2 || position == 3 || position == 5 || position == 6;
            } else {
                noAmpersand =
                        position == 0 || position == 1 || position == 2 || position == 4 || position == 5;
            }
            if (noAmpersand) {
                row.title.setText(titles[position]);
            } else {
                final int AMPERSAND = 2;
                row.title.setText(buildStyledTitle(titles[position],
                        titles[position].length() - AMPERSAND));
            }

            row.icon.setImageDrawable(r.getDrawable(iconIds[position]));

            row.description.setText(descriptions[position]);

            return row.getRoot();
        }

    }
}
