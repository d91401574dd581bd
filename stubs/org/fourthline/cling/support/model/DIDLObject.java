// Stand-in for Cling 2.1's DIDLObject (Cling is not served): the fields a DIDL-Lite object carries.
package org.fourthline.cling.support.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Carries only these fields; Cling's DIDLObject also holds property and descriptor-metadata lists.
 */
public abstract class DIDLObject {
    protected String id;
    protected String parentID;
    protected String title;
    protected String creator;
    protected boolean restricted = true;
    protected WriteStatus writeStatus;
    /**
     * A plain String here; in Cling, getClazz returns a DIDLObject.Class that holds this value.
     */
    protected String clazz;
    protected List<Res> resources = new ArrayList<>();

    protected DIDLObject() {
    }

    protected DIDLObject(String id, String parentID, String title, String creator, String clazz, Res... resources) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
        this.creator = creator;
        this.clazz = clazz;
        if (resources != null) {
            this.resources.addAll(Arrays.asList(resources));
        }
    }

    public String getId() {
        return id;
    }

    public DIDLObject setId(String id) {
        this.id = id;
        return this;
    }

    public String getParentID() {
        return parentID;
    }

    public DIDLObject setParentID(String parentID) {
        this.parentID = parentID;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DIDLObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getCreator() {
        return creator;
    }

    public DIDLObject setCreator(String creator) {
        this.creator = creator;
        return this;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public DIDLObject setRestricted(boolean restricted) {
        this.restricted = restricted;
        return this;
    }

    public WriteStatus getWriteStatus() {
        return writeStatus;
    }

    public DIDLObject setWriteStatus(WriteStatus writeStatus) {
        this.writeStatus = writeStatus;
        return this;
    }

    /** The upnp:class value, e.g. object.item.videoItem. */
    public String getClazz() {
        return clazz;
    }

    public List<Res> getResources() {
        return resources;
    }
}
