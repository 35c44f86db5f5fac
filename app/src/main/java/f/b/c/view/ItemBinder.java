/*
 * Generic callback that binds one data item at a list position.
 */
package f.b.c.view;

/**
 * item 绑定数据
 */
@SuppressWarnings("unused")
public interface ItemBinder<T> {

    void bind(T data, int position);
}
