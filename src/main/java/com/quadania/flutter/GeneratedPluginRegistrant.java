package com.quadania.flutter;

/**
 * Registers the Flutter plugins of the app with its host; the app's Flutter part uses no plugin.
 */
final class GeneratedPluginRegistrant {

    static void registerWith(FlutterFragmentActivity registry) {
    }
}
