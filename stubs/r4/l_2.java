// Stand-in for the ads SDK's full-screen content callback (SDK not served; plain stand-in):
// b failed to show, a dismissed, c shown.
package r4;

public abstract class l_2 {
    public abstract void b(a_2 adError);

    public abstract void a();

    public abstract void c();
}
