// Stand-in for the Bukkit/Spigot server API (the Minecraft server is a host program): only the members the plug-in calls.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The listeners of one event class, called in the order they were registered. */
public class HandlerList {

    private static final List<HandlerList> ALL = new ArrayList<>();

    private final List<Consumer<Event>> handlers = new ArrayList<>();

    public HandlerList() {
        ALL.add(this);
    }

    public void register(Consumer<Event> handler) {
        handlers.add(handler);
    }

    public void call(Event event) {
        for (Consumer<Event> handler : new ArrayList<>(handlers)) {
            handler.accept(event);
        }
    }

    /** Drops every listener of every event, as when the plug-ins are unloaded. */
    public static void unregisterAll() {
        for (HandlerList list : ALL) {
            list.handlers.clear();
        }
    }
}
