// Stand-in for DanmakuFlameMaster's DanmakuView (bullet-comment renderer): a plain view with its play state and the texts handed to it.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends View {
    private boolean prepared;
    private boolean paused;
    private final List<String> texts = new ArrayList<>();

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void prepare() {
        prepared = true;
    }

    public void addDanmaku(String text) {
        texts.add(text);
    }

    public List<String> getTexts() {
        return texts;
    }

    public void release() {
        prepared = false;
    }
}
