// Stand-in for the materials server behind PIPCameraMaterialActivityPip.MATERIAL_BASE_URL: serves a folder (stubs/materials/files) over HTTP on 127.0.0.1; in icon_list_3.txt "{base}" becomes the server's own base URL.
package materials;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class MaterialServer {

    public static final String DEFAULT_FOLDER = "stubs/materials/files";
    private static final String LIST_NAME = "icon_list_3.txt";
    private static final Charset GBK = Charset.forName("GBK");

    private static HttpServer mServer = null;

    /**
     * Usage: MaterialServer [port [folder]]; port 0 (the default) takes any free port. Prints the
     * base URL to give MATERIAL_BASE_URL and serves until killed.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String folder = args.length > 1 ? args[1] : DEFAULT_FOLDER;
        System.out.println(start(port, folder));
    }

    /**
     * Starts serving folder on 127.0.0.1:port (0 = any free port) and returns the base URL, e.g.
     * "http://127.0.0.1:41234/".
     */
    public static synchronized String start(int port, String folder) throws IOException {
        final File root = new File(folder).getCanonicalFile();
        if (!new File(root, LIST_NAME).isFile()) {
            throw new IOException("No " + LIST_NAME + " in " + root);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
                    if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                        return;
                    }
                    byte[] body = Files.readAllBytes(file.toPath());
                    String type = "application/octet-stream";
                    if (file.getName().equals(LIST_NAME)) {
                        body = new String(body, GBK).replace("{base}", baseUrl).getBytes(GBK);
                        type = "text/plain; charset=GBK";
                    } else if (file.getName().endsWith(".png")) {
                        type = "image/png";
                    } else if (file.getName().endsWith(".json")) {
                        type = "application/json";
                    }
                    exchange.getResponseHeaders().set("Content-Type", type);
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        if (mServer != null) {
            mServer.stop(0);
        }
        mServer = server;
        return baseUrl;
    }

    public static synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }
}
