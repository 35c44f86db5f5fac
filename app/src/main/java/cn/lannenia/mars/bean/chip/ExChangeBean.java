/*
 * Bundles an exchange response into one object: the products that can be exchanged, the user's
 * bind information and a list of tasks.
 */
package cn.lannenia.mars.bean.chip;

import cn.lannenia.mars.bean.TaskBean;
import cn.lannenia.mars.bean.UserBindInfo;

import java.util.List;

public class ExChangeBean {

    // 兑换列表
    public List<ProductChip> products;
    // 绑定信息
    public UserBindInfo withdraw_info;
    //任务列表
    public List<TaskBean> tasks;

}
