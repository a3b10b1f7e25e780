// Stand-in for the Bukkit API (see README): only what the plug-ins here call.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	void setGameMode(GameMode mode);
}
