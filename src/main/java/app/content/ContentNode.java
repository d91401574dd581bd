/*
 * Holds one content-tree node: its id, a Cling Container, an Item, and an alias that is reported
 * only when the node is flagged.
 */
package app.content;

import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

/**
 * 内容树中的结点，持有对应的Container与Item
 */
public class ContentNode {
	/** 多媒体内容Item */
	private Item item;
	/** 内容结点ID */
	private String id;
	/** Container */
    private Container container;

    /** 别名 */
	private String alias;
	/** 是否启用别名 */
	private boolean flagged;

	public ContentNode(String id, Container container) {
		this.id = id;
		this.container = container;
		this.alias = null;
		this.flagged = false;
	}

	/**
	 * 获取对应的Container
	 * @return
	 */
	public Container getContainer(){
		return this.container;
	}

	/**
	 * 获取内容资源别名，未启用别名时返回null
	 * @return
	 */
	public String getAlias() {
		// Both conditions must hold; a node built by the constructor has flagged false and alias
		// null, so this returns null.
		if (flagged && this.alias!=null) {
			return this.alias;
		}else {
			return null;
		}
	}

	/**
	 * 获取内容资源Item信息
	 * @return
	 */
	public Item getItem() {
		return item;
	}

	public boolean isFlagged() {
		return this.flagged;
	}

}
