package com.ralvatro.dudu.listener;

/**
 * Tells the host that a flag (for example the guide overlay) was switched on or off.
 */
public interface FlagCallback {
    void onToggled(boolean toggled);
}
