// Stand-in for Cling 2.1's ControlPoint (Cling is not served): search() sends an SSDP M-SEARCH, reads the
// description of each device that answers over HTTP and registers it; execute() runs an action callback
// (a SOAP request) on a worker thread, one action after the other. The search goes to the loopback address
// (the stand-in renderer, on this machine); the system property "upnp.ssdp.targets" (host:port list) names
// others, such as the SSDP multicast group 239.255.255.250:1900 on a real network.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.registry.Registry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Cling's ControlPoint is an interface, implemented by ControlPointImpl; here it is a concrete
 * class built on a Registry alone.
 */
public class ControlPoint {
    public static final String TARGETS_PROPERTY = "upnp.ssdp.targets";
    public static final String DEFAULT_TARGETS = "127.0.0.1:1900";
    private static final Logger log = Logger.getLogger(ControlPoint.class.getName());

    private final Registry registry;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cling-control-point");
        t.setDaemon(true);
        return t;
    });
    // actions run one at a time, in the order they were given, each with its callback
    private final ExecutorService actions = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "cling-actions");
        t.setDaemon(true);
        return t;
    });

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public Registry getRegistry() {
        return registry;
    }

    /** Searches for all devices (ssdp:all), waiting up to 3 seconds for answers. */
    public void search() {
        search(3);
    }

    public void search(final int mxSeconds) {
        executor.execute(() -> doSearch("ssdp:all", mxSeconds));
    }

    public Future<?> execute(ActionCallback callback) {
        callback.setControlPoint(this);
        return actions.submit(callback);
    }

    public void shutdown() {
        executor.shutdownNow();
        actions.shutdownNow();
    }

    private void doSearch(String st, int mx) {
        String msg = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\n"
                + "MX: " + mx + "\r\nST: " + st + "\r\n\r\n";
        byte[] bytes = msg.getBytes(StandardCharsets.US_ASCII);
        Set<String> seen = new HashSet<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            for (String target : System.getProperty(TARGETS_PROPERTY, DEFAULT_TARGETS).split(",")) {
                int colon = target.trim().lastIndexOf(':');
                if (colon < 0) {
                    continue;
                }
                try {
                    socket.send(new DatagramPacket(bytes, bytes.length, new InetSocketAddress(
                            target.trim().substring(0, colon), Integer.parseInt(target.trim().substring(colon + 1)))));
                } catch (Exception e) {
                    log.log(Level.FINE, "M-SEARCH to " + target + " not sent", e);
                }
            }
            long deadline = System.currentTimeMillis() + (mx + 1) * 1000L;
            byte[] buf = new byte[2048];
            while (!Thread.currentThread().isInterrupted()) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                socket.setSoTimeout((int) left);
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                String location = header(new String(packet.getData(), 0, packet.getLength(),
                        StandardCharsets.US_ASCII), "LOCATION");
                if (location != null && seen.add(location)) {
                    executor.execute(() -> retrieve(location));
                }
            }
        } catch (Exception e) {
            log.log(Level.WARNING, "SSDP search failed", e);
        }
    }

    private static String header(String response, String name) {
        if (!response.startsWith("HTTP/1.1 200")) {
            return null;
        }
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /** Reads a device description and registers the device it describes. */
    private void retrieve(String location) {
        RemoteDevice device = null;
        try {
            URL url = new URL(location);
            Document doc = fetch(url);
            Element root = doc.getDocumentElement();
            Element dev = child(root, "device");
            String base = text(child(root, "URLBase"));
            URL baseUrl = base != null && !base.isEmpty() ? new URL(base) : url;
            UDN udn = UDN.valueOf(text(child(dev, "UDN")));
            if (registry.getRemoteDevice(udn) != null) {
                return;
            }
            List<Service> services = new ArrayList<>();
            Element list = child(dev, "serviceList");
            if (list != null) {
                for (Node n = list.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && "service".equals(local(n))) {
                        Element s = (Element) n;
                        services.add(new Service(ServiceType.valueOf(text(child(s, "serviceType"))),
                                text(child(s, "serviceId")), new URL(baseUrl, text(child(s, "controlURL")))));
                    }
                }
            }
            device = new RemoteDevice(new DeviceIdentity(udn), url, DeviceType.valueOf(text(child(dev, "deviceType"))),
                    new DeviceDetails(text(child(dev, "friendlyName")), text(child(dev, "manufacturer")),
                            text(child(dev, "modelName"))),
                    services.toArray(new Service[0]));
            registry.notifyDiscoveryStart(device);
            registry.addDevice(device);
        } catch (Exception e) {
            log.log(Level.WARNING, "Device description at " + location + " not read", e);
            if (device != null) {
                registry.notifyDiscoveryFailure(device, e);
            }
        }
    }

    private static Document fetch(URL url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().parse(in);
        } finally {
            conn.disconnect();
        }
    }

    private static Element child(Element parent, String localName) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(local(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String local(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static String text(Element e) {
        return e == null ? null : e.getTextContent().trim();
    }
}
