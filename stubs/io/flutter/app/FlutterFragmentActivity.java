// Stand-in for the Flutter engine's fragment activity host (no engine here): shows the view the subclass makes.
package io.flutter.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.flutter.view.FlutterView;

public class FlutterFragmentActivity extends FragmentActivity {

    private FlutterView flutterView;

    /** A subclass returns its own view (and shows it); null lets the host make one. */
    public FlutterView createFlutterView(Context context) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = createFlutterView(this);
        if (flutterView == null) {
            flutterView = new FlutterView(this);
            setContentView(flutterView);
        }
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }
}
