// Stand-in for cn.jiguang.api.JResponse of the JCore SDK (JPush/JIGUANG): the base of a response
// read from the push connection, holding its head and body. ImResponse extends it.
package cn.jiguang.api;

import java.nio.ByteBuffer;

public class JResponse {
    /** 0 = success */
    public int code;
    protected final byte[] head;
    protected final ByteBuffer body;

    public JResponse(byte[] head, ByteBuffer body) {
        this.head = head;
        this.body = body;
    }
}
