package fm.leaf.android.music.model.api;

import fm.leaf.android.music.model.Datum;

/**
 * What every item of the REST API carries: its Parse object id, its title and, for items that
 * have a public page, the handler used in their share links.
 */
public abstract class Entity implements Datum {
    protected String objectId;
    protected String title;
    protected String handler;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHandler() {
        return handler;
    }
}
