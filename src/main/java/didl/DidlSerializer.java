package didl;

import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.Item;

/**
 * Writes one item as the DIDL-Lite document that goes with SetAVTransportURI as CurrentURIMetaData.
 */
public class DidlSerializer {

    public static String serialize(Item item) {
        StringBuilder sb = new StringBuilder();
        sb.append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\"")
                .append(" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"")
                .append(" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
        sb.append("<item id=\"").append(escape(item.getId()))
                .append("\" parentID=\"").append(escape(item.getParentID()))
                .append("\" restricted=\"").append(item.isRestricted() ? "1" : "0").append("\">");
        element(sb, "dc:title", item.getTitle());
        element(sb, "dc:creator", item.getCreator());
        element(sb, "upnp:class", item.getClazz());
        for (Res res : item.getResources()) {
            sb.append("<res protocolInfo=\"").append(escape(res.getProtocolInfo())).append('"');
            if (res.getSize() != null) {
                sb.append(" size=\"").append(res.getSize()).append('"');
            }
            sb.append('>').append(escape(res.getValue())).append("</res>");
        }
        sb.append("</item></DIDL-Lite>");
        return sb.toString();
    }

    private static void element(StringBuilder sb, String name, String value) {
        if (value != null) {
            sb.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
        }
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
