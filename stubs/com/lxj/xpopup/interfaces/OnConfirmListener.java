// Stand-in for com.lxj.xpopup.interfaces.OnConfirmListener (XPopup library): the confirm button's action.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
