/*
 * Declares a serializable factory that creates a view of type T and binds it using a context and a
 * string id.
 */
package app.async.queue.view;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ViewFactory<T extends View >  extends Serializable {

    T create(Context context);

    void bind(Context context,String id,T t);

}
