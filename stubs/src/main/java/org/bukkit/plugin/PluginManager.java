// Stand-in for the Bukkit/Spigot server API (the Minecraft server is a host program): only the members the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Keeps the listeners of each event class, in the order they were registered. */
public class PluginManager {

    private final Map<Class<?>, List<Consumer<Event>>> handlers = new HashMap<>();

    /** Registers each @EventHandler method of the listener for the event class it takes. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1) {
                continue;
            }
            Class<?> eventClass = method.getParameterTypes()[0];
            handlers.computeIfAbsent(eventClass, type -> new ArrayList<>()).add(event -> {
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    // Handler exceptions leave callEvent here; Bukkit logs them and goes on to the
                    // next listener.
                    throw new IllegalStateException("Could not pass " + eventClass.getSimpleName() + " to the plug-in", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    public void callEvent(Event event) {
        for (Consumer<Event> handler : handlers.getOrDefault(event.getClass(), new ArrayList<>())) {
            handler.accept(event);
        }
    }
}
