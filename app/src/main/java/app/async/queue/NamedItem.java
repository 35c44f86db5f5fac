/*
 * Declares a contract for items that can report a string tag identifying them.
 */
package app.async.queue;

public interface NamedItem {

    /**
     * 返回当前item的标识
     */
    String getTag();
}
