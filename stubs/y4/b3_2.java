// Stand-in for the ads SDK's loader set-up (SDK not served; plain stand-in): a the ad unit id,
// b the native-ad listener, c the ad listener. Empty (new b3_2()) for the fallback loader.
package y4;

public class b3_2 {
    public String a;
    public b6.o70 b;
    public q3_2 c;
}
