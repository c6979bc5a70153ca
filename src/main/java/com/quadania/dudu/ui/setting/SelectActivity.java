package com.quadania.dudu.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseLvAdapter;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.ui.module.TitleModule;

import java.io.Serializable;

/**
 * Single choice from a list: the caller hands the items, the preselected index and the title in
 * EXTRA_SELECT; a tap returns RESULT_OK with the chosen index in EXTRA_RESULT_POSITION.
 */
public class SelectActivity extends DuduActivity {

    public static final String EXTRA_SELECT = "extra_select";
    public static final String EXTRA_RESULT_POSITION = "extra_result_position";

    public static class SelectParam implements Serializable {
        private static final long serialVersionUID = 1L;
        public String[] items;
        public int select;
        public String title;
    }

    SelectParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select);
        param = (SelectParam) getIntent().getSerializableExtra(EXTRA_SELECT);
        new TitleModule(activity, param.title);
        ListView lv = (ListView) findViewById(R.id.lv);
        LvAdapter adapter = new LvAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(adapter);
    }

    class LvAdapter extends BaseLvAdapter {

        @Override
        public int getCount() {
            return param.items.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_select, null);
            }
            TextView tv = (TextView) convertView;
            tv.setText(param.items[position]);
            boolean selected = position == param.select;
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? R.drawable.ic_select_check : 0, 0);
            tv.setTextColor(Color.parseColor(selected ? "#45c6fc" : "#5f5f5f"));
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESULT_POSITION, position));
            finish();
        }
    }
}
