package messaging;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Short name of the Flutter engine's messenger (the Flutter stand-in's BinaryMessenger).
 */
public interface MessengerHandle extends BinaryMessenger {
}
