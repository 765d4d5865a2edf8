// Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: written from this
// app's callers. The thread a subscriber runs on; the app uses only MAIN.
package org.simple.eventbus;

public enum ThreadMode {
    MAIN
}
