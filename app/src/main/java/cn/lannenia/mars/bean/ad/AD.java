/*
 * Plain holder for one ad entry, pairing a type string with an id.
 */
package cn.lannenia.mars.bean.ad;

public class AD {
    public String id;
    public String type;

    /**
     * Argument order is type then id, the reverse of the field order.
     */
    public AD(String type, String id) {
        this.id = id;
        this.type = type;
    }

    @Override
    public String toString() {
        return "AD{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
