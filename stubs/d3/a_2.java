// Stand-in for Glide's DataSource under its generated name.
package d3;

import com.bumptech.glide.load.DataSource;

public class a_2 {
    public final DataSource source;

    public a_2(DataSource source) {
        this.source = source;
    }
}
