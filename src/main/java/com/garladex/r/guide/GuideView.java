/*
 * Shows one tutorial step as a full-screen overlay. A quarter-size bitmap is dimmed, with a clear
 * hole cut over the step's action rect when the step is enabled. A bouncing arrow, an optional
 * spinning indicator and a text popup go into a child container. Touches are moved to the centre
 * of the action rect and forwarded to the game's current view, and a down followed by an up
 * reports the step to the GuideListener. setGuide tears down the child views and repaints the
 * bitmap before it builds the next step.
 */
package com.garladex.r.guide;

import app.config.Canvas2;
import app.core.GameThread;
import app.util.Logger;
import app.util.ScreenInfo;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.TextPopup;
import com.garladex.dialog.TipTextViewSize;
import com.garladex.text.Descriptions;
import com.garladex.tutorial.model.TutorialStep;
import com.garladex.ui.UiHelper;

public final class GuideView extends PanelContainer {
    /**
     * Black at alpha 127, since 255 * 0.5 is truncated toward zero.
     */
    private final static int dimColor = Color.argb( (int) ( 255 * 0.5f ), 0, 0, 0 );
    private final static int clearColor = Color.argb( 0, 0, 0, 0 );
    /**
     * Alpha 1 is almost invisible but not fully clear, so the ring around the action rect can be
     * told apart from the fully transparent hole.
     */
    private final static int highlightColor = Color.argb( 1, 0, 0, 0 );
    
    private Bitmap overlayBitmap;
    private ImageView overlayView;
    private AbsoluteLayout container;
    private TutorialStep guide;
    private GuideListener listener;
    private ArrowTip arrow;
    private LoadingIndicator loading;
    public boolean pressed = false;
    private boolean touchStarted;
    
    private static int clamp( int value, int max ) {
        if( value < 0 ) {
            value = 0;
        } else if( value > max ) {
            value = max;
        }
        return value;
    }
    
    // coordinates are in screen space; the overlay bitmap is a quarter of it
    private void fillRect( Bitmap image, int l, int r, int t, int b, int color ) {
        if( image != null ) {
            int image_width = image.getWidth();
            int image_height = image.getHeight();
            // Example: l = 100 and r = 202 become columns 25 to 50. Each edge is held to 0..width
            // or 0..height, so rects partly off screen are cut down rather than rejected.
            int left = GuideView.clamp( (int) ( 0.25f * l ), image_width );
            int top = GuideView.clamp( (int) ( 0.25f * t ), image_height );
            int right = GuideView.clamp( (int) ( 0.25f * r ), image_width );
            int bottom = GuideView.clamp( (int) ( 0.25f * b ), image_height );
            // x walks columns and y walks rows, matching setPixel(x, y). An empty or inverted
            // rect draws nothing.
            for( int x = left; x < right; x++ ) {
                for( int y = top; y < bottom; y++ ) {
                    image.setPixel( x, y, color );
                }
            }
            if( overlayView != null ) {
                overlayView.postInvalidate();
            }
        }
    }
    
    private void drawBackground() {
        int color = this.isHighlighted() ? dimColor : clearColor;
        // Repaints the whole 480x800 area, which is the whole 120x200 bitmap, so any hole left by
        // the previous step is erased.
        this.fillRect( overlayBitmap, 0, 480, 0, 800, color );
    }
    
