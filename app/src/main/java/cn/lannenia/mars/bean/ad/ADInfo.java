/*
 * Groups a list of ad entries with a key and a content model string; both strings default to
 * empty.
 */
package cn.lannenia.mars.bean.ad;

import java.util.List;

public class ADInfo {
    public List<AD> sdks;
    public String key = "";
    public String content_model = "";
}
