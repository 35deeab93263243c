// Stand-in for the Bukkit/Spigot server API (the Minecraft server is a host program): only the members the plug-in calls.
package org.bukkit.event;

/** Something that happens on the server; PluginManager.callEvent hands it to the listeners. */
public abstract class Event {
}
