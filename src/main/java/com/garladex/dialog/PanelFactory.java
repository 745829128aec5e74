/*
 * Builds a PanelContainer for an integer panel type chosen by the caller.
 */
package com.garladex.dialog;

import com.garladex.base.PanelContainer;

public interface PanelFactory
{
    PanelContainer createView( int pType );
}
