// Stand-in for the Flutter embedding (io.flutter), which no registry serves: the line between the Dart side and the
// app. Here no Dart runs, so calls are handed over as MethodCall objects: a channel registers its handler
// under its name, and whoever plays the Dart side sends a call to that name and reads the reply.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Without a handler on the channel, the reply is notImplemented. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
