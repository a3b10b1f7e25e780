// Stand-in for the Bukkit API (see README): only what the plug-ins here call.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {
	/** Runs the task on another thread than the server's main one. */
	void runTaskAsynchronously(JavaPlugin plugin, Runnable task);
}
