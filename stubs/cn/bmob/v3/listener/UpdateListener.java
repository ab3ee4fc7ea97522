// Stand-in for cn.bmob.v3.listener.UpdateListener (Bmob backend SDK): the update/delete callback.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
