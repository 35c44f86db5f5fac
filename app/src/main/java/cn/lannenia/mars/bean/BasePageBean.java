/*
 * Generic page of results: the items of type T in content, plus paging counters (index, size,
 * totals) and whether a next page exists.
 */
package cn.lannenia.mars.bean;

import java.util.List;

public class BasePageBean<T> {

    public int page_index;
    public int total;
    public int page_size;
    public int total_page;
    public List<T> content;
    public boolean has_next;
    /**
     * 更新数量
     */
    public int update_num;
}
