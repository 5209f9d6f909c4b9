// Stand-in for the ads SDK's ad error (SDK not served; plain stand-in): a code and a message.
package r4;

public class a_2 {
    public final int a;
    public final String b;

    public a_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
