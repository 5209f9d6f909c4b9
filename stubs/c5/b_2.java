// Stand-in for the ads SDK's full-screen ad load callback (SDK not served; plain stand-in):
// a failed, b loaded (the c5.a_2 ad).
package c5;

public abstract class b_2 {
    public abstract void a(r4.m_2 error);

    public abstract void b(Object ad);
}
