// Stand-in for cn.bmob.v3.listener.FindListener (Bmob backend SDK): the query callback.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);

    /** The untyped entry the query calls; it routes to the typed one (subclasses may override it). */
    @SuppressWarnings("unchecked")
    public void done(Object list, Object e) {
        done((List<T>) list, (BmobException) e);
    }
}
