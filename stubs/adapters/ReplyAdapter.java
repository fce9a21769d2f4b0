package adapters;

import callbacks.ReplyCallback;

/**
 * Stand-in for the reply handler of a pigeon call: it hands the reply to callback.
 */
public class ReplyAdapter {
    public ReplyAdapter(ReplyCallback callback, int kind) {
    }
}
