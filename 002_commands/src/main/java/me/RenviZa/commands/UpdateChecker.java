package me.RenviZa.commands;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Fetches the newest version of a Spigot resource off the server's main thread. The system property
 * spigot.api sets the start of the address (Spigot's own when unset).
 */
public class UpdateChecker {

	private final JavaPlugin plugin;
	private final int resourceId;

	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	/** Hands the version to the consumer; when the fetch fails, logs it and does not call the consumer. */
	public void getVersion(Consumer<String> consumer) {
		// Everything below, the consumer call included, runs on the scheduler's async thread, not
		// the main one.
		Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
			String api = System.getProperty("spigot.api", "https://api.spigotmc.org");
			try (InputStream in = URI.create(api + "/legacy/update.php?resource=" + resourceId).toURL().openStream();
					Scanner scanner = new Scanner(in)) {
				// An empty body calls nothing and logs nothing, and only the first word is passed.
				if (scanner.hasNext()) {
					consumer.accept(scanner.next());
				}
			} catch (IOException e) {
				// A 404 answer surfaces as FileNotFoundException, so it ends up here too.
				plugin.getLogger().info("Cannot look for updates: " + e);
			}
		});
	}
}
