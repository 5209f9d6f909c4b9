// Stand-in for the ads SDK's ad listener wrapper (SDK not served; plain stand-in): a the listener.
package y4;

public class q3_2 {
    public final r4.c_2 a;

    public q3_2(r4.c_2 listener) {
        this.a = listener;
    }
}
