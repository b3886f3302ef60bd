// A small working replacement written here for an unserved library's interface (obfuscated name
// c.f.a.a_2), with only the members this app calls: none.
package c.f.a;

/**
 * Implemented by the editor; nothing calls it.
 */
public interface a_2 {
}
