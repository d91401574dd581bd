// Stand-in for Cling 2.1's ImageItem (Cling is not served): a DIDL-Lite item of class object.item.imageItem.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

public class ImageItem extends Item {
    public ImageItem(String id, String parentID, String title, String creator, Res... resources) {
        super(id, parentID, title, creator, "object.item.imageItem", resources);
    }
}
