package com.garladex.r.events;

/**
 * Interface for handling popup close actions
 */
public interface ActionListener {
    
    /**
     * Called when popup action is triggered (e.g., teleport)
     */
    void onAction();
}
