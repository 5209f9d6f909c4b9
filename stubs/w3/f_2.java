// Stand-in for Glide's RequestListener under its generated name.
package w3;

public interface f_2 {
    boolean a(Object resource, Object model, x3.h_2 target, d3.a_2 dataSource, boolean isFirstResource);

    boolean b(g3.r_2 error, Object model, x3.h_2 target, boolean isFirstResource);
}
