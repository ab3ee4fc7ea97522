// Stand-in for com.tencent.connect.auth.QQToken (Tencent QQ open SDK, not rebuilt): the app's QQ session handle.
package com.tencent.connect.auth;

public class QQToken {
    public QQToken(String appId) {
    }
}
