package f.b.c.view;

import android.view.View;

/**
 * 空数据类型
 */
@SuppressWarnings("unused")
public interface EmptyHolder {

    /**
     * Has no methods; implementations decide what a click on the empty view does.
     */
    interface EmptyClickListener {

    }

    /**
     * 获取 view
     *
     * @return View
     */
    View getView();

    /**
     * 重置 view
     */
    void reset();

    /**
     * 设置点击监听者
     */
    void setOnClickListener(EmptyHolder.EmptyClickListener listener);

}
