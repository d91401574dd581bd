// Stand-in for Cling 2.1's ActionCallback (Cling is not served): runs one action as a SOAP request to the
// service's control URL and reports success (with the output arguments) or failure.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;
    protected ControlPoint controlPoint;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    public ActionCallback setControlPoint(ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
        return this;
    }

    /**
     * The control point is never used here: the SOAP request is built and posted directly over
     * HttpURLConnection, unlike Cling, which sends it through the control point's protocol
     * factory.
     */
    @Override
    public void run() {
        Service service = actionInvocation.getService();
        // A service without a control URL fails here, whereas Cling runs an action on a local
        // service in-process instead of posting it.
        if (service == null || service.getControlURL() == null) {
            actionInvocation.setFailure("Service has no control URL");
            failure(actionInvocation, null, "Error: Service has no control URL");
            return;
        }
        UpnpResponse response;
        try {
            response = send(service);
        } catch (Exception e) {
            actionInvocation.setFailure(e.toString());
            failure(actionInvocation, null, "Error: " + e);
            return;
        }
        if (actionInvocation.getFailure() != null || response.isFailed()) {
            String msg = actionInvocation.getFailure() != null ? actionInvocation.getFailure()
                    : "no UPnP error";
            failure(actionInvocation, response,
                    "Error: " + msg + " (HTTP response was: " + response.getResponseDetails() + ")");
        } else {
            success(actionInvocation);
        }
    }

    private UpnpResponse send(Service service) throws Exception {
        String type = service.getServiceType().toString();
        String name = actionInvocation.getActionName();
        StringBuilder body = new StringBuilder();
        body.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" ")
                .append("s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
                .append("<u:").append(name).append(" xmlns:u=\"").append(type).append("\">");
        for (Map.Entry<String, String> e : actionInvocation.getInputMap().entrySet()) {
            body.append('<').append(e.getKey()).append('>').append(escape(e.getValue()))
                    .append("</").append(e.getKey()).append('>');
        }
        body.append("</u:").append(name).append("></s:Body></s:Envelope>");
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection conn = (HttpURLConnection) service.getControlURL().openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
        conn.setRequestProperty("SOAPACTION", "\"" + type + "#" + name + "\"");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(bytes);
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        byte[] reply = in == null ? new byte[0] : readAll(in);
        UpnpResponse response = new UpnpResponse(code, conn.getResponseMessage());
        conn.disconnect();
        if (reply.length > 0) {
            readReply(reply);
        } else if (code >= 300) {
            actionInvocation.setFailure("HTTP " + code);
        }
        return response;
    }

    private void readReply(byte[] reply) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
        Element body = firstChild(doc.getDocumentElement(), "Body");
        Element content = body == null ? null : firstChild(body, null);
        if (content == null) {
            actionInvocation.setFailure("Empty SOAP body");
            return;
        }
        if ("Fault".equals(local(content))) {
            Element detail = firstChild(content, "detail");
            Element error = detail == null ? null : firstChild(detail, "UPnPError");
            String code = error == null ? null : text(firstChild(error, "errorCode"));
            String desc = error == null ? null : text(firstChild(error, "errorDescription"));
            actionInvocation.setFailure((desc != null ? desc : "SOAP fault") + (code != null ? " (" + code + ")" : ""));
            return;
        }
        for (Node n = content.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                actionInvocation.setOutput(local(n), n.getTextContent());
            }
        }
    }

    private static Element firstChild(Element parent, String localName) {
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

    private static String text(Element e) {
        return e == null ? null : e.getTextContent().trim();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);

    @Override
    public String toString() {
        return "(ActionCallback) " + actionInvocation;
    }
}
