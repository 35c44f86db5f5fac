/*
 * Empty interface declaring no members, usable only as a type marker.
 */
package f.b.c.text;

public interface Markable {
}
