/*
 * Turns a ResultListener result into a Message for a MessageHandler. onResult packs the success
 * flag, the error text and the payload's message id into a Bundle under three keys from the static
 * strings table. It then sends the message with the what code given at construction.
 */
package cn.jpush.android.notification;

import android.os.Bundle;
import android.os.Message;

import cn.jpush.android.model.PushMessage;
import cn.jpush.android.util.ResultListener;

final class HandlerCallback implements ResultListener {
    final MessageHandler handler;
    final int what;
    final PushMessage payload;

    HandlerCallback(MessageHandler handler, int what, PushMessage payload) {
        this.handler = handler;
        this.what = what;
        this.payload = payload;
    }

    @Override
    public final void onResult(boolean result, String errorMessage){
        // obtainMessage binds the message to handler, so sendToTarget delivers it to that
        // handler's queue.
        Message msg = handler.obtainMessage(this.what);
        Bundle bundle = new Bundle();
        bundle.putBoolean(strings[0], result);
        bundle.putString(strings[2], errorMessage);
        // The message id is read from the payload held since construction, so payload must not be
        // null when a result arrives.
        bundle.putString(strings[1], payload.messageId);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    /**
     * The three entries are used by index: 0 holds the result flag, 1 the message id and 2 the
     * error text.
     */
    private static final String[] strings;
    static
    {
        final String[] strArray = new String[]{
                decode(""),
                decode(""),
                decode("")
        };
        strings = strArray;
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String value) {
        // The mask repeats every five characters. Because XOR is its own inverse, decoding an
        // output gives back the input.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 23;
                    break;
                case 1:
                    mask = 23;
                    break;
                case 2:
                    mask = 112;
                    break;
                case 3:
                    mask = 69;
                    break;
                default:
                    mask = 125;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }
}
