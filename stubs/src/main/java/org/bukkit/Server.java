// Stand-in for the Bukkit API (see README): only what the plug-ins here call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	Collection<? extends Player> getOnlinePlayers();

	CommandSender getConsoleSender();

	BukkitScheduler getScheduler();
}
