package com.ralriren.RalriRenAndroid.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.data.model.Country;

import java.util.List;

/**
 * The stored countries of the sign-up form's spinner (written from its caller), each shown by its
 * name; the United States is the default.
 */
public class CountryAdapter extends ArrayAdapter<Country> {

    private static final String DEFAULT_COUNTRY_CODE2 = "US";

    public CountryAdapter(Context context, int resource, List<Country> countries) {
        super(context, resource, android.R.id.text1, countries);
    }

    /**
     * The position of the United States, or 0 when it is not in the list.
     */
    public int getDefaultPosition() {
        for (int i = 0; i < getCount(); i++) {
            if (DEFAULT_COUNTRY_CODE2.equals(getItem(i).getCountryCode2())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return named(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return named(position, super.getDropDownView(position, convertView, parent));
    }

    private View named(int position, View view) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        return view;
    }
}
