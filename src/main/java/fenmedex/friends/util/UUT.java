package fenmedex.friends.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Item helpers for the friend list menus.
 */
public class UUT {

    /**
     * A player head (skull item, damage 3) showing owner's skin, named name.
     */
    public static ItemStack Skull(String owner, String name, int amount) {
        ItemStack item = new ItemStack(Material.SKULL_ITEM, amount, (short) 3);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(owner);
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    public static void setName(ItemStack item, String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
    }

    /**
     * Appends one line to the item's lore.
     */
    public static void addLore(ItemStack item, String line) {
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<String>();
        lore.add(line);
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    /**
     * The item's display name; the friend list names each head with the friend's name.
     */
    public static String itemName(ItemStack item) {
        return item.getItemMeta().getDisplayName();
    }
}
