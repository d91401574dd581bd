/*
 * Keeps a static map from object id to ContentNode, seeded with a root container under id "0" and
 * looked up by id.
 */
package app.content;

import java.util.HashMap;

import org.fourthline.cling.support.model.WriteStatus;
import org.fourthline.cling.support.model.container.Container;

public class ContentRegistry {
	private static HashMap<String, ContentNode> nodes = new HashMap<String, ContentNode>();
    // 内容树根
	private static ContentNode rootNode = createRoot();

	protected static ContentNode createRoot() {
		Container container = new Container();
		container.setId("0");
		container.setParentID("-1");
		container.setTitle("GNaP MediaServer root directory");
		container.setCreator("GNaP Media Server");
		container.setRestricted(true);
		container.setSearchable(true);
		container.setWriteStatus(WriteStatus.NOT_WRITABLE);
		container.setChildCount(0);

		ContentNode node = new ContentNode("0", container);
		nodes.put("0", node);
		return node;
	}

	public static ContentNode getNode(String objectId){
		if ( nodes.containsKey(objectId) ) {
			return nodes.get(objectId);
		}else {
			// Unknown ids yield null.
			return null;
		}
	}

	public static boolean containsNode(String objectId){
		return nodes.containsKey(objectId);
	}
}
