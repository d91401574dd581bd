// Stand-in DLNA media renderer (a device; no real one can be had here). It runs on this machine, on
// 127.0.0.1 only: it answers SSDP M-SEARCH on a UDP port, serves its device description over HTTP, and
// takes the SOAP actions of AVTransport:1 (SetAVTransportURI, Play, Pause, Stop, Seek, GetTransportInfo,
// GetPositionInfo, GetMediaInfo) and RenderingControl:1 (SetVolume, GetVolume, SetMute, GetMute). It plays
// nothing: it keeps the transport state, the position (running on the clock while playing), volume and mute.
// Run alone: java renderer.StandInRenderer [ssdpPort [httpPort]] (defaults 1900 and a free port).
package renderer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A loopback-only imitation of a UPnP MediaRenderer. The SSDP thread that start launches answers
 * unicast M-SEARCH requests. HTTP handlers serve the description and route SOAP calls through
 * control into avTransport or renderingControl. Those two methods share the transport, position,
 * volume and mute fields with the public getters under this object's lock. start must run before
 * getSsdpPort or getDescriptionUrl.
 */
public class StandInRenderer {
    public static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    public static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    private final String friendlyName;
    private final String udn = "uuid:" + UUID.randomUUID();
    private DatagramSocket ssdp;
    private HttpServer http;
    private Thread ssdpThread;

    private String transportState = "NO_MEDIA_PRESENT";
    private String uri = "";
    private String metadata = "";
    private long positionBase;
    private long playingSince = -1;
    private int volume = 50;
    private boolean mute;

    public StandInRenderer(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public static void main(String[] args) throws Exception {
        StandInRenderer r = new StandInRenderer("Stand-in Renderer");
        r.start(args.length > 0 ? Integer.parseInt(args[0]) : 1900, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("renderer: SSDP 127.0.0.1:" + r.getSsdpPort() + ", HTTP " + r.getDescriptionUrl());
    }

    /** Starts both sockets on 127.0.0.1; a port of 0 takes a free one. */
    public void start(int ssdpPort, int httpPort) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/description.xml", ex -> reply(ex, 200, description()));
        http.createContext("/AVTransport/control", ex -> control(ex, AV_TRANSPORT));
        http.createContext("/RenderingControl/control", ex -> control(ex, RENDERING_CONTROL));
        http.start();
        // Binds the unicast address only, and never joins the SSDP multicast group or sends NOTIFY
        // announcements, unlike a real device. A control point finds it only by sending M-SEARCH
        // straight to this port.
        ssdp = new DatagramSocket(new InetSocketAddress(loopback, ssdpPort));
        ssdpThread = new Thread(this::answerSearches, "renderer-ssdp");
        ssdpThread.setDaemon(true);
        ssdpThread.start();
    }

    public void stop() {
        if (ssdp != null) {
            ssdp.close();
        }
        if (http != null) {
            http.stop(0);
        }
    }

    public int getSsdpPort() {
        return ssdp.getLocalPort();
    }

    public String getDescriptionUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/description.xml";
    }

    public synchronized String getTransportState() {
        return transportState;
    }

    public synchronized String getUri() {
        return uri;
    }

    public synchronized String getMetadata() {
        return metadata;
    }

