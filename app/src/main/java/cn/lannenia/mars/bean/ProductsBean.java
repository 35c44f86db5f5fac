/*
 * A purchasable product with prices, type, payment type, display text, image, conditions, a status
 * and a local selected flag.
 */
package cn.lannenia.mars.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 商品
 */
public class ProductsBean {
    public long id;
    public int actual_price;
    public int face_price;
    /**
     * CASH - 现金
     * VIP - 红娘会员
     * GOLD - 金币
     * SISTER_COUPON - 明星红娘卡
     */
    public String type;
    public String name;
    public String desc;
    public String pay_type;
    public String extend;
    public String label;
    public String image;
    public List<String> conditions;
    public String status = "";
    public boolean selected = false;

    /**
     * True only when status is exactly "SUCCESS"; status defaults to "", so an unset status gives
     * false.
     */
    public boolean isWithDraw(){
        return TextUtils.equals(status, "SUCCESS");
    }
}
