package me.RenviZa.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes /gm and /gamemode: the mode words of the first argument, then the online players'
 * names, which the server offers when null is returned.
 */
public class TabComplete implements TabCompleter {

	private static final List<String> MODES = Arrays.asList("0", "1", "2", "3", "survival", "creative", "adventure",
			"spectator", "reload");

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		// Null lets the server offer the online players' names. A third argument or later gets an
		// empty list.
		if (args.length == 2) {
			return null;
		}
		List<String> found = new ArrayList<>();
		if (args.length == 1) {
			for (String mode : MODES) {
				// Case-sensitive: "S" offers nothing, while "s" offers survival and spectator.
				if (mode.startsWith(args[0])) {
					found.add(mode);
				}
			}
		}
		return found;
	}
}
