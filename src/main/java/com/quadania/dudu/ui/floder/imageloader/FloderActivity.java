package com.quadania.dudu.ui.floder.imageloader;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quadania.dudu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "maxNum" images from the device's image store; returns result code 1 with the
 * chosen paths under "imagePaths".
 */
public class FloderActivity extends Activity implements View.OnClickListener {
  ListView listView;
  List<String> paths = new ArrayList<>();
  int maxNum;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_floder);
    maxNum = getIntent().getIntExtra("maxNum", 9);
    Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
    if (c != null) {
      while (c.moveToNext()) {
        paths.add(c.getString(0));
      }
      c.close();
    }
    listView = (ListView) findViewById(R.id.floder_list);
    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
    findViewById(R.id.floder_ok).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    List<String> chosen = new ArrayList<>();
    for (int i = 0; i < paths.size() && chosen.size() < maxNum; i++) {
      if (listView.isItemChecked(i)) {
        chosen.add(paths.get(i));
      }
    }
    Intent data = new Intent();
    data.putExtra("imagePaths", chosen.toArray(new String[0]));
    setResult(1, data);
    finish();
  }
}
