// Stand-in for the Bukkit API (see README): only what the plug-ins here call.
package org.bukkit.command;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** A command declared in plugin.yml, run by its plug-in's onCommand. */
public class PluginCommand extends Command {
	private final JavaPlugin owner;
	private TabCompleter completer;

	public PluginCommand(String name, String usage, JavaPlugin owner) {
		super(name, usage);
		this.owner = owner;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	/** When onCommand returns false, the sender gets the usage text. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!owner.onCommand(sender, this, label, args)) {
			sender.sendMessage(getUsage().replace("<command>", label));
		}
		return true;
	}

	/** The completer's answer, or where there is none, the online players' names that start with the last word. */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> found = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
		if (found != null) {
			return found;
		}
		String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
		// Kept in join order here; Bukkit sorts these names ignoring case.
		return Bukkit.getOnlinePlayers().stream().map(Player::getName)
				.filter(name -> name.toLowerCase().startsWith(last)).toList();
	}
}
