/*
 * Offers, for the first argument only, each of help, Check and reload whose lower-cased form
 * starts with the lower-cased typed text, keeping its listed case; any other position gets an
 * empty list.
 */
package me.RenviZa.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/** Completes the first argument of /OldGamemode, ignoring case as the command does. */
public class OldGamemodeTabComplete implements TabCompleter {

	private static final List<String> ARGUMENTS = Arrays.asList("help", "Check", "reload");

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		List<String> found = new ArrayList<>();
		// An empty first argument matches all three.
		if (args.length == 1) {
			for (String argument : ARGUMENTS) {
				if (argument.toLowerCase().startsWith(args[0].toLowerCase())) {
					found.add(argument);
				}
			}
		}
		return found;
	}
}
