// Stand-in for cn.bmob.v3.BmobObject (Bmob backend SDK): a row saved, updated and deleted in the in-process BmobStore.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.io.Serializable;

public class BmobObject implements Serializable {
    String objectId;
    String createdAt;

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /** Saves a new row; the listener gets its objectId. */
    public void save(final SaveListener<String> listener) {
        final String id = (String) BmobStore.insert(this).get("objectId");
        // Never reports an error here; the Bmob SDK can report a failed save.
        BmobStore.post(() -> listener.done(id, null));
    }

    public void update(UpdateListener listener) {
        update(objectId, listener);
    }

    /** Writes this object's non-null fields into the row with the given id. */
    public void update(final String objectId, final UpdateListener listener) {
        final BmobException e = BmobStore.update(this, objectId) ? null : BmobStore.notFound(objectId);
        BmobStore.post(() -> listener.done(e));
    }

    /** Deletes the row with the given id from this object's table. */
    public void delete(final String objectId, final UpdateListener listener) {
        final BmobException e = BmobStore.delete(getClass(), objectId) ? null : BmobStore.notFound(objectId);
        BmobStore.post(() -> listener.done(e));
    }
}