    private void setupGuide() {
        if( this.guide == null ) {
            return;
        }
        Rect r = this.guide.actionRect;
        if( r != null ) {
            if( this.isHighlighted() ) {
                int l = r.left;
                int t = r.top;
                int ri = r.right;
                int b = r.bottom;
                
                // Paints a ring 10 px wider than the rect on each side, then clears the inside,
                // leaving only the ring tinted. The order matters, since the second call
                // overwrites the first. Example: left 100 gives column 22 for the ring and 25 for
                // the hole.
                GuideView.this.fillRect( overlayBitmap, l - 10, ri + 10, t - 10, b + 10, highlightColor );
                GuideView.this.fillRect( overlayBitmap, l, ri, t, b, 0 );
            }
            
            if( this.guide.hasActionRotateAni ) {
                if( r != null ) {
                	// A new indicator is made for each step that asks for the rotate animation;
                	// setGuide hides the old one before this runs again.
                	this.loading = new LoadingIndicator( this.getContext() );
                    this.loading.showAround( container, r );
                }
            }
            
            byte direction_value = this.guide.pointerDir;
            // A negative pointerDir means no arrow. Values above 3 fall back to LEFT_DOWN.
            if( direction_value >= 0 ) {
            	Direction direction = null;
                switch( direction_value ) {
                case 0:
                    direction = Direction.LEFT_UP;
                    break;
                case 1:
                    direction = Direction.LEFT_DOWN;
                    break;
                case 2:
                    direction = Direction.RIGHT_UP;
                    break;
                case 3:
                    direction = Direction.RIGHT_DOWN;
                    break;
                default:
                	direction = Direction.LEFT_DOWN;
                	break;
                }
            	
                String descriptionId = this.guide.bigDescText;
                this.arrow = new ArrowTip( this.getContext(), direction );
                
                Point anchor = null;
                if( r != null ) {
                    // The anchor is the centre of the action rect, e.g. (100,200)-(200,260) gives
                    // (150, 230). The arrow's corner lands there, and then the bounce starts.
                    int right_center_x = r.width() / 2 + r.left;
                    int right_center_y = r.height() / 2 + r.top;
                    anchor = new Point( right_center_x, right_center_y );
                }
                
                if( anchor != null ) {
                    this.arrow.place( container, anchor.x, anchor.y );
                    this.arrow.bounce();
                }
            }
        }
        
        // guide cannot be null here, because of the early return above. The popup is shown only
        // for a non-empty bigDescText; otherwise an error is logged.
        boolean errorCondition = this.guide == null || this.guide.bigDescText == null || this.guide.bigDescText.length() == 0;
        if(errorCondition) {
        	Logger.logError();
        } else {
        	this.showDescription();
        }
    }
    
    public GuideView( Context context, TutorialStep guide ) {
        super( context );
        this.guide = guide;
        
        // The bitmap is 120x200, a quarter of 480x800 on each axis, which matches the 0.25 scale
        // in fillRect.
        this.overlayBitmap = Bitmap.createBitmap( 120, 200, Bitmap.Config.ARGB_4444 );
        // The overlay image is added before the container, so the arrow, indicator and popup are
        // drawn above the dim layer.
        this.overlayView = UiHelper.addBitmapImage( this, this.overlayBitmap );
        this.drawBackground();
        this.layoutParams = ScreenLayout.createLayoutParams( 480, 800, 0, 0 );
        this.container = ViewFactory.addLayout( this, this.layoutParams );
        // setupGuide runs last, because it needs both overlayBitmap and container to exist.
        this.setupGuide();
    }
    
    private void showDescription() {
    	if(this.guide == null) {
        	return;
        }
        
    	String defaultDescription = "";
    	String description = this.guide.bigDescText;
    	if(description == null) {
    		description = defaultDescription;
    	}
    	
    	TipTextViewSize size_enum = null;
    	// An alignment of 0 uses a fixed 420x420 popup, 1 uses TipTextViewSize1, and any other
    	// value uses TipTextViewSize2. Offsets come from offsetX and offsetY in every case.
    	switch(this.guide.alignment) {
    	case 0:
    		size_enum = null;
    		break;
    	
    	case 1:
    		size_enum = TipTextViewSize.TipTextViewSize1;
    		break;
    		
    	default:
    		size_enum = TipTextViewSize.TipTextViewSize2;
    		break;
    	}
    	
    	int x = this.guide.offsetX;
    	int y = this.guide.offsetY;
    	
    	TextPopup popup = null;
    	if(size_enum != null) {
    		popup = new TextPopup(this.getContext(), size_enum, x, y);
    	} else {
    		int defaultWidth = 420;
    		int defaultHeight = 420;
    		popup = new TextPopup(this.getContext(), defaultWidth, defaultHeight, x, y);
    	}
    	
    	// The text passes through Descriptions.translate before it is shown.
    	popup.setText( Descriptions.translate( description ) );
    	if( this.container != null ) {
    		this.container.addView(popup, popup.computeLayoutParams());
    	}
    	
    	// The popup is added after the arrow, so the arrow is raised again to stay visible above
    	// it.
    	if( this.arrow != null ) {
    		this.arrow.bringToFront();
    	}
    }
    
