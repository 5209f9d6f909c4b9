// Stand-in for the ads SDK's ad size (SDK not served; plain stand-in): width and height in dp,
// the preset i (320 x 50) and the flag n (size made for an anchored adaptive banner).
package r4;

public class g_2 {
    public static final g_2 i = new g_2(320, 50);

    private final int width;
    private final int height;
    public boolean n;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
