// Stand-in for the ads SDK's mediation adapter creator (SDK not served; plain stand-in): only
// passed to the builder.
package b6;

public class q40 {
}
