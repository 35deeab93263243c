// Stand-in for the Bukkit/Spigot server API (the Minecraft server is a host program): only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HumanEntity implements CommandSender {

    protected final Server server;
    private final String name;
    /** The player's own inventory: the top of the view while no menu is open. */
    private final InventoryView ownView = new InventoryView(new Inventory(null, 36, "Inventory"));
    private InventoryView menu;

    public HumanEntity(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    /** Closes the menu that is open, if any, then opens this one and prints its filled slots. */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        menu = new InventoryView(inventory);
        sendMessage("opens \"" + inventory.getTitle() + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                String text = meta.getDisplayName() == null ? item.getType().name() : meta.getDisplayName();
                if (meta.hasLore()) {
                    text += " | " + String.join(" | ", meta.getLore());
                }
                sendMessage("  " + slot + ": " + text);
            }
        }
        return menu;
    }

    public void closeInventory() {
        if (menu != null) {
            Inventory closing = menu.getTopInventory();
            // This is cleared before the close event, so handlers see the player's own inventory;
            // in Bukkit the menu is still open during the event.
            menu = null;
            sendMessage("closes \"" + closing.getTitle() + "\"");
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, closing));
        }
    }

    public InventoryView getOpenInventory() {
        return menu != null ? menu : ownView;
    }
}
