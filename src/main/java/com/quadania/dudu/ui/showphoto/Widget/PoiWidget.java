/*
 * Pop-up list of point-of-interest items that records which row was tapped and then closes itself.
 * Callers read getPosition after the pop-up is dismissed to learn the choice.
 */
package com.quadania.dudu.ui.showphoto.Widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.showphoto.EditShowPhotoActivity;
import com.quadania.dudu.ui.showphoto.adapter.PoiAdapter;

import java.util.ArrayList;
import java.util.List;

public class PoiWidget extends PopupWindow {
  
  private View view;
  Context context;
  private ListView listView;
  PoiAdapter adapter;
  
  List<EditShowPhotoActivity.MyPoiItem> list = new ArrayList<EditShowPhotoActivity.MyPoiItem>();
  
  /**
   * Starts at 1, so getPosition returns 1 if the pop-up closes without any row being tapped.
   */
  public int pressPosition = 1;
  
  public PoiWidget(Context context, List<EditShowPhotoActivity.MyPoiItem> list) {
    super(context);
    this.context = context;
    // The adapter is given this same list object, so the caller's list backs the rows.
    this.list = list;
    // Runs in the constructor so the content view and adapter exist before the pop-up is shown.
    init();
  }

  void init(){
    view = View.inflate(context, R.layout.view_poi, null);
    setContentView(view);
    listView = (ListView) view.findViewById(R.id.poi_list);
    adapter = new PoiAdapter(context, list);
    listView.setAdapter(adapter);
    
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before dismiss so the choice is already set when dismissal is handled.
        pressPosition = position;
        dismiss();
      }
    });
  }
  
  public int getPosition() {
    return pressPosition;
  }
}
