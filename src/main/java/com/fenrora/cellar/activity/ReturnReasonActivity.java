/*
 * Picker screen for either return reasons or return logistics options, received as a list of
 * string lists together with a mode flag and the currently selected text. Tapping a row marks it
 * by placing "0" at index 1 of that row's list and records the row's first string in selectStr.
 * The tick in the title bar sends the edited list, the flag and selectStr back to the caller.
 * Leaving any other way reports a cancel.
 */
package com.fenrora.cellar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrora.cellar.adapter.ReturnReasonAdapter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.dradetro.app.R;

import java.io.Serializable;
import java.util.List;

@ContentView(R.layout.activity_returnreason)
public class ReturnReasonActivity extends BusinessBaseActivity {
    @ViewInject(R.id.listView)
    ListView listView;
    /**
     * Each inner list holds the option text at index 0 and, while that option is marked, the
     * string "0" at index 1.
     */
    List<List<String>> valueList;
    boolean isReason;
    String selectStr;
    /**
     * Also used as the result code on confirm, so callers tell a confirmed pick from the preset
     * RESULT_CANCELED by checking for 222 rather than RESULT_OK.
     */
    public static final int requestCode = 222;
    public static final String extraValueList = "valueList";
    public static final String extraIsReason = "isReason";
    public static final String extraSelectStr = "selectStr";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        // Preset so that leaving with back, without pressing the tick, reports a cancel and
        // carries no data.
        setResult(RESULT_CANCELED);
        getTitleBar().setRightIconRes(R.drawable.icon_tick_white);
        getTitleBar().setRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(extraValueList, (Serializable) valueList);
                data.putExtra(extraIsReason, isReason);
                data.putExtra(extraSelectStr, selectStr);
                setResult(requestCode, data);
                finish();
            }
        });
        // The inner lists are edited in place by the click handler, and this same valueList object
        // is what the tick sends back.
        valueList = (List<List<String>>) getIntent().getSerializableExtra(extraValueList);
        isReason = getIntent().getBooleanExtra(extraIsReason, false);
        selectStr = getIntent().getStringExtra(extraSelectStr);
        // The flag only chooses between the two titles here; the adapter receives it as well.
        if (isReason)
            getTitleBar().setTitle("退货原因");
        else
            getTitleBar().setTitle("退货物流");
        ReturnReasonAdapter adapter = new ReturnReasonAdapter(this, valueList, selectStr, isReason);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reason mode is single choice: the tapped row gets the marker and every other row
                // loses its own. For example, [[A],[B,0]] with row 0 tapped becomes [[A,0],[B]],
                // and selectStr becomes A.
                if (isReason) {
                    int l = valueList.size();
                    for (int i = 0; i < l; i++) {
                        List<String> item = valueList.get(i);

                        if (i == position) {
                            if (item.size() > 1) {
                                item.set(1, "0");
                                selectStr = item.get(0);
                            } else {
                                item.add(1, "0");
                                selectStr = item.get(0);
                            }
                        } else if (item.size() > 1)
                            item.remove(1);
                        valueList.set(i, item);
                    }
                } else {
                    // Logistics mode marks the tapped row but leaves markers on earlier rows in
                    // place; selectStr still holds only the text of the last row tapped.
                    List<String> item = valueList.get(position);
                    if (item.size() > 1) {
                        item.set(1, "0");
                        selectStr = item.get(0);
                    } else {
                        item.add(1, "0");
                        selectStr = item.get(0);
                    }
                    valueList.set(position, item);
                }
                ((ReturnReasonAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        });
    }

}
