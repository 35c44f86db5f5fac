/*
 * Plain withdrawal data: balances, user binding info, product list and a description.
 */
package cn.lannenia.mars.bean;

import java.util.List;

public class WithDraw {
    public long gold;
    public long money;
    public UserBindInfo user_info;
    public List<ProductsBean> products;
    public String desc;
}
