/*
 * Turns the held data source into a danmaku list by parsing its text as XML.
 */
package adapter;

import danmu.impl.StreamDanmuParser;
import danmu.support.DanmakuList;
import source.DanmuDataSource;

/**
 * DanmuPresenter's data source for a loaded danmaku file: the XML is parsed as StreamDanmuParser does.
 */
public class CallbackAdapter extends DanmuDataSource {
    @Override
    protected DanmakuList createSource() {
        // A null data source passes null to the parser; otherwise its toString() is what gets
        // parsed.
        return StreamDanmuParser.parseXml(dataSource == null ? null : dataSource.toString());
    }
}
