// Stand-in for the ads SDK's client holder (SDK not served; plain stand-in): a.c is the client.
package y4;

public class s_2 {
    public static final s_2 a = new s_2();
    public final q_2 c = new q_2();
}
