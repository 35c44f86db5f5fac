/*
 * Holds an award: a chip id with its size and a gold amount.
 */
package cn.lannenia.mars.bean.home;

public class PopAward {
    public long chip_id;
    public int chip_size;
    public int gold_award;
}
