// Stand-in for the QQ connect SDK (com.tencent.tauth), which no registry serves: written from this
// app's callers. Told how a sign-in or share ended.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
