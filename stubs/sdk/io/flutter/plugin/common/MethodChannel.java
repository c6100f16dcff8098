// Stand-in for Flutter's MethodChannel (the Flutter engine cannot run here): the reply a native handler gives to a call from Dart.
package io.flutter.plugin.common;

public class MethodChannel {

    private MethodChannel() {
    }

    public interface Result {

        void success(Object result);

        void notImplemented();
    }
}
