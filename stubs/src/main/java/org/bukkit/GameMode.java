// Stand-in for the Bukkit API (see README): only what the plug-ins here call.
package org.bukkit;

/**
 * Ordinal here equals the mode number; Bukkit declares CREATIVE first.
 */
public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
