// Stand-in for the Bukkit API (see README): only what the plug-ins here call.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean isOp();
}
