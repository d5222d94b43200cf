// Paper API stand-in.
package org.bukkit.inventory;

public class ItemStack {
    /**
     * A plain name; Bukkit uses Material.
     */
    public String type;
    public int amount;

    public ItemStack() { }

    public ItemStack(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override public ItemStack clone() { return new ItemStack(type, amount); }
    @Override public String toString() { return type + " x" + amount; }
}
