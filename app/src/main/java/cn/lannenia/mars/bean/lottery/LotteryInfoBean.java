/*
 * Parcelable bundle of a lottery's condition list, its result and a result index. The nested types
 * are parceled through their own CREATOR and writeToParcel, so all three classes must stay in
 * step.
 */
package cn.lannenia.mars.bean.lottery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description: 抽取条件及抽取的结果
 */
public class LotteryInfoBean implements Parcelable {

    public List<LotteryConditionBean> conditions;
    public LotteryResult result;
    public int result_index;

    public LotteryInfoBean(Parcel in) {
        // createTypedArrayList pairs with writeTypedList below and rebuilds each element through
        // LotteryConditionBean.CREATOR.
        conditions = in.createTypedArrayList(LotteryConditionBean.CREATOR);
        // readParcelable needs a class loader that can see LotteryResult to resolve the class name
        // written by writeParcelable.
        result = in.readParcelable(LotteryResult.class.getClassLoader());
        result_index = in.readInt();
    }

    public static final Creator<LotteryInfoBean> CREATOR = new Creator<LotteryInfoBean>() {
        @Override
        public LotteryInfoBean createFromParcel(Parcel in) {
            return new LotteryInfoBean(in);
        }

        @Override
        public LotteryInfoBean[] newArray(int size) {
            return new LotteryInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(conditions);
        dest.writeParcelable(result, flags);
        dest.writeInt(result_index);
    }
}
