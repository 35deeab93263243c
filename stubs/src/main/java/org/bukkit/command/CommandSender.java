// Stand-in for the Bukkit/Spigot server API (the Minecraft server is a host program): only the members the plug-in calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
