// Paper API stand-in.
package org.bukkit.persistence;

public class PersistentDataType<T> {
    public static final PersistentDataType<String> STRING = new PersistentDataType<>();
}
