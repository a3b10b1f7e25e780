/*
 * Registers default chat messages in the plugin config on enable, then answers the gm and gamemode
 * commands by switching a player's game mode and replying with those messages. Both command names
 * run the same logic. An operator who is a player either changes their own mode with one argument
 * or another online player's mode with two. Each reply reads its text from the config, swaps the
 * {Gracz} placeholder for a player name, and turns & into the section sign so the config's colour
 * codes render.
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
 * Plugin entry class; the server calls onEnable once at start-up and onCommand for each command
 * this plugin registers.
 */
public class Main extends JavaPlugin {
	
	/**
	 * Adds a default for each message key, then copies the defaults in and saves. The config file
	 * therefore always holds every key, and a key the user already edited keeps its value.
	 */
	@Override
	public void onEnable() {

		this.getConfig().addDefault("Gamemode_0", "&aUstawiono gamemode na &9survival &adla &9{Gracz}");
		this.getConfig().addDefault("Gamemode_1", "&aUstawiono gamemode na &9creative &adla &9{Gracz}");
		this.getConfig().addDefault("Gamemode_2", "&aUstawiono gamemode na &9adventure &adla &9{Gracz}");
		this.getConfig().addDefault("Gamemode_3", "&aUstawiono gamemode na &9spectator &adla &9{Gracz}");
		this.getConfig().addDefault("Error", "&cPoprawne uzycie: /gm 0/1/2/3/reload <player>");
		this.getConfig().addDefault("NoPermissions", "&cNie masz permisji do użycia tej komendy !");
		this.getConfig().addDefault("PlayerNotFound", "&cNie znaleziono gracza {Gracz}");
		// Without copyDefaults the defaults would only be consulted in memory and saveConfig would
		// not write them to the file.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}

	

	/**
	 * Returns false only when the sender is not a player or the command is neither gm nor
	 * gamemode, which makes the server show the command's usage text; every handled case returns
	 * true.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("gm")) {
			// Console and other non-player senders cannot have a game mode, so they are rejected
			// before the cast below.
			if (!(sender instanceof Player)) {
				return false;
			}
			Player p = (Player)sender;
			// Operator status is the only check; a non-operator gets the NoPermissions message and
			// nothing changes.
			if(!p.isOp()) {
				p.sendMessage(this.getConfig().getString("NoPermissions").replace("{Gracz}", p.getName()).replace("&", "§"));
				return true;
			}
			if (sender instanceof Player) {
				// Two arguments mean mode plus target name, for example "/gm 1 Steve".
				if (args.length == 2) {
					// A null result means no matching online player, which leads to the
					// PlayerNotFound branch with the typed name substituted.
					Player target = Bukkit.getPlayer(args[1]);
					if(target != null                               ) {
					// Matching is exact and case-sensitive, so "1" and "creative" both select
					// creative, but "Creative" falls through to the Error message.
					switch(args[0])
					{
					case "1" :
					case "creative" :
						
						target.setGameMode(GameMode.CREATIVE);
						// The confirmation goes to the target, not the sender; for "/gm 1 Steve"
						// Steve sees Gamemode_1 with {Gracz} replaced by Steve.
						target.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_1").replace("{Gracz}", target.getName()).replace("&", "§"));
						return true;
					case "0" :
					case "survival" :
						
						target.setGameMode(GameMode.SURVIVAL);
						target.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_0").replace("{Gracz}", target.getName()).replace("&", "§"));
						return true;
					case "2" :
					case "adventure" :
						
						target.setGameMode(GameMode.ADVENTURE);
						
						target.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_2").replace("{Gracz}", target.getName()).replace("&", "§"));
						return true;
					case "3" :
					case "spectator" :
						
						target.setGameMode(GameMode.SPECTATOR);
						target.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_3").replace("{Gracz}", target.getName()).replace("&", "§"));
						return true;
						
						
					// With two arguments, reload also re-reads the config, but the notice goes to
					// the named target.
					case "reload":
						this.reloadConfig();
						target.sendMessage(ChatColor.BLUE + "Przeladowano Config !");
						return true;
										
				}
					// Reached only when args[0] matched no case, because every case returns.
					p.sendMessage(ChatColor.RED + this.getConfig().getString("Error").replace("&", "§").replace("{Gracz}", target.getName()));
					} else {
						p.sendMessage(this.getConfig().getString("PlayerNotFound").replace("{Gracz}", args[1]).replace("&", "§"));
					}
				}
				else if (args.length == 1) 
				{
					
					// One argument applies the mode to the sender, for example "/gm 0" puts the
					// sender in survival.
					switch (args[0])
					{
						case "1" :
						case "creative" :
							p.setGameMode(GameMode.CREATIVE);
							p.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_1").replace("{Gracz}", p.getName()).replace("&", "§"));
							return true;
						case "0" :
						case "survival" : 
							p.setGameMode(GameMode.SURVIVAL);
							p.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_0").replace("{Gracz}", p.getName()).replace("&", "§"));
							return true;
						case "2" :
						case "adventure" :
							p.setGameMode(GameMode.ADVENTURE);
							
							p.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_2").replace("{Gracz}", p.getName()).replace("&", "§"));
							return true;
						case "3" :
						case "spectator" :
							p.setGameMode(GameMode.SPECTATOR);
							p.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_3").replace("{Gracz}", p.getName()).replace("&", "§"));
							return true;
						case "reload":
							this.reloadConfig();
							p.sendMessage(ChatColor.BLUE + "Przeladowano Config !");
							
							return true;
							
					}
					
					// An unknown single argument, such as "/gm 5", ends here with the usage
					// message.
					p.sendMessage(ChatColor.RED +this.getConfig().getString("Error").replace("&", "§"));
					}
				else
				{
					// Zero or more than two arguments get the same usage message.
					p.sendMessage(ChatColor.RED + this.getConfig().getString("Error").replace("{Gracz}", p.getName()).replace("&", "§"));
				}
				// Returning true after an error message keeps the server from also printing its
				// own usage text.
				return true;
				
			}
		}
		// Repeats the gm handling for the gamemode name, so a change to one block has to be made
		// in both to keep them matching.
		if (command.getName().equalsIgnoreCase("gamemode")) {
			if (!(sender instanceof Player)) {
				return false;
			}
			Player p = (Player)sender;
			if(!p.isOp()) {
				p.sendMessage(this.getConfig().getString("NoPermissions").replace("{Gracz}", p.getName()).replace("&", "§"));
				return true;
			}
			if (sender instanceof Player) {
				if (args.length == 2) {
					Player target = Bukkit.getPlayer(args[1]);
					if(target != null                               ) {
					switch(args[0])
					{
					case "1" :
					case "creative" :
						
						target.setGameMode(GameMode.CREATIVE);
						target.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_1").replace("{Gracz}", target.getName()).replace("&", "§"));
						return true;
					case "0" :
					case "survival" :
						
						target.setGameMode(GameMode.SURVIVAL);
						target.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_0").replace("{Gracz}", target.getName()).replace("&", "§"));
						return true;
					case "2" :
					case "adventure" :
						
						target.setGameMode(GameMode.ADVENTURE);
						
						target.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_2").replace("{Gracz}", target.getName()).replace("&", "§"));
						return true;
					case "3" :
					case "spectator" :
						
						target.setGameMode(GameMode.SPECTATOR);
						target.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_3").replace("{Gracz}", target.getName()).replace("&", "§"));
						return true;
						
						
					case "reload":
						this.reloadConfig();
						target.sendMessage(ChatColor.BLUE + "Przeladowano Config !");
						return true;
										
				}
					// As with gm, this runs only after no mode or reload case matched for the
					// named target.
					p.sendMessage(ChatColor.RED + this.getConfig().getString("Error").replace("&", "§").replace("{Gracz}", target.getName()));
					} else {
						p.sendMessage(this.getConfig().getString("PlayerNotFound").replace("{Gracz}", args[1]).replace("&", "§"));
					}
				}
				else if (args.length == 1) 
				{
					
					switch (args[0])
					{
						case "1" :
						case "creative" :
							p.setGameMode(GameMode.CREATIVE);
							p.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_1").replace("{Gracz}", p.getName()).replace("&", "§"));
							return true;
						case "0" :
						case "survival" : 
							p.setGameMode(GameMode.SURVIVAL);
							p.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_0").replace("{Gracz}", p.getName()).replace("&", "§"));
							return true;
						case "2" :
						case "adventure" :
							p.setGameMode(GameMode.ADVENTURE);
							
							p.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_2").replace("{Gracz}", p.getName()).replace("&", "§"));
							return true;
						case "3" :
						case "spectator" :
							p.setGameMode(GameMode.SPECTATOR);
							p.sendMessage(ChatColor.GREEN + this.getConfig().getString("Gamemode_3").replace("{Gracz}", p.getName()).replace("&", "§"));
							return true;
						case "reload":
							this.reloadConfig();
							p.sendMessage(ChatColor.BLUE + "Przeladowano Config !");
							
							return true;
							
					}
					
					// Unmatched single argument for gamemode, handled the same way as gm.
					p.sendMessage(ChatColor.RED +this.getConfig().getString("Error").replace("&", "§"));
					}
				else
				{
					p.sendMessage(ChatColor.RED + this.getConfig().getString("Error").replace("{Gracz}", p.getName()).replace("&", "§"));
				}
				return true;
				
			}
		}
		// Reached for any command name other than gm or gamemode.
		return false;
		
	
	}
}
