/*
 * Drives a three-level choice with one ListView: province and city stay null until tapped, and
 * each tap either fills the next level or reports the full choice. Region names come from a JSON
 * resource read once in the constructor.
 */
package com.fenrora.cellar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dradetro.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

/**
 * 省市区选择：one list that shows the provinces, then the cities of the province tapped, then its
 * districts; the district tapped ends the choice. Data: res/raw/regions.json
 * ({province: {city: [district, …]}}).
 */
public class RegionPickerDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface RegionSelectListener {
        void onRegionSelected(String province, String city, String district);
    }

    private final RegionSelectListener listener;
    private final ListView listView;
    /**
     * Backs the current adapter, so a tapped position indexes the name shown.
     */
    private final List<String> items = new ArrayList<String>();
    private JSONObject regions;
    /**
     * Null until a province is tapped; together with city, it tells onItemClick which level the
     * list shows.
     */
    private String province;
    private String city;

    public RegionPickerDialog(Context context, RegionSelectListener listener) {
        super(context);
        this.listener = listener;
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        InputStream in = context.getResources().openRawResource(R.raw.regions);
        try {
            // The \A delimiter makes Scanner return the whole stream as one token; unparsable JSON
            // fails construction with IllegalStateException.
            regions = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        showList("选择省份", regions.keys());
    }

    /**
     * Refills items from names and attaches a fresh adapter over them.
     */
    private void showList(String title, Iterator<String> names) {
        setTitle(title);
        items.clear();
        while (names.hasNext()) {
            items.add(names.next());
        }
        listView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = items.get(position);
        try {
            // With {"A": {"A1": ["x", "y"]}}, tapping A lists A1, tapping A1 lists x and y, and
            // tapping y reports ("A", "A1", "y").
            if (province == null) {
                province = name;
                showList("选择城市", regions.getJSONObject(province).keys());
            } else if (city == null) {
                city = name;
                JSONArray districts = regions.getJSONObject(province).getJSONArray(city);
                List<String> names = new ArrayList<String>();
                for (int i = 0; i < districts.length(); i++) {
                    names.add(districts.getString(i));
                }
                showList("选择区县", names.iterator());
            } else {
                // province and city are never cleared, so showing this dialog again continues at
                // the district list.
                listener.onRegionSelected(province, city, name);
                dismiss();
            }
        } catch (JSONException e) {
            // A city whose value is not an array, or a province whose value is not an object, ends
            // here as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
