package com.quadania.dudu.ui.im.forward;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.im.LastContacterObj;
import com.quadania.dudu.widget.BasePopupDialogWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Search box of the forward screen: each edit asks the callback to search the recent contacts and
 * shows the result it hands back; a row click or the cancel button go back to the callback.
 */
public class ForwardSearchWidget extends BasePopupDialogWidget {

    public interface OnForwardSearchCallback {
        void onSearch(String content, ForwardSearchWidget widget);

        void onItemClick(LastContacterObj.LastContacterItem item);

        void onCacenl();
    }

    OnForwardSearchCallback callback;
    List<LastContacterObj.LastContacterItem> result = new ArrayList<>();
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            return result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView != null ? convertView : inflate(getContext(), R.layout.item_im_forward_lv, null);
            LastContacterObj.LastContacterItem item = result.get(position);
            ((TextView) v.findViewById(R.id.text)).setText(item.contacterName);
            return v;
        }
    };

    public ForwardSearchWidget(Context context) {
        super(context);
        inflate(context, R.layout.view_forward_search, this);
        EditText edit = (EditText) findViewById(R.id.edtSearch);
        ListView list = (ListView) findViewById(R.id.lv_search);
        list.setAdapter(adapter);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) {
                    callback.onSearch(s.toString().trim(), ForwardSearchWidget.this);
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.onItemClick(result.get(position));
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCacenl();
                }
            }
        });
    }

    public void setOnForwardSearchCallback(OnForwardSearchCallback callback) {
        this.callback = callback;
    }

    public void setSearchResult(List<LastContacterObj.LastContacterItem> result) {
        this.result = result;
        adapter.notifyDataSetChanged();
    }
}
