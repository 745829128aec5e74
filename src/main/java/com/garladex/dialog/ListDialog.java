/*
 * Popup that stacks an optional header frame at the top, an item-type selector strip at
 * getHeaderHeight, and a MenuGridView below it. When the selector changes or the dialog is shown,
 * the mapper turns the selector's tag into the grid's items; selecting a grid entry passes that
 * item to the header through its tag and onDataBound. setListContent must run before the mapper
 * can fill the grid, and setContentFitted places the grid after the 46-pixel selector strip.
 */
package com.garladex.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import app.config.Canvas2;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.ui.Colors;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends PopupBase implements MenuGridViewListener
{
	public ListDialog( Context context, PopupType popupType )
	{
        super(context, popupType);
	}
	
    public MenuGridView content;
	protected FrameView header;
	protected ItemTypeSelector list;
	protected TextView label;
	
	protected DataListSource mapper;
	
	private OnItemTypeChangeListener listener = new DataCallbackAdapter( this );
	
	// vertical offset of the type selector, below the header
	protected final int getHeaderHeight()
	{
		switch( popupType )
		{
		// POPUP_BIG headers are 236 high and every other popup type uses 332.
		case POPUP_BIG:
			return 236;

		default:
			return 332;
		}
	}
	
	private void setMappedItem( Object obj, boolean selectObject )
	{
		// A null object or a missing mapper leaves the grid unchanged.
		if ( obj == null)
			return;
		
		if ( mapper != null )
			setBodyItems( mapper.toList( obj ), selectObject );
	}

	public final void setHeader( FrameView header )
	{
		this.header = header;
		
		if ( this.header != null )
		{
			// The header is placed at the top-left with its own frame size.
			layoutParams = ScreenLayout.createLayoutParams( this.header.getFrameWidth(), this.header.getFrameHeight(), 0, 0 );
			addView( header, layoutParams );
		}
	}
	
	public final void setContentFitted( MenuGridView content )
	{
		// Content starts below the header and the 46-pixel selector: a non-POPUP_BIG popup puts it
		// at y 378 and gives it popupHeight - 378 in height.
		int top = getHeaderHeight() + 46;
		int height = popupHeight - top;
		setContentAt(content, content.getButtonWidth(), height, 0, top);
	}
	
	public final void addContent( MenuGridView content ) { setContentFitted( content ); }
	
	public final void setItemData(Object pData)
	{
		setMappedItem(pData, false);
	}
	
	public final void setCenterText(String str, int yOffset)
	{
		if (str == null)
			return;

		label = ViewFactory.addTextWithBounds(this, Colors.darkBrown, 16, str, popupWidth, 46, 0, yOffset);
		label.setGravity(Gravity.CENTER);
		label.setSingleLine();
	}
	
	public final void setListContent( String text, ArrayList items, DataListSource mapper )
	{
		int top = getHeaderHeight();
		// Null items return before the selector is built, so the mapper stays unset.
		if ( items == null )
			return;
		
		list = new ItemTypeSelector( getContext(), this, text, items );
		list.ensureBadge();
		list.setItemChangeListener( listener );
		
		// The selector strip is 162 by 46 at the left edge.
		layoutParams = ScreenLayout.createLayoutParams( 162, 46, 0, top );
		addView( list, layoutParams );
		
		this.mapper = mapper;
	}
	
	public final void setListItems(ArrayList items)
	{
		if (list != null)
			list.setItems(items);
	}
	
	public final void setContentAt( MenuGridView content, int width, int height, int x, int y )
	{
		this.content = content;
		if ( this.content != null )
		{
			this.content.setListener( this );
			// The dialog becomes the grid's listener and index 0 is selected as soon as content is
			// attached.
			this.content.setSelectedIndex( 0 );
			
			layoutParams = ScreenLayout.createLayoutParams( width, height, x, y );
			addView( content, layoutParams );
		}
	}
	
	public final void refreshList()
	{
		if (list != null)
			setMappedItem(list.getTag(), true);
	}
	
	public void setHeaderValue( Object obj )
	{
		if ( header != null )
		{
			header.setTag( obj );
			header.onDataBound( obj );
		}
	}
	
	public void setBodyItems( List objList, boolean selectObject )
	{
		if ( content != null )
		{
			content.setItems( objList );
			
			if ( objList != null && objList.size() > 0 )
			{
                // A refresh keeps the grid's current selection index; other callers reset it to 0.
                int objIndex = selectObject ? content.getSelectedIndex() : 0;
				
				content.setSelectedIndex( objIndex );
			}
			else
			{
				// An empty or null list sends null to the header so it can show its empty state.
				if ( header != null )
					header.onDataBound(null);
			}
		}
	}

	@Override
	public final void release()
	{
	}

	@Override
	public void onShow()
	{
		if ( list != null )
			setMappedItem( list.getTag(), false );
	}

	@Override
	public void render( Canvas2 c )
	{
		if ( header != null )
			header.render( c );
		
		if ( content != null )
			content.render( c );
	}

	@Override
	public final void onSelected(MenuGridView sender)
	{
		// The selected grid item becomes the header's data.
		if ( sender != null )
			setHeaderValue( sender.getSelectedItem() );
	}
}
