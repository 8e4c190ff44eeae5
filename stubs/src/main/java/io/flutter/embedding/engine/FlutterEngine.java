// Stand-in for the Flutter engine (io.flutter is served by no registry and Flutter can't run here).
// Its only "Dart program" is the login module stand-in, com.zalrero.login.LoginModule. The engine
// has two messenger ends, one for the platform (the plugins' binding) and one for the module; a
// call sent on one end reaches, later on the main looper, the handler set for that channel name on
// the other end, and replies come back the same way. A call to a channel without a handler is
// logged and answered with null. After destroy() nothing is delivered any more.
package io.flutter.embedding.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.zalrero.login.LoginModule;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngine {

    private static final String TAG = "FlutterEngine";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Messenger platformEnd = new Messenger();
    private final Messenger dartEnd = new Messenger();
    private final PluginRegistry plugins;
    private final LoginModule dartProgram;
    private boolean destroyed;

    public FlutterEngine(Context context) {
        platformEnd.peer = dartEnd;
        dartEnd.peer = platformEnd;
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(platformEnd));
        dartProgram = new LoginModule(context, dartEnd);
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** The screen the module draws, shown by FlutterActivity. */
    public View getView() {
        return dartProgram.getView();
    }

    /** Starts the module once the activity has configured the engine. */
    public void run() {
        dartProgram.start();
    }

    public void destroy() {
        plugins.removeAll();
        destroyed = true;
    }

    private final class Messenger implements BinaryMessenger {
        private Messenger peer;
        private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

        @Override
        public void send(String channel, MethodCall call, MethodChannel.Result reply) {
            mainHandler.post(() -> peer.receive(channel, call, reply));
        }

        @Override
        public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }

        private void receive(String channel, MethodCall call, MethodChannel.Result reply) {
            if (destroyed) {
                return;
            }
            MethodChannel.MethodCallHandler handler = handlers.get(channel);
            if (handler == null) {
                Log.w(TAG, "no handler on " + channel + " for " + call.method);
                answer(reply, null);
                return;
            }
            handler.onMethodCall(call, result -> answer(reply, result));
        }

        private void answer(MethodChannel.Result reply, Object result) {
            if (reply != null) {
                mainHandler.post(() -> {
                    if (!destroyed) {
                        reply.success(result);
                    }
                });
            }
        }
    }
}
