/*
 * Starts the plug-in from target/classes in a separate stubs.ConsoleServer JVM whose working
 * directory is a fresh temporary folder, types command lines into it and compares the printed text
 * exactly, standard error included. Each run is a new process, so only plugins/commands/config.yml
 * carries over between runs within one test.
 */
package me.RenviZa.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Config, /gm, /gamemode and their refusals, through the stand-in server loading this module's build. */
class MainTest {

	@TempDir
	Path dir;

	private Path config() {
		return dir.resolve("plugins/commands/config.yml");
	}

	private Process start() throws IOException {
		return new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "stubs.ConsoleServer", Path.of("target/classes").toAbsolutePath().toString())
				.directory(dir.toFile()).redirectErrorStream(true).start();
	}

	/**
	 * Closing standard input ends the server's read loop, so the process exits once the lines are
	 * handled; nothing more can be sent to it afterwards.
	 */
	private static void send(Process server, String... lines) throws IOException {
		server.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		server.getOutputStream().close();
	}

	/**
	 * Waits for the process to exit; with no lines only a blank line is sent, which the server
	 * skips, so just enabling happens.
	 */
	private String run(String... lines) throws IOException {
		Process server = start();
		send(server, lines);
		return new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	void enableWritesTheSevenTextsAndKeepsAnEditedOne() throws IOException {
		Files.createDirectories(config().getParent());
		// Only Gamemode_1, edited, exists beforehand; enabling must add the six other keys without
		// overwriting it.
		Files.writeString(config(), "Gamemode_1: '&eedited {Gracz}'\n");
		run();
		String written = Files.readString(config());
		for (String key : new String[] { "Gamemode_0", "Gamemode_2", "Gamemode_3", "Error", "NoPermissions",
				"PlayerNotFound" }) {
			assertTrue(written.contains(key + ": "), written);
		}
		assertTrue(written.contains("Gamemode_1: '&eedited {Gracz}'"), written);
		// The second run reads the saved file: '&e' comes out as '§e' and {Gracz} as the player's
		// name, after a leading §a.
		assertEquals("* Steve: CREATIVE\n[Steve] §a§eedited Steve\n", run("op Steve", "Steve /gm creative"));
	}

	@Test
	void gmSetsTheSendersOwnMode() throws IOException {
		assertEquals("* Steve: CREATIVE\n[Steve] §a§aUstawiono gamemode na §9creative §adla §9Steve\n",
				run("op Steve", "Steve /gm 1"));
	}

	@Test
	void gmSetsAnotherPlayerFoundByTheStartOfTheName() throws IOException {
		// 'al' reaches Alex by the start of the name; Nobody matches no one, so no mode line is
		// printed for it.
		assertEquals("* Alex: SURVIVAL\n[Alex] §a§aUstawiono gamemode na §9survival §adla §9Alex\n"
				+ "[Steve] §cNie znaleziono gracza Nobody\n",
				run("op Steve", "join Alex", "Steve /gm 0 al", "Steve /gm 0 Nobody"));
	}

	@Test
	void reloadUsesTheEditedText() throws IOException {
		Process server = start();
		// Input is flushed but left open, so this same process handles the reload after the file
		// edit.
		server.getOutputStream().write("op Steve\nSteve /gm 2\n".getBytes(StandardCharsets.UTF_8));
		server.getOutputStream().flush();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
		assertEquals("* Steve: ADVENTURE", out.readLine());
		// Skips the message printed with the text as it was before the edit.
		out.readLine();
		Files.writeString(config(), Files.readString(config()).replace("&9adventure", "&9przygoda"));
		send(server, "Steve /gm reload", "Steve /gm 2");
		assertEquals("[Steve] §9Przeladowano Config !\n* Steve: ADVENTURE\n[Steve] §a§aUstawiono gamemode na §9przygoda §adla §9Steve",
				out.lines().collect(Collectors.joining("\n")));
	}

	@Test
	void gamemodeWorksAsGm() throws IOException {
		assertEquals("* Alex: SPECTATOR\n[Alex] §a§aUstawiono gamemode na §9spectator §adla §9Alex\n",
				run("op Steve", "join Alex", "Steve /gamemode spectator Alex"));
	}

	@Test
	void refusals() throws IOException {
		// A non-op gets the no-permission text, and the console gets plugin.yml's usage because
		// onCommand returned false; a capitalised mode, no argument and mode 7 each get the
		// plug-in's own usage text.
		assertEquals("[Alex] §cNie masz permisji do użycia tej komendy !\n"
				+ "[CONSOLE] /gm <0|1|2|3|reload> [player]\n"
				+ "[Steve] §c§cPoprawne uzycie: /gm 0/1/2/3/reload <player>\n"
				+ "[Steve] §c§cPoprawne uzycie: /gm 0/1/2/3/reload <player>\n"
				+ "[Steve] §c§cPoprawne uzycie: /gm 0/1/2/3/reload <player>\n",
				run("op Steve", "join Alex", "Alex /gm 1", "console /gm 1", "Steve /gm Creative", "Steve /gm", "Steve /gm 7 Alex"));
	}
}
