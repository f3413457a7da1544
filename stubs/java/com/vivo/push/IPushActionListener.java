// Stand-in for the vivo push SDK (not served by any registry): the action listener.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
