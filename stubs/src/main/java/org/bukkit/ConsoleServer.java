// Stand-in for the Minecraft server (a host program, not rebuilt here): a console that loads the
// plug-in as a server does and plays the part of its players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.logging.Level;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads plugin.yml, creates and enables the main class, then runs one console line at a time:
 * join, quit, kick, perm, click, close, stop, "NAME /command ..." and "/command ..." (the console).
 */
public class ConsoleServer extends Server {

    private final CommandSender console = message -> print("CONSOLE", message);
    private JavaPlugin plugin;

    public ConsoleServer(PrintStream out) {
        super(out);
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.handle(line)) {
            // each line is handled in the loop's condition
        }
        server.stop();
    }

    public void start() throws ReflectiveOperationException {
        getLogger().info("Enabling " + getPluginName() + " v" + description.get("version"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        guarded("Error occurred while enabling " + getPluginName(), plugin::onEnable);
    }

    public void stop() {
        getLogger().info("Disabling " + getPluginName());
        guarded("Error occurred while disabling " + getPluginName(), plugin::onDisable);
    }

    /** Like a server, logs what the plug-in throws and goes on. */
    private void guarded(String failure, Runnable action) {
        try {
            action.run();
        } catch (RuntimeException e) {
            getLogger().log(Level.SEVERE, failure, e);
        }
    }

    /** Runs one console line; false once the line is "stop". */
    public boolean handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "stop":
                    return false;
                case "join":
                    join(words[1]);
                    break;
                case "quit":
                    leave(player(words[1]), true);
                    break;
                case "kick":
                    leave(player(words[1]), false);
                    break;
                case "perm":
                    player(words[1]).setPermission(words[2], Boolean.parseBoolean(words[3]));
                    getLogger().info(words[1] + ": " + words[2] + " set to " + Boolean.parseBoolean(words[3]));
                    break;
                case "click":
                    click(player(words[1]), Integer.parseInt(words[2]));
                    break;
                case "close":
                    player(words[1]).closeInventory();
                    break;
                default:
                    if (words[0].startsWith("/")) {
                        dispatch(console, line.trim());
                    } else if (words.length > 1 && words[1].startsWith("/")) {
                        dispatch(player(words[0]), line.trim().substring(words[0].length()).trim());
                    } else {
                        throw new IllegalArgumentException("Unknown line: " + line);
                    }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            getLogger().warning(e instanceof IllegalArgumentException ? e.getMessage() : "Missing words in: " + line);
        } catch (RuntimeException e) {
            getLogger().log(Level.SEVERE, "Error while handling: " + line, e);
        }
        return true;
    }

    private Player player(String name) {
        Player player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void join(String name) {
        if (players.containsKey(name.toLowerCase())) {
            throw new IllegalArgumentException(name + " is online already");
        }
        Player player = new Player(this, name);
        players.put(name.toLowerCase(), player);
        getLogger().info(name + " joined the game");
        getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    /** The open menu is closed first; the player is still online while the event runs. */
    private void leave(Player player, boolean quit) {
        player.closeInventory();
        getPluginManager().callEvent(quit ? new PlayerQuitEvent(player) : new PlayerKickEvent(player));
        players.remove(player.getName().toLowerCase());
        getLogger().info(player.getName() + (quit ? " left the game" : " was kicked"));
    }

    private void click(Player player, int slot) {
        Inventory top = player.getOpenInventory().getTopInventory();
        if (slot < 0 || slot >= top.getSize()) {
            throw new IllegalArgumentException("\"" + top.getTitle() + "\" has no slot " + slot);
        }
        InventoryClickEvent event = new InventoryClickEvent(player, top, slot);
        getPluginManager().callEvent(event);
        getLogger().info(player.getName() + " clicked slot " + slot + (event.isCancelled() ? ": cancelled" : ": not cancelled"));
    }

    /** Runs "/label args..." for the sender as the server's command map does. */
    private void dispatch(CommandSender sender, String text) {
        String[] parts = text.substring(1).split(" ");
        String label = parts[0].toLowerCase();
        PluginCommand command = getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
    }
}
