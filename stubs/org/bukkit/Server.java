// Minecraft server stand-in, also its plugin manager and scheduler.
package org.bukkit;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final Path pluginsFolder;
    public final List<Recipe> recipes = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();

    public Server(Path pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void runTask(JavaPlugin plugin, Runnable task) {
        // Only queued; the task runs at the end of the next craft() call, not on the next server
        // tick as in Bukkit.
        tasks.add(task);
    }

    public JavaPlugin loadPlugin() throws Exception {
        Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public void craft(Recipe recipe) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Calls every @EventHandler method with a CraftItemEvent, whatever event type it
                // declares; Bukkit dispatches by parameter type.
                if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, new CraftItemEvent(recipe));
            }
        }
        while (!tasks.isEmpty()) tasks.remove(0).run();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(Path.of("plugins"));
        for (String name : args) server.recipes.add(() -> new ItemStack(Material.valueOf(name)));
        JavaPlugin plugin = server.loadPlugin();
        for (Recipe recipe : List.copyOf(server.recipes)) server.craft(recipe);
        server.recipes.forEach(recipe -> System.out.println("Recipe left: " + recipe.getResult().getType()));
        plugin.onDisable();
    }
}
