// Stand-in for the ads SDK's load error (SDK not served; plain stand-in); b is the message.
package r4;

public class m_2 extends a_2 {
    public m_2(int code, String message) {
        super(code, message);
    }
}
