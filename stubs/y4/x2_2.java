// Stand-in for the ads SDK's media content (SDK not served; plain stand-in): a the ad's source
// (its e() the video, none here), b the video controller.
package y4;

public class x2_2 {
    public final b6.n70.a_2 a;
    public final r4.r_2 b = new r4.r_2();

    public x2_2(b6.n70.a_2 source) {
        this.a = source;
    }
}
