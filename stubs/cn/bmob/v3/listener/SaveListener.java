// Stand-in for cn.bmob.v3.listener.SaveListener (Bmob backend SDK): the save/sign-up/login callback.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);
}
