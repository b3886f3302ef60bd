// A small working replacement written here for the sticker library (com.xiaopo.flying:sticker,
// obfuscated package c.i.a.a), with only the members this app calls.
package c.i.a.a;

/**
 * Resize icon event: dragging scales the current sticker and turns it around its centre.
 */
public class i extends d_2 {
    public i() {
        super(true);
    }
}
