// Stand-in for the ads SDK's client (SDK not served; plain stand-in): only passed to the builder.
package y4;

public class q_2 {
}
