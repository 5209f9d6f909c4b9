// Stand-in for an ads SDK flag key (SDK not served; plain stand-in) with its value.
package b6;

public class pt {
    final Boolean value;

    pt(Boolean value) {
        this.value = value;
    }
}
