// Stand-in for the ads SDK's video options and their builder a_2 (SDK not served; plain stand-in).
package r4;

public class s_2 {
    public s_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
