/*
 * Describes one exchangeable product with its chip counts and a status string that decides whether
 * it can be withdrawn.
 */
package cn.lannenia.mars.bean.chip;

import android.text.TextUtils;

public class ProductChip{
    public String name = "";
    public String icon = "";

    // 道具ID
    public long id;

    public int count_chips;
    public int current_chips;
    public String status;
    public String msg;

    /**
     * TextUtils.equals is null-safe and case-sensitive: a null status or "success" gives false,
     * and only exactly "SUCCESS" gives true.
     */
    public boolean enableWithDraw() {
        return TextUtils.equals(status, "SUCCESS");
    }
}
