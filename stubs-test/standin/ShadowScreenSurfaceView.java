// Robolectric shadow of a SurfaceView's surface (the phone's display): Robolectric's own holder never creates the surface and hands out no canvas. Tests that watch a SurfaceView draw name it in @Config(shadows).
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/** The surface is created at the view's first draw pass, as on a phone; its canvas draws into {@link #frame}, the size of the view. */
@Implements(SurfaceView.class)
public class ShadowScreenSurfaceView extends ShadowSurfaceView {
    @RealObject
    SurfaceView view;
    private final Screen screen = new Screen();
    public Bitmap frame;

    @Implementation
    protected SurfaceHolder getHolder() {
        return screen;
    }

    @Implementation
    protected void onAttachedToWindow() {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                for (SurfaceHolder.Callback c : new ArrayList<>(screen.getCallbacks())) {
                    c.surfaceCreated(screen);
                    c.surfaceChanged(screen, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
                return true;
            }
        });
    }

    class Screen extends FakeSurfaceHolder {
        @Override
        public Canvas lockCanvas() {
            return frame == null ? null : new Canvas(frame);
        }
    }
}
