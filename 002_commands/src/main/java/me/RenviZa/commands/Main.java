/*
 * Handles the gm, gamemode and OldGamemode commands on a Bukkit server: operators switch their own
 * or another online player's game mode, reload the config, or ask for an update check. onEnable
 * runs first. It attaches tab completers, writes default message texts into the config and, if
 * enabled, asks UpdateChecker for the published version. onCommand reads every reply text from
 * that shared config at send time, so a reload takes effect on the next command. Message texts use
 * {Gracz} for a player name and & for colour codes, and both are replaced just before sending.
 */
package me.RenviZa.commands;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Commands without their own executor are routed by Bukkit to the onCommand override below.
 */
public class Main extends JavaPlugin {

	public void onEnable() {
		// getCommand returns null for a name not declared in plugin.yml, so each of these three
		// names must be declared there or enabling stops at this call.
		getCommand("gm").setTabCompleter(new TabComplete());
		getCommand("gamemode").setTabCompleter(new TabComplete());
		getCommand("OldGamemode").setTabCompleter(new OldGamemodeTabComplete());

		// addDefault only registers fallbacks. copyDefaults(true) plus saveConfig then write any
		// missing key to the file and keep the values an admin has already edited.
		getConfig().addDefault("Gamemode_0", "&aUstawiono gamemode na &9survival &adla &9{Gracz}");
		getConfig().addDefault("Gamemode_1", "&aUstawiono gamemode na &9creative &adla &9{Gracz}");
		getConfig().addDefault("Gamemode_2", "&aUstawiono gamemode na &9adventure &adla &9{Gracz}");
		getConfig().addDefault("Gamemode_3", "&aUstawiono gamemode na &9spectator &adla &9{Gracz}");
		getConfig().addDefault("Error", "&cPoprawne uzycie: /gm 0/1/2/3/reload <player>");
		getConfig().addDefault("NoPermissions", "&cNie masz permisji do użycia tej komendy !");
		getConfig().addDefault("PlayerNotFound", "&cNie znaleziono gracza {Gracz}");
		getConfig().addDefault("CheckForUpdates", true);
		getConfig().options().copyDefaults(true);
		saveConfig();
		// When CheckForUpdates is false, no lookup is made. The callback compares the published
		// version with the plugin.yml version, ignoring case. For example, 1.2 against 1.2 reports
		// the latest version, while 1.2 against 1.3 prints the download lines naming 1.3; any
		// difference counts as an update.
		if (getConfig().getBoolean("CheckForUpdates")) {
			new UpdateChecker(this, 82760).getVersion(version -> {
				if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
					Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "[OldGamemode] " + ChatColor.LIGHT_PURPLE
							+ "You are running the latest version of OldGamemode.");
				} else {
					Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "[OldGamemode] " + ChatColor.LIGHT_PURPLE
							+ "There is a new update available.");
					Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "[OldGamemode] " + ChatColor.LIGHT_PURPLE
							+ "Download version " + ChatColor.DARK_GREEN + version + ChatColor.LIGHT_PURPLE + " at "
							+ ChatColor.AQUA + "https://www.spigotmc.org/resources/old-gamemode-plugin.82760/");
				}
			});
		}
	}

	/**
	 * Non-player senders only get a console note. For players, the command name picks the branch,
	 * and each branch checks op status before reading arguments. Handled cases return true, so
	 * Bukkit shows no usage line for them.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			if (command.getName().equalsIgnoreCase("OldGamemode")) {
				Player p = (Player) sender;
				if (p.isOp()) {
					// A single argument is matched, ignoring case, against help, reload and Check,
					// and any other single word sends nothing. Zero or several arguments print the
					// help list instead.
					if (args.length == 1) {
						if (args[0].equalsIgnoreCase("help")) {
							p.sendMessage(ChatColor.YELLOW + "=-=-=-=-=-=-=-=-=-=-=-=-=");
							p.sendMessage(ChatColor.BLUE + "/OldGamemode help - help page");
							p.sendMessage(ChatColor.BLUE + "/OldGamemode Check - Check for Updates");
							p.sendMessage(ChatColor.BLUE + "/OldGamemode reload - Reload Config");
							p.sendMessage(ChatColor.YELLOW + "=-=-=-=-=-=-=-=-=-=-=-=-=");
						}
						if (args[0].equalsIgnoreCase("reload")) {
							// reloadConfig rereads the file, so later getString calls see edited
							// texts without a restart.
							reloadConfig();
							p.sendMessage(ChatColor.BLUE + "Przeladowano Config !");
						}
						if (args[0].equalsIgnoreCase("Check")) {
							// Runs the same comparison as at startup, but the reply goes to the
							// requesting player instead of the console.
							new UpdateChecker(this, 82760).getVersion(version -> {
								if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
									p.sendMessage(ChatColor.BLUE + "[OldGamemode] " + ChatColor.LIGHT_PURPLE
											+ "You are running the latest version of OldGamemode.");
								} else {
									p.sendMessage(ChatColor.BLUE + "[OldGamemode] " + ChatColor.LIGHT_PURPLE
											+ "There is a new update available.");
									p.sendMessage(ChatColor.BLUE + "[OldGamemode] " + ChatColor.LIGHT_PURPLE
											+ "Download version " + ChatColor.DARK_GREEN + version + ChatColor.LIGHT_PURPLE
											+ " at " + ChatColor.AQUA
											+ "https://www.spigotmc.org/resources/old-gamemode-plugin.82760/");
								}
							});
						}
					} else {
						p.sendMessage(ChatColor.YELLOW + "=-=-=-=-=-=-=-=-=-=-=-=-=");
						p.sendMessage(ChatColor.BLUE + "/OldGamemode help - help page");
						p.sendMessage(ChatColor.BLUE + "/OldGamemode Check - Check for Updates");
						p.sendMessage(ChatColor.BLUE + "/OldGamemode reload - Reload Config");
						p.sendMessage(ChatColor.YELLOW + "=-=-=-=-=-=-=-=-=-=-=-=-=");
					}
				} else {
					// NoPermissions goes through the same {Gracz} and & substitution as the other
					// texts, using the sender's own name.
					p.sendMessage(getConfig().getString("NoPermissions").replace("{Gracz}", p.getName()).replace("&",
							"§"));
				}
				return true;
			} else if (command.getName().equalsIgnoreCase("gm")) {
				Player p = (Player) sender;
				// Non-operators are turned away before any argument is looked at, so they never
				// learn whether a target name exists.
				if (!p.isOp()) {
					p.sendMessage(getConfig().getString("NoPermissions").replace("{Gracz}", p.getName()).replace("&",
							"§"));
					return true;
				}
				if (sender instanceof Player) {
					// Two arguments mean a mode, then a player name. For example, with /gm 1
					// Steve, args[1] is looked up among online players and case 1 sets CREATIVE on
					// that player. Gamemode_1 is then sent to them with {Gracz} replaced by their
					// name and &a turned into §a.
					if (args.length == 2) {
						Player target = Bukkit.getPlayer(args[1]);
						if (target != null) {
							// The switch is case-sensitive: survival matches but Survival falls to
							// default. The number and word aliases share one case through
							// fall-through.
							switch (args[0]) {
							case "reload":
								reloadConfig();
								// With a target, the reload confirmation goes to the target
								// player, not to the sender.
								target.sendMessage(ChatColor.BLUE + "Przeladowano Config !");
								break;
							case "survival":
							case "0":
								target.setGameMode(GameMode.SURVIVAL);
								target.sendMessage(ChatColor.GREEN
										+ getConfig().getString("Gamemode_0").replace("{Gracz}", target.getName())
												.replace("&", "§"));
								break;
							case "creative":
							case "1":
								target.setGameMode(GameMode.CREATIVE);
								target.sendMessage(ChatColor.GREEN
										+ getConfig().getString("Gamemode_1").replace("{Gracz}", target.getName())
												.replace("&", "§"));
								break;
							case "adventure":
							case "2":
								target.setGameMode(GameMode.ADVENTURE);
								target.sendMessage(ChatColor.GREEN
										+ getConfig().getString("Gamemode_2").replace("{Gracz}", target.getName())
												.replace("&", "§"));
								break;
							case "spectator":
							case "3":
								target.setGameMode(GameMode.SPECTATOR);
								target.sendMessage(ChatColor.GREEN
										+ getConfig().getString("Gamemode_3").replace("{Gracz}", target.getName())
												.replace("&", "§"));
								break;
							// The usage error goes to the sender who mistyped the mode.
							default:
								p.sendMessage(
										ChatColor.RED + getConfig().getString("Error").replace("&", "§").replace("{Gracz}", target.getName()));
								break;
							}
						} else {
							// For an unknown name, the text typed as args[1] is echoed back
							// through PlayerNotFound.
							p.sendMessage(getConfig().getString("PlayerNotFound").replace("{Gracz}", args[1])
									.replace("&", "§"));
						}
					} else if (args.length == 1) {
						// A single argument applies the mode to the sender, and the sender's own
						// name fills {Gracz}.
						switch (args[0]) {
						case "reload":
							reloadConfig();
							p.sendMessage(ChatColor.BLUE + "Przeladowano Config !");
							break;
						case "survival":
						case "0":
							p.setGameMode(GameMode.SURVIVAL);
							p.sendMessage(ChatColor.GREEN
									+ getConfig().getString("Gamemode_0").replace("{Gracz}", p.getName()).replace("&",
											"§"));
							break;
						case "creative":
						case "1":
							p.setGameMode(GameMode.CREATIVE);
							p.sendMessage(ChatColor.GREEN
									+ getConfig().getString("Gamemode_1").replace("{Gracz}", p.getName()).replace("&",
											"§"));
							break;
						case "adventure":
						case "2":
							p.setGameMode(GameMode.ADVENTURE);
							p.sendMessage(ChatColor.GREEN
									+ getConfig().getString("Gamemode_2").replace("{Gracz}", p.getName()).replace("&",
											"§"));
							break;
						case "spectator":
						case "3":
							p.setGameMode(GameMode.SPECTATOR);
							p.sendMessage(ChatColor.GREEN
									+ getConfig().getString("Gamemode_3").replace("{Gracz}", p.getName()).replace("&",
											"§"));
							break;
						default:
							// Here Error is sent without {Gracz} substitution, unlike the other
							// Error replies.
							p.sendMessage(ChatColor.RED + getConfig().getString("Error").replace("&", "§"));
							break;
						}
					} else {
						// Zero or more than two arguments end up here.
						sender.sendMessage(
								ChatColor.RED + getConfig().getString("Error").replace("{Gracz}", p.getName()).replace("&", "§"));
					}
					return true;
				}
			} else if (command.getName().equalsIgnoreCase("gamemode")) {
				// Mirrors the gm branch case for case, so a change to one needs the same change in
				// the other to keep both commands alike.
				Player p = (Player) sender;
				if (!p.isOp()) {
					p.sendMessage(getConfig().getString("NoPermissions").replace("{Gracz}", p.getName()).replace("&",
							"§"));
					return true;
				}
				if (sender instanceof Player) {
					if (args.length == 2) {
						Player target = Bukkit.getPlayer(args[1]);
						if (target != null) {
							switch (args[0]) {
							case "reload":
								reloadConfig();
								target.sendMessage(ChatColor.BLUE + "Przeladowano Config !");
								break;
							case "survival":
							case "0":
								target.setGameMode(GameMode.SURVIVAL);
								target.sendMessage(ChatColor.GREEN
										+ getConfig().getString("Gamemode_0").replace("{Gracz}", target.getName())
												.replace("&", "§"));
								break;
							case "creative":
							case "1":
								target.setGameMode(GameMode.CREATIVE);
								target.sendMessage(ChatColor.GREEN
										+ getConfig().getString("Gamemode_1").replace("{Gracz}", target.getName())
												.replace("&", "§"));
								break;
							case "adventure":
							case "2":
								target.setGameMode(GameMode.ADVENTURE);
								target.sendMessage(ChatColor.GREEN
										+ getConfig().getString("Gamemode_2").replace("{Gracz}", target.getName())
												.replace("&", "§"));
								break;
							case "spectator":
							case "3":
								target.setGameMode(GameMode.SPECTATOR);
								target.sendMessage(ChatColor.GREEN
										+ getConfig().getString("Gamemode_3").replace("{Gracz}", target.getName())
												.replace("&", "§"));
								break;
							default:
								p.sendMessage(
										ChatColor.RED + getConfig().getString("Error").replace("&", "§").replace("{Gracz}", target.getName()));
								break;
							}
						} else {
							p.sendMessage(getConfig().getString("PlayerNotFound").replace("{Gracz}", args[1])
									.replace("&", "§"));
						}
					} else if (args.length == 1) {
						switch (args[0]) {
						case "reload":
							reloadConfig();
							p.sendMessage(ChatColor.BLUE + "Przeladowano Config !");
							break;
						case "survival":
						case "0":
							p.setGameMode(GameMode.SURVIVAL);
							p.sendMessage(ChatColor.GREEN
									+ getConfig().getString("Gamemode_0").replace("{Gracz}", p.getName()).replace("&",
											"§"));
							break;
						case "creative":
						case "1":
							p.setGameMode(GameMode.CREATIVE);
							p.sendMessage(ChatColor.GREEN
									+ getConfig().getString("Gamemode_1").replace("{Gracz}", p.getName()).replace("&",
											"§"));
							break;
						case "adventure":
						case "2":
							p.setGameMode(GameMode.ADVENTURE);
							p.sendMessage(ChatColor.GREEN
									+ getConfig().getString("Gamemode_2").replace("{Gracz}", p.getName()).replace("&",
											"§"));
							break;
						case "spectator":
						case "3":
							p.setGameMode(GameMode.SPECTATOR);
							p.sendMessage(ChatColor.GREEN
									+ getConfig().getString("Gamemode_3").replace("{Gracz}", p.getName()).replace("&",
											"§"));
							break;
						default:
							p.sendMessage(ChatColor.RED + getConfig().getString("Error").replace("&", "§"));
							break;
						}
					} else {
						sender.sendMessage(
								ChatColor.RED + getConfig().getString("Error").replace("{Gracz}", p.getName()).replace("&", "§"));
					}
					return true;
				}
			}
			// Reached when no branch matches the command name; returning false makes Bukkit show
			// that command's usage text.
			return false;
		} else {
			// Console and other non-player senders get this note and no action, and the method
			// still returns true.
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "This command is only executable by player !");
		}
		return true;
	}
}
