// Stand-in for the Flutter engine (io.flutter is served by no registry and Flutter can't run here).
// In a Flutter build this registers the platform plugins the Dart module depends on; the login
// module stand-in needs none, so there is nothing to register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
