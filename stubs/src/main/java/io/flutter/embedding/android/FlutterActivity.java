// Stand-in for the Flutter engine (io.flutter is served by no registry and Flutter can't run here).
// onCreate builds the engine, shows the login module's screen, lets the subclass configure the
// engine (plugins added there are attached at once) and then starts the module. onDestroy detaches
// the plugins.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        setContentView(flutterEngine.getView());
        configureFlutterEngine(flutterEngine);
        flutterEngine.run();
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            flutterEngine.destroy();
        }
        super.onDestroy();
    }
}
