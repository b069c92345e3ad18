// Stand-in for the preview engine, the runtime server a published application runs on (a host
// program outside this project): answers the admin request of the web studio on
// /servlet/HPAdmin and serves the published files of its folder under /HostPublisher/ as they
// are (no JSP is run).
package previewengine;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PreviewEngine
{
	/**
	 * Start the engine on its folder, the folder the web studio looks for beside its studio
	 * folder. The files the studio checks before a preview are made when missing:
	 * AppServer/properties/bootstrap.properties and Server/server.properties.
	 * @param folder The engine folder; published applications are in folder/HostPublisher.
	 * @param port The HTTP port; the studio calls 8080.
	 */
	public static HttpServer start(File folder, int port) throws IOException
	{
		makeFile(new File(folder, "AppServer" + File.separator + "properties" + File.separator + "bootstrap.properties"), "port=" + port + "\n");
		makeFile(new File(folder, "Server" + File.separator + "server.properties"), "autoDeploy = 0\n");
		final File root = new File(folder, "HostPublisher").getCanonicalFile();
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/servlet/HPAdmin", exchange -> admin(exchange));
		server.createContext("/HostPublisher/", exchange -> serve(exchange, root));
		server.start();
		System.out.println("Preview engine on port " + port + ", serving " + root);
		return server;
	}

	private static void makeFile(File file, String text) throws IOException
	{
		if (file.exists())
			return;
		file.getParentFile().mkdirs();
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
	}

	/**
	 * The studio posts RESTART=Restart&help=STOP&MODULE=waserver& after publishing; the published
	 * files are read at each request, so a restart has nothing left to do.
	 */
	private static void admin(HttpExchange exchange) throws IOException
	{
		InputStream in = exchange.getRequestBody();
		String form = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		if (form.length() == 0 && exchange.getRequestURI().getRawQuery() != null)
			form = exchange.getRequestURI().getRawQuery();
		String module = null;
		boolean restart = false;
		for (String pair : form.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq < 0)
				continue;
			String name = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
			String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			if (name.equals("RESTART"))
				restart = true;
			else if (name.equals("MODULE"))
				module = value;
		}
		String answer = restart ? "Restarted " + module : "Running";
		System.out.println("HPAdmin: " + answer);
		send(exchange, 200, "text/plain", answer.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * /HostPublisher/&lt;project&gt;/&lt;file&gt; gives root/&lt;project&gt;/&lt;file&gt;.
	 */
	private static void serve(HttpExchange exchange, File root) throws IOException
	{
		String path = exchange.getRequestURI().getPath().substring("/HostPublisher/".length());
		File file = new File(root, path).getCanonicalFile();
		if (!file.toPath().startsWith(root.toPath()) || !file.isFile())
		{
			send(exchange, 404, "text/plain", ("Not found: " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String name = file.getName().toLowerCase();
		String type = "application/octet-stream";
		if (name.endsWith(".html") || name.endsWith(".htm") || name.endsWith(".jsp"))
			type = "text/html";
		else if (name.endsWith(".gif"))
			type = "image/gif";
		else if (name.endsWith(".jpg") || name.endsWith(".jpeg"))
			type = "image/jpeg";
		else if (name.endsWith(".css"))
			type = "text/css";
		send(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * Arguments: the engine folder, then the port (8080 when left out).
	 */
	public static void main(String[] args) throws IOException
	{
		if (args.length < 1)
		{
			System.err.println("usage: java previewengine.PreviewEngine <PreviewEngine folder> [port]");
			System.exit(2);
		}
		start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
	}
}