    private boolean isHighlighted() {
        // With no guide the overlay counts as not highlighted, so drawBackground uses the clear
        // colour.
        return this.guide == null ? false : this.guide.isEnabled;
    }
    
    public final void setGuide( TutorialStep guide ) {
        if( this.arrow != null ) {
            // The arrow's animation is stopped before removeAllViews drops it, and the indicator's
            // spin is stopped the same way.
            this.arrow.clearAnimation();
        }
        
        if(this.loading != null) {
        	this.loading.hide();
        }
        
        this.container.removeAllViews();
        // The background is repainted before the new guide is stored, so the colour comes from the
        // old guide's isEnabled; setupGuide then cuts the hole for the new guide.
        this.drawBackground();
        
        this.guide = guide;
        this.setupGuide();
    }
    
    public final void setListener( GuideListener listener ) {
        this.listener = listener;
    }
    
    @Override
    public final void render( Canvas2 canvas ) {
    	
    }
    
    @Override
    public final void release() {
        // Recycles the overlay bitmap once; a second call sees isRecycled and skips it.
        if( overlayBitmap != null ) {
            if( overlayBitmap.isRecycled() == false ) {
                overlayBitmap.recycle();
            }
        }
    }
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		// redirect the touch to the center of the highlighted target
		Point point = null;
		if( event != null && this.guide != null ) {
			Rect rect = this.guide.actionRect;
			if( rect != null ) {
				// The centre is computed in layout coordinates and multiplied by ScreenInfo.scaleX
				// and scaleY, so the forwarded event hits the target wherever the user touched.
				int centerX = (int)( ( rect.left + rect.width() / 2 ) * ScreenInfo.scaleX );
				int centerY = (int)( ( rect.top + rect.height() / 2 ) * ScreenInfo.scaleY );
				point = new Point( centerX, centerY );
			}
			
			if( point != null ) {
				event.setLocation( point.x, point.y );
			}
		}
		
		if(this.isHighlighted()) {
			// When highlighted, every event goes to the game's current view and to no other child.
			GameThread.getInstance().getCurrentView().dispatchTouchEvent(event);
			// A tap is one DOWN followed by an UP. pressed is cleared after the callback, so each
			// DOWN/UP pair fires onGuideTap once.
			if( event.getAction() == MotionEvent.ACTION_DOWN ) {
				this.pressed = true;
			}
			
			if( event.getAction() == MotionEvent.ACTION_UP ) {
				if( this.pressed == true ) {
					Logger.logDebug();
					listener.onGuideTap( this.guide );
					this.pressed = false;
				}
			}
		} else {
			if( event.getAction() == MotionEvent.ACTION_DOWN ) {
				this.touchStarted = true;
			} else if( event.getAction() == MotionEvent.ACTION_MOVE ) {
				if( this.touchStarted == false ) {
					this.pressed = false;
				}
			}
			
			GameThread.getInstance().getCurrentView().dispatchTouchEvent(event);
			if( event.getAction() == MotionEvent.ACTION_DOWN ) {
				this.pressed = true;
			}
			
			if( event.getAction() == MotionEvent.ACTION_UP ) {
				if( this.pressed == true ) {
					Logger.logDebug();
					listener.onGuideTap( this.guide );
					this.pressed = false;
				}
			}
		}
		// Every event is consumed, so views below the guide never receive touches directly.
		return true;
	}

}
