/*
 * Makes the mace a one-time craft for the whole server. On enable it reads its settings from the
 * config and, when the plugin is enabled, registers itself as a crafting listener. The first mace
 * craft sets the maceCrafted flag, saves it to the config, and schedules removal of mace recipes
 * for the next tick. It then optionally logs and broadcasts the event. Because the flag is
 * persisted, a later startup finds it set and removes the recipes again right away.
 */
package com.lanvazo.singleMace;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;

public class SingleMace extends JavaPlugin implements Listener {

    private boolean maceCrafted = false;
    private boolean pluginEnabled;
    private boolean recipeRemovalEnabled;
    private boolean loggingEnabled;
    private boolean broadcastMessageEnabled;
    private long cooldownPeriod;
    private List<Material> excludedItems;
    private String enabledMessage;
    private String disabledMessage;
    private String maceCraftedMessage;
    private String recipeRemovedMessage;
    private String broadcastMessage;

    @Override
    public void onEnable() {
        // Save default configuration file if it does not exist
        saveDefaultConfig();

        // Load configuration options
        pluginEnabled = getConfig().getBoolean("enabled", true);
        recipeRemovalEnabled = getConfig().getBoolean("features.recipe-removal", true);
        loggingEnabled = getConfig().getBoolean("features.logging", true);
        broadcastMessageEnabled = getConfig().getBoolean("features.broadcast-message", true);
        // The config value is in seconds and is stored as ticks at 20 per second, so the default
        // of 10 becomes 200.
        cooldownPeriod = getConfig().getLong("cooldown-period", 10) * 20;
        maceCrafted = getConfig().getBoolean("mace-crafted", false);

        // Load excluded items from the config
        excludedItems = getConfig().getStringList("excluded-items").stream()
                .map(Material::getMaterial)
                .filter(Objects::nonNull)
                .toList();

        // Load custom messages
        enabledMessage = getConfig().getString("messages.enabled", "Plugin is enabled.");
        disabledMessage = getConfig().getString("messages.disabled", "Plugin is disabled.");
        maceCraftedMessage = getConfig().getString("messages.mace_crafted", "First mace crafted. All mace recipes are now removed.");
        recipeRemovedMessage = getConfig().getString("messages.recipe_removed", "Removed a mace recipe.");
        broadcastMessage = getConfig().getString("messages.broadcast_message", "The mace has been crafted");

        if (!pluginEnabled) {
            getLogger().info(disabledMessage);
        } else {
            getServer().getPluginManager().registerEvents(this, this);
            getLogger().info(enabledMessage);
            // This runs only when the plugin is enabled and a mace was crafted in an earlier
            // session.
            if (maceCrafted && recipeRemovalEnabled) removeAllMaceRecipes();
        }
    }

    @Override
    public void onDisable() {
        getLogger().info(disabledMessage);
    }

    // Handle crafting events
    @EventHandler
    public void onCraft(CraftItemEvent event) {
        // Both switches must be on; with either one off, crafting a mace changes nothing, not even
        // the flag.
        if (!pluginEnabled || !recipeRemovalEnabled) return;

        if (event.getRecipe() != null && event.getRecipe().getResult().getType() == Material.MACE) {
            // Only the first mace craft triggers removal.
            if (!maceCrafted) {
                // The flag is set before any other step, so later mace crafts in the same session
                // skip this block.
                maceCrafted = true;
                getConfig().set("mace-crafted", true);
                saveConfig();

                // Schedule recipe removal
                scheduleRecipeRemoval();

                // Log craft event if enabled
                if (loggingEnabled) {
                    getLogger().info(maceCraftedMessage);
                }

                // Broadcast message if enabled
                if (broadcastMessageEnabled) {
                    broadcastMaceCraftedMessage();
                }
            }
        }
    }


    // Schedule the removal of recipes on the next server tick
    private void scheduleRecipeRemoval() {
        try {
            // runTask defers the removal to the next server tick, so the recipe list is not
            // changed while this craft event is still being handled.
            Bukkit.getScheduler().runTask(this, this::removeAllMaceRecipes);
        } catch (UnsupportedOperationException e) {
            // Remove the recipes immediately if the scheduler is unsupported
            removeAllMaceRecipes();
        }
    }


    private void removeAllMaceRecipes() {
        Iterator<Recipe> iterator = Bukkit.recipeIterator();

        while (iterator.hasNext()) {
            Recipe recipe = iterator.next();
            ItemStack result = recipe.getResult();
            // Recipes with a null result are skipped before their type is read.
            if (result != null && result.getType() == Material.MACE) {
                // Check if the result item is excluded
                if (!excludedItems.contains(result.getType())) {
                    // Removing through the iterator takes the recipe out of the server's recipe
                    // registry. One log line is written per removed recipe.
                    iterator.remove();
                    if (loggingEnabled) {
                        getLogger().info(recipeRemovedMessage);
                    }
                }
            }
        }
    }


    private void broadcastMaceCraftedMessage() {
        // The message goes to every online player as it is, with no colour or placeholder
        // processing.
        Bukkit.broadcastMessage(broadcastMessage);
    }
}
