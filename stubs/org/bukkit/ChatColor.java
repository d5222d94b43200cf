// Paper API stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Only four colours here.
     */
    GREEN('a'), YELLOW('e'), GRAY('7'), RED('c');

    private final char code;

    ChatColor(char code) { this.code = code; }
    @Override public String toString() { return "\u00a7" + code; }
}
