/*
 * Runs the plug-in from target/classes in a separate stubs.ConsoleServer JVM, one per run, whose
 * spigot.api property points at an HTTP server in this JVM that answers update checks from
 * VERSIONS. Tests set VERSIONS before starting a process, since the map is read at each request
 * and an empty one gives 404. Standard error is kept apart from the compared output.
 */
package me.RenviZa.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import stubs.UpdateApi;

/**
 * The update check, /gm, /gamemode, /OldGamemode and tab completion, through the stand-in server loading this
 * module's build and the update API stand-in.
 */
class MainTest {

	/**
	 * Concurrent because the HTTP server's own thread reads it while the test methods write it.
	 */
	private static final Map<String, String> VERSIONS = new ConcurrentHashMap<>();
	/**
	 * One help page; a bare /OldGamemode prints the same page, hence it is expected twice below.
	 */
	private static final String HELP = "[Steve] §e=-=-=-=-=-=-=-=-=-=-=-=-=\n[Steve] §9/OldGamemode help - help page\n"
			+ "[Steve] §9/OldGamemode Check - Check for Updates\n[Steve] §9/OldGamemode reload - Reload Config\n"
			+ "[Steve] §e=-=-=-=-=-=-=-=-=-=-=-=-=\n";
	/**
	 * The second line also goes to the receiver, whose name fills %1$s; the caller adds the first
	 * line's prefix.
	 */
	private static final String UPDATE = "§9[OldGamemode] §dThere is a new update available.\n"
			+ "[%1$s] §9[OldGamemode] §dDownload version §22.0§d at §bhttps://www.spigotmc.org/resources/old-gamemode-plugin.82760/\n";
	private static HttpServer api;

	@TempDir
	Path dir;

	/**
	 * One server for the whole class; port 0 asks for a free port.
	 */
	@BeforeAll
	static void startUpdateApi() throws IOException {
		api = UpdateApi.start(0, VERSIONS);
	}

	@AfterAll
	static void stopUpdateApi() {
		api.stop(0);
	}

	private Path config() {
		return dir.resolve("plugins/OldGamemode/config.yml");
	}

	private Process start(String updateApi) throws IOException {
		return new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dspigot.api=" + updateApi, "-cp", System.getProperty("java.class.path"), "stubs.ConsoleServer",
				Path.of("target/classes").toAbsolutePath().toString()).directory(dir.toFile()).start();
	}

	private static void send(Process server, String... lines) throws IOException {
		server.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		server.getOutputStream().close();
	}

	private static String read(InputStream stream) throws IOException {
		return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
	}

	private String run(String... lines) throws IOException {
		Process server = start("http://127.0.0.1:" + api.getAddress().getPort());
		send(server, lines);
		return read(server.getInputStream());
	}

	@Test
	void enableTellsTheConsoleAboutUpdates() throws IOException {
		// 82760 is the resource the plug-in asks about; 1.0 gets the up-to-date message, 2.0 the
		// two update lines.
		VERSIONS.put("82760", "1.0");
		assertEquals("[CONSOLE] §9[OldGamemode] §dYou are running the latest version of OldGamemode.\n", run());
		// Enabling saved the default, which this test later edits.
		assertTrue(Files.readString(config()).contains("CheckForUpdates: true"));
		VERSIONS.put("82760", "2.0");
		assertEquals("[CONSOLE] " + String.format(UPDATE, "CONSOLE"), run());
		Files.writeString(config(), Files.readString(config()).replace("CheckForUpdates: true", "CheckForUpdates: false"));
		assertEquals("", run());
	}

	@Test
	void gmAndGamemodeRefuseTheConsole() throws IOException {
		// An empty map makes each check get a 404, which openStream reports as an IOException, so
		// only standard error hears of it.
		VERSIONS.clear();
		assertEquals("* Steve: CREATIVE\n[Steve] §a§aUstawiono gamemode na §9creative §adla §9Steve\n"
				+ "* Alex: SURVIVAL\n[Alex] §a§aUstawiono gamemode na §9survival §adla §9Alex\n"
				+ "[Alex] §cNie masz permisji do użycia tej komendy !\n"
				+ "[CONSOLE] §cThis command is only executable by player !\n",
				run("op Steve", "join Alex", "Steve /gm 1", "Steve /gamemode survival al", "Alex /gamemode 1", "console /gm 1"));
	}

	@Test
	void oldGamemodeHelpReloadAndCheck() throws IOException {
		VERSIONS.clear();
		Process server = start("http://127.0.0.1:" + api.getAddress().getPort());
		server.getOutputStream().write("op Steve\njoin Alex\nSteve /gm 2\n".getBytes(StandardCharsets.UTF_8));
		server.getOutputStream().flush();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
		assertEquals("* Steve: ADVENTURE", out.readLine());
		out.readLine();
		Files.writeString(config(), Files.readString(config()).replace("&9adventure", "&9przygoda"));
		// 'oldgamemode' resolves because commands are looked up lower-cased, and 'RELOAD' is
		// accepted ignoring case.
		send(server, "Steve /OldGamemode help", "Steve /OldGamemode", "Steve /oldgamemode RELOAD", "Steve /gm 2",
				"Alex /OldGamemode help");
		assertEquals(HELP + HELP + "[Steve] §9Przeladowano Config !\n* Steve: ADVENTURE\n"
				+ "[Steve] §a§aUstawiono gamemode na §9przygoda §adla §9Steve\n"
				+ "[Alex] §cNie masz permisji do użycia tej komendy !", out.lines().collect(Collectors.joining("\n")));
		VERSIONS.put("82760", "2.0");
		// With CheckForUpdates false enabling prints nothing, yet an explicit Check still tells
		// the sender.
		Files.writeString(config(), Files.readString(config()).replace("CheckForUpdates: true", "CheckForUpdates: false"));
		assertEquals("[Steve] " + String.format(UPDATE, "Steve"), run("op Steve", "Steve /OldGamemode Check"));
	}

	@Test
	void tabCompletion() throws IOException {
		VERSIONS.clear();
		// In order: modes starting with 's' in list order; player names for the second argument,
		// since TabComplete returns null; 'c' matched ignoring case; an empty list for a third
		// argument.
		assertEquals("* tab: survival spectator\n* tab: Alex\n* tab: Check\n* tab: \n",
				run("join Steve", "join Alex", "tab Steve /gm s", "tab Steve /gamemode 1 A", "tab Steve /OldGamemode c",
						"tab Steve /gm 1 Alex x"));
	}

	@Test
	void anUpdateApiThatDoesNotAnswerIsLoggedAndNothingTold() throws IOException {
		// Port 1 on the loopback address is expected to refuse the connection, so the fetch fails.
		Process server = start("http://127.0.0.1:1");
		send(server, "op Steve", "Steve /OldGamemode Check");
		assertEquals("", read(server.getInputStream()));
		// Standard output is read to its end first, which waits for the process to exit, before
		// the error stream is read.
		assertTrue(read(server.getErrorStream()).contains("Cannot look for updates"));
	}
}
