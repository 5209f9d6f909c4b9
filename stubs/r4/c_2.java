// Stand-in for the ads SDK's ad listener (SDK not served; plain stand-in): c failed to load,
// e loaded; Q, d, b, f are the other ad events (click, open, close, impression), which this
// stand-in never raises. Listeners override what they use.
package r4;

public abstract class c_2 {
    public void Q() {
    }

    public void c(m_2 error) {
    }

    public void e() {
    }

    public void d() {
    }

    public void b() {
    }

    public void f() {
    }
}
