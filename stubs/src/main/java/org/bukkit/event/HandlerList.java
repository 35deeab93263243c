// Stand-in for the Bukkit/Spigot server API (the Minecraft server is a host program): only the members the plug-in calls.
package org.bukkit.event;

/**
 * Only constructed by the plug-in's own event classes, which nothing fires; the stand-in's
 * PluginManager keeps the listeners of each event class itself.
 */
public class HandlerList {
}
