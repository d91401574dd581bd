// Stand-in for Cling 2.1's Container (Cling is not served): a DIDL-Lite container.
package org.fourthline.cling.support.model.container;

import org.fourthline.cling.support.model.DIDLObject;

/**
 * Unlike Cling's Container, holds no lists of child containers or items.
 */
public class Container extends DIDLObject {
    private Integer childCount;
    private boolean searchable;

    public Container() {
        this.clazz = "object.container";
    }

    public Integer getChildCount() {
        return childCount;
    }

    public Container setChildCount(Integer childCount) {
        this.childCount = childCount;
        return this;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public Container setSearchable(boolean searchable) {
        this.searchable = searchable;
        return this;
    }
}
