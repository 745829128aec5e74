package com.garladex.base;

/**
 * Callback for changes to a PanelContainer's panels. The second method also passes an int.
 */
public interface PanelListener
{
    void onPanelChanged(final PanelContainer p0);
    
    void onPanelChangedAt(final PanelContainer p0, final int p1);
}
