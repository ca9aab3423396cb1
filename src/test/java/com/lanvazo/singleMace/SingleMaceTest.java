package com.lanvazo.singleMace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.bukkit.Material.MACE;
import static org.bukkit.Material.STICK;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class SingleMaceTest {

    @TempDir
    Path plugins;

    private List<?> craftMaceTwice(String config) throws Exception {
        Files.writeString(Files.createDirectories(plugins.resolve("SingleMace")).resolve("config.yml"), config);
        Server server = new Server(plugins);
        Recipe mace = () -> new ItemStack(MACE);
        server.recipes.addAll(List.of(mace, () -> new ItemStack(STICK), mace));
        server.loadPlugin();
        server.craft(mace);
        // Re-adding a mace between the two crafts tests that removal happens only once; with the
        // default config the list ends as STICK, MACE.
        server.recipes.add(mace);
        server.craft(mace);
        return server.recipes.stream().map(recipe -> recipe.getResult().getType()).toList();
    }

    @Test
    void firstMaceCraftRemovesEveryMaceRecipe() throws Exception {
        assertEquals(List.of(STICK, MACE), craftMaceTwice("{}"));
        // A new server on the same folder drops a mace recipe at load with no craft, so the first
        // craft's effect must outlast the restart.
        Server server = new Server(plugins);
        server.recipes.add(() -> new ItemStack(MACE));
        server.loadPlugin();
        assertEquals(List.of(), server.recipes);
    }

    @ParameterizedTest
    @ValueSource(strings = {"enabled: false", "features: {recipe-removal: false}", "excluded-items: [MACE]"})
    void settingsKeepTheRecipes(String config) throws Exception {
        // Each setting leaves every recipe in place, so the re-added mace appends a third MACE
        // after MACE, STICK, MACE.
        assertEquals(List.of(MACE, STICK, MACE, MACE), craftMaceTwice(config));
    }
}
