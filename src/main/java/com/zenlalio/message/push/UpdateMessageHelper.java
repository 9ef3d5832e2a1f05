package com.zenlalio.message.push;

/**
 * Made by MsgReceiver on each broadcast; the alarm work itself goes through the shared handler.
 */
public final class UpdateMessageHelper {

    public UpdateMessageHelper() {
    }
}
