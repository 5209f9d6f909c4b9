// Stand-in for the ads SDK's video options parcel (SDK not served; plain stand-in).
package y4;

public class o3_2 {
    public o3_2(r4.s_2 videoOptions) {
    }
}
