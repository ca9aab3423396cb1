// Bukkit API stand-in.
package org.bukkit;

import java.util.Iterator;

import org.bukkit.inventory.Recipe;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Server getScheduler() {
        return server;
    }

    public static Iterator<Recipe> recipeIterator() {
        return server.recipes.iterator();
    }

    /**
     * Only prints to stdout; Bukkit messages online players.
     */
    public static void broadcastMessage(String message) {
        System.out.println(message);
    }
}
