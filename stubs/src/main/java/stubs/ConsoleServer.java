// Stand-in for a Minecraft server (see README): loads one plug-in the way Bukkit does and lets typed
// lines act as players or the console. Only the host's part that the plug-ins here need.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Usage: java -jar stubs.jar PLUGIN_JAR_OR_CLASSES_FOLDER, then on standard input: "join NAME",
 * "op NAME", "NAME /command args", "console /command args", "tab NAME /command args".
 */
public class ConsoleServer implements Server, BukkitScheduler {
	private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true,
			StandardCharsets.UTF_8);

	private final Map<String, User> players = new LinkedHashMap<>();
	private final Sender console = new Sender("CONSOLE", true);
	private final ExecutorService async = Executors.newCachedThreadPool();
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer();
		Bukkit.setServer(server);
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() },
				ConsoleServer.class.getClassLoader());
		PluginDescriptionFile description;
		try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(yml);
		}
		server.plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		server.plugin.init(description, new File("plugins", description.getName()));
		server.plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				server.type(line.trim());
			}
		}
		// Nothing is called on the plug-in at shutdown, unlike Bukkit, which calls onDisable;
		// pending async tasks get up to a minute before the process ends.
		server.async.shutdown();
		server.async.awaitTermination(1, TimeUnit.MINUTES);
	}

	private void type(String line) {
		String[] words = line.split(" +");
		if (words.length == 2 && (words[0].equals("join") || words[0].equals("op"))) {
			players.computeIfAbsent(words[1].toLowerCase(), key -> new User(words[1])).op |= words[0].equals("op");
			return;
		}
		boolean tab = words[0].equals("tab");
		int at = tab ? 1 : 0;
		Sender sender = words[at].equalsIgnoreCase("console") ? console : players.get(words[at].toLowerCase());
		if (sender == null || words.length < at + 2 || !words[at + 1].startsWith("/")) {
			OUT.println("* not understood (is the player online?): " + line);
			return;
		}
		String label = words[at + 1].substring(1);
		String[] args = Arrays.copyOfRange(words, at + 2, words.length);
		PluginCommand command = plugin.getCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (tab) {
			OUT.println("* tab: " + String.join(" ", command.tabComplete(sender, label, args)));
		} else {
			command.execute(sender, label, args);
		}
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public CommandSender getConsoleSender() {
		return console;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public void runTaskAsynchronously(JavaPlugin owner, Runnable task) {
		async.execute(task);
	}

	private static class Sender implements CommandSender {
		final String name;
		boolean op;

		Sender(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		@Override
		public void sendMessage(String message) {
			OUT.println("[" + name + "] " + message);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isOp() {
			return op;
		}
	}

	private static class User extends Sender implements Player {
		User(String name) {
			super(name, false);
		}

		/**
		 * Only prints the new mode as '* NAME: MODE' and keeps no mode, unlike a Bukkit player,
		 * whose game mode changes.
		 */
		@Override
		public void setGameMode(GameMode mode) {
			OUT.println("* " + name + ": " + mode);
		}
	}
}
