// Stand-in for Flutter's FlutterView (the Flutter engine cannot run here): only its render mode is named.
package io.flutter.embedding.android;

public class FlutterView {

    private FlutterView() {
    }

    public enum RenderMode {
        surface, texture
    }
}
