// Stand-in for the ads SDK's native-ad listener wrapper (SDK not served; plain stand-in): a the
// listener.
package b6;

public class o70 {
    public final g5.b_2.c_2 a;

    public o70(g5.b_2.c_2 listener) {
        this.a = listener;
    }
}
