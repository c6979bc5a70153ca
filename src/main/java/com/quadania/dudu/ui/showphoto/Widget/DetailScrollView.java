package com.quadania.dudu.ui.showphoto.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll position to a listener.
 */
public class DetailScrollView extends ScrollView {
  private ScrollViewListener scrollViewListener;

  public interface ScrollViewListener {
    void onScrollChanged(int x, int y, int oldx, int oldy);
  }

  public DetailScrollView(Context context) {
    super(context);
  }

  public DetailScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setScrollViewListener(ScrollViewListener scrollViewListener) {
    this.scrollViewListener = scrollViewListener;
  }

  @Override
  protected void onScrollChanged(int x, int y, int oldx, int oldy) {
    super.onScrollChanged(x, y, oldx, oldy);
    if (scrollViewListener != null) {
      scrollViewListener.onScrollChanged(x, y, oldx, oldy);
    }
  }
}
