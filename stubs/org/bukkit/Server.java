// Paper server stand-in: loads the plugin and runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
    final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final JavaPlugin plugin;
    private long tick;

    public Server(File folder) throws ReflectiveOperationException {
        Bukkit.server = this;
        Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new Command((String) name));
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(name, new File(folder, "plugins/" + name));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public Command getCommand(String name) { return commands.get(name); }
    public void schedule(Runnable task, long delay, long period) { tasks.put(task, new long[] {tick + delay, period}); }
    @Override public void sendMessage(String message) { System.out.println(message); }
    @Override public String getName() { return "CONSOLE"; }

    public void console(String line) throws InterruptedException {
        String[] words = line.trim().split(" +");
        // Unlike Bukkit, which ticks on its own, wait N runs round(N×20) ticks 50 ms apart, so
        // wait 2.5 runs 50 ticks.
        if (words[0].equals("wait")) {
            for (long i = Math.round(Double.parseDouble(words[1]) * 20); i > 0; i--) {
                Thread.sleep(50);
                tick();
            }
        } else if (words[0].equals("entities")) {
            world.getEntities().forEach(System.out::println);
        } else if (words[0].equals("stop")) {
            plugin.onDisable();
        } else if (words[0].startsWith("/")) {
            getCommand(words[0].substring(1)).execute(this, Arrays.copyOfRange(words, 1, words.length));
        } else {
            // A new Player at 0, 0, 0 is built for each line, unlike Bukkit, where players persist
            // between commands.
            Player player = new Player(words[0], new Location(world, 0, 0, 0));
            if (words[1].equals("dies")) die(player, words);
            else if (words[1].equals("pickup")) pickup(player);
            else getCommand(words[1].substring(1)).execute(player, Arrays.copyOfRange(words, 2, words.length));
        }
    }

    private void tick() {
        tick++;
        for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
            long[] next = task.getValue();
            // A task runs once its due tick is reached; a period of 0 removes it after that single
            // run.
            if (next[0] > tick) continue;
            task.getKey().run();
            if (next[1] > 0) next[0] += next[1];
            else tasks.remove(task.getKey());
        }
    }

    private void die(Player player, String[] words) {
        Location location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                Double.parseDouble(words[4]));
        player.teleport(location);
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 5; i < words.length; i++) {
            String[] stack = words[i].split(":");
            drops.add(new ItemStack(stack[0], Integer.parseInt(stack[1])));
        }
        PlayerDeathEvent event = new PlayerDeathEvent(player, drops);
        pluginManager.callEvent(event);
        // Whatever listeners leave in the drops is spawned afterwards, as Bukkit does.
        for (ItemStack stack : event.getDrops()) world.dropItemNaturally(location, stack);
    }

    private void pickup(Player player) {
        // Offers every Item in the world regardless of distance, unlike Bukkit, which needs the
        // player nearby.
        for (Entity entity : new ArrayList<>(world.getEntities())) {
            if (!(entity instanceof Item item)) continue;
            EntityPickupItemEvent event = new EntityPickupItemEvent(player, item);
            pluginManager.callEvent(event);
            if (event.isCancelled()) continue;
            item.remove();
            player.sendMessage("picked up " + item.getItemStack());
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.console("stop");
    }
}
