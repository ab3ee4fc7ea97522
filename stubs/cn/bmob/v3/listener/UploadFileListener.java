// Stand-in for cn.bmob.v3.listener.UploadFileListener (Bmob backend SDK): the file upload callback.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UploadFileListener {
    public abstract void done(BmobException e);

    public void onProgress(Integer value) {
    }
}