    /**
     * The position grows with the clock for as long as the state is PLAYING, with no track end.
     * Unlike a real renderer, the state therefore never turns STOPPED by itself.
     */
    public synchronized long getPositionSeconds() {
        return positionBase + (playingSince < 0 ? 0 : (System.currentTimeMillis() - playingSince) / 1000);
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized boolean isMute() {
        return mute;
    }

    private void answerSearches() {
        byte[] buf = new byte[2048];
        while (!ssdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                ssdp.receive(packet);
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                continue;
            }
            String msg = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
            if (!msg.startsWith("M-SEARCH")) {
                continue;
            }
            String st = header(msg, "ST");
            String[] types = {DEVICE_TYPE, AV_TRANSPORT, RENDERING_CONTROL, "upnp:rootdevice", udn};
            for (String type : types) {
                if ("ssdp:all".equals(st) || type.equals(st)) {
                    String usn = type.equals(udn) ? udn : udn + "::" + type;
                    // Replies at once, one datagram per matching type (five for ssdp:all). A real
                    // device waits a random delay up to the request's MX seconds; MX is never read
                    // here.
                    String response = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\n"
                            + "LOCATION: " + getDescriptionUrl() + "\r\nSERVER: Java/17 UPnP/1.0 StandInRenderer/1.0\r\n"
                            + "ST: " + type + "\r\nUSN: " + usn + "\r\n\r\n";
                    byte[] bytes = response.getBytes(StandardCharsets.US_ASCII);
                    try {
                        ssdp.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                    } catch (IOException ignored) {
                        return;
                    }
                }
            }
        }
    }

