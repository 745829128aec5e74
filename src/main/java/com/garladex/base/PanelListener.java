/*
 * Callback for a change to a PanelContainer, optionally at an index.
 */
package com.garladex.base;

public interface PanelListener
{
    void onPanelChanged(final PanelContainer panel);
    
    void onPanelChangedAt(final PanelContainer panel, final int index);
}
