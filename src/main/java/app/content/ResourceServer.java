package app.content;

import android.util.Log;

import com.galvivo.cast.dms.AudioResourceServlet;
import com.galvivo.cast.dms.VideoResourceServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The HTTP server that hands local media to a renderer: /video/&lt;id&gt;.&lt;ext&gt; and
 * /audio/&lt;id&gt;.&lt;ext&gt; are served from the MediaStore rows of that id. run() blocks until
 * stop() is called.
 */
public class ResourceServer implements Runnable {
    private static final String TAG = ResourceServer.class.getSimpleName();
    private final Server server;

    public ResourceServer(int port) {
        server = new Server(port);
        // No session support is set up, so each request is handled by the servlets on its own.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        context.setContextPath("/");
        context.addServlet(new ServletHolder(new VideoResourceServlet()), "/video/*");
        context.addServlet(new ServletHolder(new AudioResourceServlet()), "/audio/*");
        server.setHandler(context);
    }

    @Override
    public void run() {
        try {
            server.start();
            // The first connector's local port is logged, which shows the port actually bound,
            // including when 0 asked for any free one.
            Log.i(TAG, "resource server on port " + ((org.eclipse.jetty.server.ServerConnector)
                    server.getConnectors()[0]).getLocalPort());
            server.join();
        } catch (Exception e) {
            Log.e(TAG, "resource server stopped", e);
        }
    }

    public synchronized void stop() {
        try {
            server.stop();
        } catch (Exception e) {
            Log.e(TAG, "resource server stop failed", e);
        }
    }
}
