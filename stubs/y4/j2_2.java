// Stand-in for the ads SDK's native request (SDK not served; plain stand-in).
package y4;

public class j2_2 {
    public j2_2(i2_2 builder) {
    }
}
