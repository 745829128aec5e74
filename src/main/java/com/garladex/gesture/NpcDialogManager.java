/*
 * Manages the NPC dialog panels shown on one host view: an icon dialog, a conversation dialog with
 * choice buttons, a click-to-continue view and task dialogs, plus a full-size overlay view.
 * setHost must be called first, since every show path returns or logs an error when host is null.
 * showEvent picks the panel by DialogEvent type and records it as currentView. hideStaleView
 * compares that view with the panel the next event will use and either hides it or clears
 * everything. clear removes the reusable panels and the overlay, so the next event builds them
 * again.
 */
package com.garladex.gesture;

import android.content.Context;
import android.view.View;
import app.event.DialogEvent;
import app.event.Event;
import app.event.MissionEvent;
import app.mission.io.DialogMessage;
import app.util.Logger;
import app.util.ScreenLayout;
import com.garladex.R;
import com.garladex.actor.NpcSprite;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.BaseDialog;
import com.garladex.event.ChoiceMenuData;
import com.garladex.guide.GuideManager;
import com.garladex.r.chat.ClickToContinueView;
import com.garladex.r.chat.ConversationDialog;
import com.garladex.r.chat.IconDialogView;
import com.garladex.r.chat.TaskDialog;
import com.garladex.r.social.MainView;

final public class NpcDialogManager 
{
    static private NpcDialogManager instance;
    private MainView host;
    private IconDialogView npcDialog;
    /**
     * The panel most recently shown; hideStaleView and removeView act on it, and clear leaves it
     * set.
     */
    private PanelContainer currentView;
    /**
     * The conversation, continue and icon views are each created once and reused until clear drops
     * them.
     */
    private ConversationDialog conversationDialog;
    private ClickToContinueView continueView;
    private View overlayView;
    /**
     * Set on the first ensureOverlay call and reset only by clear, so the overlay is added at most
     * once per dialog session.
     */
    private boolean overlayAdded = false;
    
    static public NpcDialogManager getInstance()
    {
        if( NpcDialogManager.instance == null )
        {
            NpcDialogManager.instance = new NpcDialogManager();
        }
        return NpcDialogManager.instance;
    }
    
    private void removeEntry(BaseDialog dialog)
    {
        if( this.host != null && dialog != null )
        {
            this.host.removePanel( dialog );
        }
    }
    
    /**
     * Shows the icon dialog, creating and adding it on first use and otherwise updating its
     * content and making it visible again. The event is stored as the view's tag and the dialog
     * becomes currentView.
     */
    private void addNpcDialog(String name, String msg, String iconFile, boolean hasOptionButton, DialogEvent event)
    {
        if( this.host == null )
        {
            return;
        }
        
        String dialogMsg = "npcdialog: addNPCDialog: name=" + name + " msg=" + msg;
        Logger.logDebug();
        IconDialogView dialog = this.npcDialog;
        if( dialog == null )
        {
            Context context = this.host.getContext();
            dialog = new IconDialogView( context, name, msg, iconFile, hasOptionButton );
            this.npcDialog = dialog;
            this.host.addPanel( this.npcDialog );
        }
        else
        {
            dialog.updateIcon( name, msg, iconFile, hasOptionButton );
            this.npcDialog.setVisibility( View.VISIBLE );
        }
        this.npcDialog.setTag( event );
        this.currentView = this.npcDialog;
    }
    
    private void ensureOverlay()
    {
        GuideManager.getInstance().dismiss();

        if (this.overlayAdded)
        {
            Logger.logDebug();
            return;
        }
        Logger.logDebug();
        
        // The flag is set before the host check, so with no host the overlay is not tried again
        // until clear runs.
        this.overlayAdded = true;
        if (this.host == null)
        {
            Logger.logError();
            return;
        }
        if (this.overlayView == null)
        {
            this.overlayView = new View(this.host.getContext());
            this.overlayView.setOnClickListener( null );
            this.host.addView( overlayView, ScreenLayout.SIZED_PARAMS);
            return;
        }
    }
    
    /**
     * Shows the menus of quest task.
     */
    public final void showOptionDialog(int id, NpcSprite npc, DialogMessage data, MissionEvent event)
    {
        if( this.host != null )
        {
            Context context = this.host.getContext();
            // A new TaskDialog is built on each call, with the mission event as tag and the host
            // as listener; removeView takes it off the host.
            TaskDialog dialog = new TaskDialog( context, data, id, npc );
            dialog.setTag( event );
            dialog.setListener( this.host );
            this.host.addPanel( dialog );
            this.currentView = dialog;
        }
    }
    
