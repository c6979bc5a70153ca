package com.quadania.dudu.base;

public abstract class BaseLvAdapter extends android.widget.BaseAdapter implements android.widget.AdapterView.OnItemClickListener {
}
