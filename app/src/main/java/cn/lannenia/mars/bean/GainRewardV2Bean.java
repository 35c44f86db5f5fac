/*
 * Plain reward entry with a type, icon, name, count and product id.
 */
package cn.lannenia.mars.bean;

public class GainRewardV2Bean {

    public int type;
    public String icon = "";
    public String name = "";
    public int number;
    public long product_id;
}
