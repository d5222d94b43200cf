// Paper API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final List<Entity> entities = new ArrayList<>();

    public String getName() { return "world"; }
    public List<Entity> getEntities() { return entities; }

    /**
     * Spawns at the exact spot; Bukkit's version adds a small random offset.
     */
    public Item dropItemNaturally(Location location, ItemStack stack) {
        return spawn(location, Item.class, item -> item.setItemStack(stack.clone()));
    }

    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> setup) {
        try {
            T entity = type.getConstructor(Location.class).newInstance(location.clone());
            setup.accept(entity);
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) { throw new IllegalArgumentException(e); }
    }
}
