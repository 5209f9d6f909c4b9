// Stand-in for the ads SDK's native request builder (SDK not served; plain stand-in): d lists
// test device ids.
package y4;

import java.util.ArrayList;
import java.util.List;

public class i2_2 {
    public final List<String> d = new ArrayList<>();
}
