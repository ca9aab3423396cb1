// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Recipe;

public record CraftItemEvent(Recipe getRecipe) {
}
