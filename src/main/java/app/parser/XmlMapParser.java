/*
 * Reads an XML stream of "d" elements with a SAX reader and turns each one into a positioned,
 * timed item in a DanmuList. setup must run before parse, because it derives the X and Y scale
 * factors from the display size. In parse, startElement builds the current item from the "p"
 * attribute and characters sets its text. For items of the Target type, characters also decodes a
 * JSON array of position, motion and path data. endElement then adds the finished item to the list
 * under its lock and clears the current item.
 */
package app.parser;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;

import app.model.DanmuItem;
import app.model.DanmuTime;
import app.model.DisplayScale;
import app.model.Target;
import app.model.Viewport;

import app.danmu.DanmuLayouter;
import app.danmu.DanmuList;

import app.source.DanmuDataSource;

import app.stream.DanmuStreamSource;

import app.util.DanmuUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class XmlMapParser extends DanmuDataSource {

    static {
        // Sets the SAX driver property, which XMLReaderFactory.createXMLReader in parse reads to
        // pick the reader class.
        System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");
    }

    protected float scaleX;
    protected float scaleY;

    /**
     * A dot marks a coordinate as a fraction of the reference size. For example, "0.5" on X
     * becomes 341 of 682.
     */
    private boolean isFractional(String value) {
        return value != null && value.contains(".");
    }

    /**
     * Malformed numbers become zero, so a bad field changes that value but never stops the parse.
     */
    private int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private float parseFloatOrZero(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private long parseLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public DanmuDataSource setup(Viewport viewport) {
        // super.setup runs first. The scales then divide the inherited display size by the
        // reference size, so a display 1364 wide gives scaleX 2.0.
        super.setup(viewport);
        // Scale factors relative to the 682x438 reference player size
        this.scaleX = this.displayWidth / 682.0f;
        this.scaleY = this.displayHeight / 438.0f;
        return this;
    }

    @Override
    public DanmuList parse() {
        // Returns null when there is no source or when reading or parsing fails. Otherwise it
        // returns the list that the handler created in startDocument.
        DanmuStreamSource source = (DanmuStreamSource) this.sourceHolder;
        if (source == null) {
            return null;
        }
        try {
            XMLReader reader = XMLReaderFactory.createXMLReader();
            MapHandler handler = new MapHandler();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(source.openStream()));
            return handler.getResult();
        } catch (SAXException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public class MapHandler extends DefaultHandler {
        /**
         * done is set at endDocument. index numbers the items in the order their text arrives.
         * current is the item being built between the start and end of a "d" element.
         */
        public boolean done = false;
        public int index = 0;
        public DanmuItem current = null;
        public DanmuList result;

        /**
         * Turns the four escaped entities back into characters in the text that the parser
         * delivers.
         */
        private String unescapeXml(String str) {
            if (str.contains("&amp;")) {
                str = str.replace("&amp;", "&");
            }
            if (str.contains("&quot;")) {
                str = str.replace("&quot;", "\"");
            }
            if (str.contains("&gt;")) {
                str = str.replace("&gt;", ">");
            }
            return str.contains("&lt;") ? str.replace("&lt;", "<") : str;
        }

        public DanmuList getResult() {
            return this.result;
        }

        @Override
        public void startDocument() throws SAXException {
            this.result = new DanmuList(0, false, XmlMapParser.this.dataSource.getSourceId());
        }

        @Override
        public void endDocument() throws SAXException {
            this.done = true;
        }

        @Override
        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            // Compares the local name, or the qualified name when the local name is empty, with
            // "d" after lower-casing and trimming. Every other element is ignored.
            if (!(localName.length() == 0 ? name : localName).toLowerCase(Locale.getDefault()).trim().equals("d")) {
                return;
            }
            
            String paramsValue = attributes.getValue("p");
            if (paramsValue == null)
                return;
            String[] paramsArray = paramsValue.split(",");
            // The "p" fields are time in seconds, mode, text size and color. For example,
            // "12.5,1,25,16777215" gives time 12500 ms, mode 1, size 25 and color 0xFFFFFFFF.
            if (paramsArray.length < 4)
                return;
            
            long time = (long) (XmlMapParser.this.parseFloatOrZero(paramsArray[0]) * 1000.0f);
            int mode = XmlMapParser.this.parseIntOrZero(paramsArray[1]);
            float textSize = XmlMapParser.this.parseFloatOrZero(paramsArray[2]);
            // Force an opaque alpha channel on the given color
            int color = (int) (0xFF000000L | XmlMapParser.this.parseLongOrZero(paramsArray[3]));
            // When the layouter returns null for a mode, the item is left null and characters and
            // endElement skip this element.
            this.current = XmlMapParser.this.dataSource.layouter.createItem(mode, XmlMapParser.this.dataSource);
            if (this.current != null) {
                this.current.setDuration(time);
                // With text size 25 and density 2.0, sizeScale is 25 × 1.4 = 35.
                this.current.sizeScale = textSize * (XmlMapParser.this.density - 0.6f);
                this.current.color = color;
                // Pure black text gets a white border, any other color a black one
                this.current.borderColor = color <= -16777216 ? -1 : -16777216;
            }

        } 

        @Override
        public void characters(char[] ch, int start, int length) {
            if (this.current != null) {
                // Each call replaces the item's text with this chunk and takes the next sequence
                // number.
                DanmuUtils.setText(this.current, unescapeXml(new String(ch, start, length)));
                this.current.sequence = this.index++;
                String text = String.valueOf(this.current.text).trim();

                if (this.current.getType() == Target.TYPE) {
                    // For Target items, a bracketed text is read as an array of the form [x, y,
                    // "ry1-ry2", seconds, text, tx, ty, endX, endY, delay, startOffset, noBorder,
                    // unused, fixed, path]. Only the first five entries are required.
                    if (text.startsWith("[") && text.endsWith("]")) {
                        String[] content = null;
                        try {
                            JSONArray json = new JSONArray(text);
                            content = new String[json.length()];
                            for (int i = 0; i < content.length; i++) {
                                content[i] = json.getString(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Invalid JSON, fewer than five entries or an empty text at index 4 all
                        // fall through to clearing current, so endElement drops the item.
                        if (content != null && content.length >= 5 && !TextUtils.isEmpty(content[4])) {
                            DanmuUtils.setText(this.current, content[4]);
                            float x = XmlMapParser.this.parseFloatOrZero(content[0]);
                            float y = XmlMapParser.this.parseFloatOrZero(content[1]);
                            String[] ryString = content[2].split("-");
                            float ry1 = XmlMapParser.this.parseFloatOrZero(ryString[0]);
                            int rotY1 = (int) (DisplayScale.scale * ry1);
                            // A single value with no dash gives the same start and end rotation.
                            int rotY2 = ryString.length > 1 ? (int) (DisplayScale.scale * XmlMapParser.this.parseFloatOrZero(ryString[1])) : rotY1;
                            long duration = (long) (XmlMapParser.this.parseFloatOrZero(content[3]) * 1000.0f);
                            // Without the end fields, the delay equals the duration and the end
                            // point equals the start point. For example,
                            // ["100","200","0-90","3","hi"] gives duration 3000, delay 3000 and a
                            // start and end at (100,200).
                            long delay = duration;
                            long startOffset = 0;
                            float endX = x;
                            float endY = y;
                            float tx = 0.0f, ty = 0.0f;

                            if (content.length >= 7) {
                                tx = XmlMapParser.this.parseFloatOrZero(content[5]);
                                ty = XmlMapParser.this.parseFloatOrZero(content[6]);
                            }

                            if (content.length >= 11) {
                                endX = XmlMapParser.this.parseFloatOrZero(content[7]);
                                endY = XmlMapParser.this.parseFloatOrZero(content[8]);

                                if (!"".equals(content[9])) {
                                    // Delay is parsed as an int, so "1500" works but "1.5" becomes
                                    // 0. The start offset goes through float and is then
                                    // truncated.
                                    delay = XmlMapParser.this.parseIntOrZero(content[9]);
                                }
                                if (!"".equals(content[10])) {
                                    startOffset = (long) (XmlMapParser.this.parseFloatOrZero(content[10]));
                                }
                            }

                            // Fractional values are relative to the 682x438 reference player
                            float beginX;
                            if (XmlMapParser.this.isFractional(content[0])) {
                                beginX = x * 682.0f;
                            } else {
                                beginX = x;
                            }
                            if (XmlMapParser.this.isFractional(content[1])) {
                                y *= 438.0f;
                            }
                            if (content.length >= 8 && XmlMapParser.this.isFractional(content[7])) {
                                endX *= 682.0f;
                            }
                            if (content.length >= 9 && XmlMapParser.this.isFractional(content[8])) {
                                endY *= 438.0f;
                            }
                            this.current.time = new DanmuTime(duration);
                            this.current.offsetX = tx;
                            this.current.offsetY = ty;

                            // The positions use reference units, and the layouter receives scaleX
                            // and scaleY to map them to the display.
                            XmlMapParser.this.dataSource.layouter.layoutItem(this.current, beginX, y, endX, endY, delay, startOffset, XmlMapParser.this.scaleX, XmlMapParser.this.scaleY);
                            XmlMapParser.this.dataSource.layouter.setTiming(this.current, rotY1, rotY2, duration);
                            // A value of "true" at index 11 sets the border color to 0.
                            if (content.length >= 12 && !TextUtils.isEmpty(content[11]) && "true".equalsIgnoreCase(content[11])) {
                                this.current.borderColor = 0;
                            }

                            // The item is fixed only when index 13 is exactly "0".
                            if (content.length >= 14) {
                                ((Target) this.current).fixed = "0".equals(content[13]);
                            }

                            if (content.length >= 15 && !"".equals(content[14])) {
                                // The path drops its first character, splits on "L" into points
                                // and then splits each point on a comma. For example,
                                // "M10,20L30,40" gives (10,20) and (30,40). A point with fewer
                                // than two numbers stays (0,0).
                                String astring = content[14].substring(1);
                                if (!TextUtils.isEmpty(astring)) {

                                    String[] bstring = astring.split("L");
                                    if (bstring.length > 0) {
                                        float[][] apoint = new float[bstring.length][2];
                                        for (int index = 0; index < bstring.length; index++) {
                                            String[] cstring = bstring[index].split(",");
                                            if (cstring.length >= 2) {
                                                apoint[index][0] = XmlMapParser.this.parseFloatOrZero(cstring[0]);
                                                apoint[index][1] = XmlMapParser.this.parseFloatOrZero(cstring[1]);
                                            }
                                        }
                                        DanmuLayouter.setTrajectory(this.current, apoint, XmlMapParser.this.scaleX, XmlMapParser.this.scaleY);
                                    }
                                }
                            }
                            // Returning here keeps current, so endElement can add the decoded
                            // item.
                            return;

                        }
                        this.current = null;
                    }
                }
            }
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            if (this.current != null && this.current.text != null) {
                // An item is added only if it has both text and a time and the closing element is
                // "d". It gets this parser's source id and the data source's pool id.
                if (this.current.time != null && (localName.length() == 0 ? name : localName).equalsIgnoreCase("d")) {
                    this.current.setSourceId(XmlMapParser.this.sourceId);
                    this.current.poolId = XmlMapParser.this.dataSource.poolId;
                    // Adding under the list's lock keeps this in step with any other code that
                    // holds the same lock.
                    synchronized (this.result.getLock()) {
                        this.result.add(this.current);
                    }
                }
                // Clearing current here means text after this element can't attach to an item that
                // is already finished.
                this.current = null;
            }
        }
    }
}
