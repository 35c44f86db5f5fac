package cn.lannenia.mars;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

/**
 * Robolectric's application for the tests: it makes a new MainApplication for every test in one
 * process, where ARouter keeps its state in statics. This lets ARouter start again with each new
 * application, as it does when a phone starts the app.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{ARouter.class.getName(), "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
