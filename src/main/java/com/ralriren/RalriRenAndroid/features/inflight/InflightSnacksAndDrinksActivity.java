/*
 * Lists inflight snack and drink categories from a pair of icon and title resource arrays. The
 * OnItemClickListener passed to h_2.a opens CachedWebViewActivity with a title, a deep link built
 * by DeepLinkBuilder from a per-position key, a screen name and an event name. Each onResume
 * reports an engagement event through the engagement helper.
 */
package com.ralriren.RalriRenAndroid.features.inflight;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.core.base.BaseActivity;
import com.ralriren.RalriRenAndroid.databinding.InflightSnacksAndDrinksActivityBinding;
import com.ralriren.RalriRenAndroid.databinding.InflightSnacksAndDrinksRowBinding;
import com.ralriren.RalriRenAndroid.features.webview.CachedWebViewActivity;
import com.ralriren.RalriRenAndroid.utilities.helpers.DeepLinkBuilder;

public class InflightSnacksAndDrinksActivity extends BaseActivity {

    private InflightSnacksAndDrinksActivityBinding binding;

    /**
     * Looks the list up by id instead of reading binding, so it returns null until the layout is
     * set.
     */
    @Override
    protected View getContentView() {
        return findViewById(R.id.list_view);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.mparticle_evt_eat_up);
    }

    @Override
    public String getEventName() {
        return getString(R.string.mparticle_evt_snacks_drinks);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_inflight_snacks_and_drinks);

        setToolbarTitle(R.string.inflight_snacks_and_drinks);

        SnacksAndDrinksAdapter adapter = new SnacksAndDrinksAdapter(this,
                getResources().obtainTypedArray(R.array.inflight_snacks_drinks_icons),
                getResources().getStringArray(R.array.inflight_snacks_drinks_titles));
        binding.listView.setAdapter(adapter);

        com.appdynamics.eumagent.runtime.h_2.a(binding.listView,
                (AdapterView.OnItemClickListener) (parent, view, position, id) -> {
            Intent i = new Intent(this, CachedWebViewActivity.class);

            // A position outside 0 to 3 matches no case, so title and uri stay empty and the
            // screen name ends in "Snacks & drinks: " with nothing after it.
            String uri = "";
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.inflight_snacks_and_drinks_snacks);
                    uri = DeepLinkBuilder.from(this, "inflight_snacks").build();
                    break;
                case 1:
                    title = getString(R.string.inflight_snacks_and_drinks_beverages);
                    uri = DeepLinkBuilder.from(this, "inflight_beverages").build();
                    break;
                case 2:
                    title = getString(R.string.inflight_snacks_and_drinks_eat_up);
                    uri = DeepLinkBuilder.from(this, "inflight_boxedmeals").build();
                    break;
                case 3:
                    title = getString(R.string.inflight_snacks_and_drinks_alcoholic_beverages);
                    uri = DeepLinkBuilder.from(this, "inflight_cocktails").build();
                    break;
            }

            // Keys are passed exactly as written: three carry the package prefix and the
            // event-name key does not.
            i.putExtra("com.ralriren.RalriRenAndroid.title", title);
            i.putExtra("com.ralriren.RalriRenAndroid.destination_url", uri);
            // The screen name appends the chosen title; for example, position 1 gives "Inflight
            // guide: Snacks & drinks: " followed by the beverages string.
            i.putExtra("com.ralriren.RalriRenAndroid.screen_name",
                    String.format("Inflight guide: Snacks & drinks: %s", title));
            i.putExtra("INTENT_KEY_EVENT_NAME", title);
            startActivity(i);
        });
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including a return from a web page opened by a row tap, so the
        // engagement event can fire more than once per visit.
        super.onResume();

        apptentiveHelper.engage(this,
                "Check_in_Activity",
                getString(R.string.apptentive_snacks_selected),
                null);

    }

    /**
     * Adapter over parallel icon and title arrays. getCount follows titles, so the icon array
     * needs at least as many entries.
     */
    private static class SnacksAndDrinksAdapter extends BaseAdapter {

        private int[] iconIds;
        private String[] titles;
        private LayoutInflater inflater;

        public SnacksAndDrinksAdapter(Context context, TypedArray typedArray, String[] titles) {

            // Resource ids are copied out before recycle(), after which the TypedArray must not be
            // read.
            int count = typedArray.length();
            iconIds = new int[count];
            for (int i = 0; i < count; i++) {
                iconIds[i] = typedArray.getResourceId(i, 0);
            }

            typedArray.recycle();
            this.titles = titles;

            inflater = LayoutInflater.from(context);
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

            // When no binding comes back for convertView, a fresh row is inflated without
            // attaching it to parent.
            InflightSnacksAndDrinksRowBinding row = DataBindingUtil.b(convertView);
            if (row == null) {
                row = DataBindingUtil.inflate(inflater, R.layout.inflight_snacks_and_drinks_row, parent, false);
            }

            String title = titles[position];
            SpannableStringBuilder superscriptTitle = new SpannableStringBuilder(title);

            // Only position 2 gets its last character shrunk to 0.8 and superscripted; for a title
            // of length 8, that is index 7. An empty title there would make the start index -1 and
            // throw.
            if (position == 2) {
                superscriptTitle.setSpan(new RelativeSizeSpan(0.8f), title.length() - 1, title.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                superscriptTitle.setSpan(new SuperscriptSpan(), title.length() - 1, title.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            row.title.setText(superscriptTitle);

            // Icon ids are indexed by the same position as titles.
            row.icon.setImageDrawable(r.getDrawable(iconIds[position]));

            return row.getRoot();
        }

    }

}
