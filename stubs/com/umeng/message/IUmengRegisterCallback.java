// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: written from this
// app's callers. Told the device token once push registration is done.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String deviceToken);
}
