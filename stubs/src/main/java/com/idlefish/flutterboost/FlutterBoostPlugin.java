// Stand-in for FlutterBoost 1.x (com.idlefish.flutterboost), which no registry serves: the event line between Flutter pages and
// the app. With no Dart side here, an event sent goes to the listeners registered under its name.
package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoostPlugin {

    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public void addEventListener(String name, EventListener listener) {
        List<EventListener> list = listeners.get(name);
        if (list == null) listeners.put(name, list = new ArrayList<>());
        list.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        for (List<EventListener> list : listeners.values()) list.remove(listener);
    }

    public void sendEvent(String name, Map args) {
        List<EventListener> list = listeners.get(name);
        if (list == null) return;
        for (EventListener listener : new ArrayList<>(list)) listener.onEvent(name, args);
    }

    public interface EventListener {
        void onEvent(String name, Map<Object, Object> args);
    }
}
