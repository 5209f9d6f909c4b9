// Stand-in for the ads SDK's native ad and its loaded listener c_2 (SDK not served; plain
// stand-in). a destroys it; b advertiser, c body, d call to action, e media content, f price,
// g star rating, h store.
package g5;

public abstract class b_2 {
    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract y4.x2_2 e();

    public abstract String f();

    public abstract Double g();

    public abstract String h();

    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
