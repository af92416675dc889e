/*
 * Starts the local BlogPulse server as a child Java process at most once per JVM. It checks that
 * the server's first output line names the chosen port, then sends this JVM's HTTP traffic through
 * the server as a proxy.
 */
package rallaria;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * Starts stubs/blogpulse/BlogPulseServer.java once, on a free port, and points the proxy
 * properties at it, as the README's start commands do.
 */
public class BlogPulseStandIn {

	private static Process server;

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/blogpulse/BlogPulseServer.java", String.valueOf(port)).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Blocks until the child prints; stderr is merged into the same stream, so a startup error
		// becomes the exception's message.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		if (line == null || !line.contains("port " + port))
			throw new IOException("BlogPulse stand-in did not start: " + line);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}
}
