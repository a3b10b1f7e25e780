// Stand-in for the Bukkit API (see README): only what the plug-ins here call.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
	/** The completions of the last argument, or null for the online players' names. */
	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
