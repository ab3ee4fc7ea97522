/*
 * Callback for an operation that ends either in success with a data string or in failure with a
 * message.
 */
package com.vellatec.platform.common;

public interface OnSuccessListener {
    void success(String data);

    void failed(String msg);
}