    private static String header(String msg, String name) {
        for (String line : msg.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private String description() {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>" + DEVICE_TYPE + "</deviceType><friendlyName>" + escape(friendlyName) + "</friendlyName>"
                + "<manufacturer>Stand-in</manufacturer><modelName>StandInRenderer</modelName><UDN>" + udn + "</UDN>"
                + "<serviceList>"
                + service(AV_TRANSPORT, "urn:upnp-org:serviceId:AVTransport", "/AVTransport")
                + service(RENDERING_CONTROL, "urn:upnp-org:serviceId:RenderingControl", "/RenderingControl")
                + "</serviceList></device></root>";
    }

    /**
     * SCPDURL and eventSubURL are listed, but start creates no context for them. Fetching a
     * service description or subscribing to events therefore gets HTTP 404, where a real renderer
     * serves both.
     */
    private static String service(String type, String id, String path) {
        return "<service><serviceType>" + type + "</serviceType><serviceId>" + id + "</serviceId>"
                + "<SCPDURL>" + path + "/scpd.xml</SCPDURL><controlURL>" + path + "/control</controlURL>"
                + "<eventSubURL>" + path + "/event</eventSubURL></service>";
    }

    private void control(HttpExchange ex, String serviceType) throws IOException {
        String action;
        Map<String, String> in = new LinkedHashMap<>();
        try {
            Document doc = parse(ex.getRequestBody());
            Element body = child(doc.getDocumentElement(), "Body");
            Element call = body == null ? null : child(body, null);
            if (call == null || !serviceType.equals(call.getNamespaceURI())) {
                reply(ex, 500, fault(401, "Invalid Action"));
                return;
            }
            action = local(call);
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    in.put(local(n), n.getTextContent());
                }
            }
        } catch (Exception e) {
            reply(ex, 500, fault(402, "Invalid Args"));
            return;
        }
        Map<String, String> out = new LinkedHashMap<>();
        int error = serviceType.equals(AV_TRANSPORT) ? avTransport(action, in, out) : renderingControl(action, in, out);
        if (error != 0) {
            reply(ex, 500, fault(error, error == 401 ? "Invalid Action" : error == 402 ? "Invalid Args"
                    : error == 711 ? "Illegal seek target" : "Transition not available"));
            return;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>");
        sb.append("<u:").append(action).append("Response xmlns:u=\"").append(serviceType).append("\">");
        for (Map.Entry<String, String> e : out.entrySet()) {
            sb.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
        }
        sb.append("</u:").append(action).append("Response></s:Body></s:Envelope>");
        reply(ex, 200, sb.toString());
    }

    private synchronized int avTransport(String action, Map<String, String> in, Map<String, String> out) {
        switch (action) {
            case "SetAVTransportURI":
                if (!in.containsKey("CurrentURI") || in.get("CurrentURI").isEmpty()) {
                    return 402;
                }
                uri = in.get("CurrentURI");
                metadata = in.containsKey("CurrentURIMetaData") ? in.get("CurrentURIMetaData") : "";
                transportState = "STOPPED";
                positionBase = 0;
                playingSince = -1;
                return 0;
            case "Play":
                if (uri.isEmpty()) {
                    return 701;
                }
                if (!"PLAYING".equals(transportState)) {
                    transportState = "PLAYING";
                    playingSince = System.currentTimeMillis();
                }
                return 0;
            case "Pause":
                if (!"PLAYING".equals(transportState)) {
                    return 701;
                }
                positionBase = getPositionSeconds();
                playingSince = -1;
                transportState = "PAUSED_PLAYBACK";
                return 0;
            case "Stop":
                if (uri.isEmpty()) {
                    return 701;
                }
                positionBase = 0;
                playingSince = -1;
                transportState = "STOPPED";
                return 0;
            case "Seek": {
                String unit = in.get("Unit");
                long target = parseTime(in.get("Target"));
                // Only time units are taken; TRACK_NR and the other SeekMode units, which a real
                // renderer may accept, answer 402 here.
                if (!"REL_TIME".equals(unit) && !"ABS_TIME".equals(unit)) {
                    return 402;
                }
                if (target < 0) {
                    return 711;
                }
                if (uri.isEmpty()) {
                    return 701;
                }
                positionBase = target;
                if (playingSince >= 0) {
                    playingSince = System.currentTimeMillis();
                }
                return 0;
            }
            case "GetTransportInfo":
                out.put("CurrentTransportState", transportState);
                out.put("CurrentTransportStatus", "OK");
                out.put("CurrentSpeed", "1");
                return 0;
            case "GetPositionInfo":
                out.put("Track", uri.isEmpty() ? "0" : "1");
                // Durations are always NOT_IMPLEMENTED, since no media is ever opened to measure.
                out.put("TrackDuration", "NOT_IMPLEMENTED");
                out.put("TrackMetaData", metadata);
                out.put("TrackURI", uri);
                out.put("RelTime", time(getPositionSeconds()));
                out.put("AbsTime", time(getPositionSeconds()));
                out.put("RelCount", "2147483647");
                out.put("AbsCount", "2147483647");
                return 0;
            case "GetMediaInfo":
                out.put("NrTracks", uri.isEmpty() ? "0" : "1");
                out.put("MediaDuration", "NOT_IMPLEMENTED");
                out.put("CurrentURI", uri);
                out.put("CurrentURIMetaData", metadata);
                return 0;
            default:
                return 401;
        }
    }

    private synchronized int renderingControl(String action, Map<String, String> in, Map<String, String> out) {
        try {
            switch (action) {
                case "SetVolume": {
                    int v = Integer.parseInt(in.get("DesiredVolume").trim());
                    if (v < 0 || v > 100) {
                        return 402;
                    }
                    volume = v;
                    return 0;
                }
                case "GetVolume":
                    out.put("CurrentVolume", String.valueOf(volume));
                    return 0;
                case "SetMute": {
                    String m = in.get("DesiredMute").trim();
                    mute = "1".equals(m) || "true".equalsIgnoreCase(m);
                    return 0;
                }
                case "GetMute":
                    out.put("CurrentMute", mute ? "1" : "0");
                    return 0;
                default:
                    return 401;
            }
        } catch (RuntimeException e) {
            return 402;
        }
    }

    private static long parseTime(String s) {
        if (s == null) {
            return -1;
        }
        String[] p = s.trim().split(":");
        if (p.length != 3) {
            return -1;
        }
        try {
            long t = Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + (long) Double.parseDouble(p[2]);
            return t >= 0 ? t : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String time(long seconds) {
        return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    private static String fault(int code, String description) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><s:Fault>"
                + "<faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code + "</errorCode>"
                + "<errorDescription>" + description + "</errorDescription></UPnPError></detail>"
                + "</s:Fault></s:Body></s:Envelope>";
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Document parse(InputStream in) throws Exception {
        byte[] bytes = in.readAllBytes();
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(local(n)))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String local(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
