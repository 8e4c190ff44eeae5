// Stand-in for the Flutter engine (io.flutter is served by no registry and Flutter can't run here).
// Carries method calls between the app's MethodChannels and the login module stand-in
// (com.zalrero.login.LoginModule) by channel name. Calls are passed as objects, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Delivers the call, later on the main looper, to the handler the other side set for channel. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);

    /** Handles calls the other side sends on channel; null removes the handler. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
