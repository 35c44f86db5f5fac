// Stand-in for the Flutter embedding (io.flutter), which no registry serves: only the render-mode choice is called.
package io.flutter.embedding.android;

public final class FlutterView {

    private FlutterView() {
    }

    public enum RenderMode {
        texture
    }
}
