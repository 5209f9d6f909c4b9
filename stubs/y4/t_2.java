// Stand-in for the ads SDK's flag holder (SDK not served; plain stand-in): a.d reads flags.
package y4;

public class t_2 {
    public static final t_2 a = new t_2();
    public final b6.xt d = new b6.xt();
}
