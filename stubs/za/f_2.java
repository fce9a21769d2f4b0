package za;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Short name of the Flutter binary messenger.
 */
public interface f_2 extends BinaryMessenger {
}
