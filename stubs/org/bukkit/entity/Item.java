// Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private ItemStack itemStack;
    private boolean unlimitedLifetime;
    private boolean canMobPickup = true;

    public Item(Location location) { super(location); }
    public ItemStack getItemStack() { return itemStack; }
    public void setItemStack(ItemStack itemStack) { this.itemStack = itemStack; }
    public void setUnlimitedLifetime(boolean unlimitedLifetime) { this.unlimitedLifetime = unlimitedLifetime; }
    public void setCanMobPickup(boolean canMobPickup) { this.canMobPickup = canMobPickup; }

    @Override
    public String toString() {
        return super.toString() + " " + itemStack + (unlimitedLifetime ? " unlimited-lifetime" : "")
                + (canMobPickup ? "" : " no-mob-pickup");
    }
}