    public final void hideStaleView(Event nextEvent)
    {
        PanelContainer curView = this.currentView;
        boolean isSameUI = false;
        if (curView != null && nextEvent != null)
        {
            // Event type 2 is a DialogEvent whose sub-type selects the panel as showEvent does: 0
            // to 2 use the icon dialog, 4 the continue view and any other the conversation dialog.
            // Event type 4 also uses the conversation dialog.
            int nextType = nextEvent.getType();
            String msg = "npcdialog: isSameUI: curView=" + curView + "_ nextEvent=" + nextEvent;
            Logger.logDebug();
            if( nextType == 2 )
            {
                // The cast relies on an event of type 2 being a DialogEvent.
                int dialogType = ( (DialogEvent) nextEvent ).type;
                switch ( dialogType )
                {
                    case 0:
                    case 1:
                    case 2:
                    {
                        isSameUI = curView == this.npcDialog;
                        break;
                    }
                    case 4:
                    {
                         isSameUI = curView == this.continueView;
                         break;
                    }
                    default:
                    {
                         isSameUI = curView == this.conversationDialog;
                         break;
                    }
                }
            }
            else if( nextType == 4 )
            {
                isSameUI = curView == this.conversationDialog;
            }
        }
        
        String msgRemove = "npcdialog:  removeCurView,  isSameUI=" + isSameUI;
        Logger.logDebug();
        
        if (!isSameUI)
        {
            final boolean isEventNull = nextEvent == null;
            boolean conditionMet;
            if( isEventNull )
            {
                conditionMet = false;
            }
            else 
            {
                final int nextType = nextEvent.getType();
                // When the panel differs, event types 2, 4 and 8 keep all panels and only hide the
                // current one; a null event or any other type tears everything down through clear.
                // With the icon dialog on screen and a DialogEvent of sub-type 4 next, only the
                // icon dialog is hidden.
                conditionMet = nextType == 2 || nextType == 4 || nextType == 8;
            }
            
            if ( !conditionMet )
            {
                this.clear();
            }
            else if (currentView != null)
            {
                this.currentView.setVisibility( View.GONE );
            }
        }
    }
    
    public final void showNpcPanel(ChoiceMenuData data, short id)
    {
        Logger.logDebug();
        
        // The overlay is requested before the null checks, so it is set up even when no panel is
        // shown.
        this.ensureOverlay();
        if( this.host == null )
        {
            return;
        }
        if( data == null )
        {
            return;
        }
        
        if( this.conversationDialog == null )
        {
            Context context = this.host.getContext();
            this.conversationDialog = new ConversationDialog( context, id, data );
            this.host.addPanel( this.conversationDialog );
        }
        else
        {
            this.conversationDialog.setConversation( data );
            this.conversationDialog.setVisibility( View.VISIBLE );
        }
        // Id, tag and listener are set again on each call, so a reused dialog always carries the
        // latest event.
        this.conversationDialog.setId( id );
        this.conversationDialog.setTag( data.event );
        this.conversationDialog.setListener( this.host );
        this.currentView = this.conversationDialog;
    }

    public final void setHost(MainView host)
    {
        this.host = host;
    }

    public final void removeView(TaskDialog taskDialog)
    {
        if( this.host != null && taskDialog != null )
        {
            // Hides whatever panel is currentView, then removes the given task dialog; both steps
            // are skipped for a null dialog or host.
            this.currentView.setVisibility( View.GONE );
            this.host.removePanel( taskDialog );
        }
    }
    
    public final void showEvent(String npcName, String npcDialogMessage, DialogEvent event)
    {
        // Routes by event type: 0 shows the icon dialog without an icon, 1 with event.icon, 2 with
        // an icon and option button, 4 a click-to-continue view, any other type a one-button
        // conversation panel. The event must not be null, as its type is read first.
        this.ensureOverlay();
        final int eventType = event.type;
        switch( eventType )
        {
            case 0:
            {
                this.addNpcDialog( npcName, npcDialogMessage, null, false, event );
                break;
            }
            case 1:
            {
                String imageName = event.icon;
                this.addNpcDialog( npcName, npcDialogMessage, imageName, false, event );
                break;
            }
            case 2:
            {
                String imageName = event.icon;
                this.addNpcDialog( npcName, npcDialogMessage, imageName, true, event );
                break;
            }
            case 4:
            {
                if( this.host == null )
                {
                    return;
                }
                
                // The continue view keeps the text given at creation; later type 4 events reuse it
                // and only change its tag.
                if( this.continueView == null )
                {
                    Context context = this.host.getContext();
                    this.continueView = new ClickToContinueView( context, npcDialogMessage );
                    this.host.addPanel( this.continueView );
                }
                this.continueView.setVisibility( View.VISIBLE );
                this.continueView.setTag( event );
                this.currentView = this.continueView;
                break;
            }
            default:
            {
                /*
                 * Show a single confirm button, labelled with the event text for type 6
                 */
                final int MAGIC_EVENT_TYPE = 6; 
                String msg = event.type == MAGIC_EVENT_TYPE ? event.name : "";
                // An empty event name, or any type other than 6, falls back to the default label.
                String text = msg.length() == 0 ? "请继续" : msg;
                
                ChoiceMenuData data = new ChoiceMenuData();
                int resId = R.drawable.npc_bottom_btn_confirm;
                data.labels = new String[] { text, };
                data.types = new int[] { resId, };
                data.event = event;
                this.showNpcPanel( data, (short) 1 );
            }
        }
    }
    
    public final void clear()
    {
        Logger.logDebug();

        // Reset before the host check, so the next ensureOverlay tries again even when no host
        // exists.
        this.overlayAdded = false;
        
        if (this.host == null)
        {
            Logger.logError();
            return;
        }

        // Task dialogs and currentView are not touched here; only the three reusable panels and
        // the overlay are removed.
        this.removeEntry(this.npcDialog);
        this.removeEntry(this.conversationDialog);
        this.removeEntry(this.continueView);
        this.npcDialog = null;
        this.conversationDialog = null;
        this.continueView = null;
        
        if( this.overlayView != null )
        {
            this.host.removeView( this.overlayView );
            this.overlayView = null;
        }
    }
}
