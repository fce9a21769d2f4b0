package channel;

import adapters.ReplyAdapter;

import channels.MessageBus;
import channels.PayloadCodec;

import java.util.List;

/**
 * Stand-in for a Flutter message channel of a pigeon API. The Flutter stand-in has no Dart side,
 * so send() delivers nothing and no reply comes.
 */
public class ChannelHolder {
    /**
     * All arguments are dropped; Flutter's channel keeps them.
     */
    public ChannelHolder(MessageBus messenger, String name, PayloadCodec codec, Object taskQueue, int kind) {
    }

    public void send(List message, ReplyAdapter reply) {
    }
}
