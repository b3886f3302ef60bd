// A small working replacement written here for an interface of a library that no registry serves
// (c.f.a.a_2), with only the members this app calls: none.
package c.f.a;

/**
 * Implemented by the editor; nothing calls it.
 */
public interface a_2 {
}
