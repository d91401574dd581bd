/*
 * Wraps a SentBody given at construction and returns it unchanged from getBody.
 */
package app.message;

import com.farsunset.cim.sdk.android.model.SentBody;

public class MessageHolder {
    private SentBody body;
    public MessageHolder(SentBody body) {
        this.body = body;
    }

    public SentBody getBody() {
        return body;
    }

}
