package app.config;

import app.core.GameThread;
import app.render.Texture;
import app.util.FileUtils;
import app.util.Logger;
import app.util.ResourceLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An image that can be rendered on any RenderMode
 */
public final class Image {
   // CONSTRUCTION
   /**
    * @param resid Resource ID of the image
    */
   public static Image fromResource(int resid) {
	  // This never returns null; a failed decode gives an Image whose loaded flag stays false.
	  return new Image(resid);
   }

   /**
    * @param path Path or filename of the image in the file system.
    */
   public static Image fromPath(String path) {
	  return path == null ? null : new Image(path);
   }

   /**
    * @param bitmap Android Bitmap with the image data
    */
   public static Image fromBitmap(Bitmap bitmap) {
	  return bitmap == null ? null : new Image(bitmap);
   }

   /**
    * Get the bitmap reference.
    *
    * @return The android Bitmap for this Image, or null if the renderer is OPENGL10.
    */
   public final Bitmap getBitmap() {
	  return bitmap;
   }

   /**
    * Release resources used by this image
    */
   public final void recycle() {
	  // In OPENGL10 mode the texture reference is kept after release.
	  if (renderMode == RenderMode.CANVAS) {
		 if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		 }
	  } else if (renderMode == RenderMode.OPENGL10) {
		 if (texture != null) {
			texture.release();
		 }
	  }
   }

   /**
    * Clear the texture's linearFilter flag, if there is a texture.
    */
   public final void invalidate() {
	  if (texture != null) {
		 // This only clears the filter flag; no pixel data is reloaded.
		 texture.linearFilter = false;
	  }
   }

   /**
    * Assign the image to a certain group ID. This is used so that calls to
    * ImageCache.evictExcept() can selectively evict certain groups of images.
    */
   public final void setGroupId(int id) {
	  groupId = id;
   }

   // DATA

   int groupId = 0;

   // source key or path of this image
   public String path = null;
   /**
    * Stays false when decoding or texture creation fails, and it is the only sign of failure,
    * since the constructors do not throw for missing data.
    */
   public boolean loaded = false;

   // renderer
   RenderMode renderMode = GameThread.getRenderMode();

   /** cached Bitmap. This is generated when the object is constructed. This value will be null when run in OPENGL10 mode. */
   Bitmap bitmap = null;

   /** cached Texture. This is generated when the object is constructed. */
   Texture texture = null;

   // CONSTRUCTION

   /**
	* Default construction, creates an empty image.
	*/
   public Image() {
	  renderMode = GameThread.getRenderMode();
   }

   /**
	* Construct the image with a resource ID.
	*/
   private Image(int resid) {
	  this(resid, GameThread.getRenderMode());
   }

   /**
	* Construct the image with a resource ID.
	*/
   private Image(int resid, RenderMode renderer) {
	  // store the render mode
	  this.renderMode = renderer;

	  // load the Bitmap resource
	  Bitmap b = FileUtils.decodeResource(resid);
	  // A missing resource leaves path null and loaded false.
	  if (b == null) {
		 String msg = "Image initWithResID, resID not exist, id=" + resid;
		 Logger.logDebug();
	  } else if (this.renderMode == RenderMode.CANVAS) {
		 bitmap = b;
		 // The key "res" plus the id matches the key that ImageCache.loadResource stores under.
		 path = "res" + resid;
		 loaded = true;
	  } else if (this.renderMode == RenderMode.OPENGL10) {
		 texture = Texture.fromBitmap(b);
		 if (texture == null) {
			String msg = "Image initWithResID, resID not exist, id=" + resid;
			Logger.logDebug();
		 } else {
			path = "res" + resid;
			loaded = true;
		 }
		 // let the decoded bitmap be collected
		 System.gc();
	  }
   }

   /**
	* Construct the image from a bitmap object.
	*/
   public Image(Bitmap b) {
	  this(b, GameThread.getRenderMode());
	  return;
   }
	/**
	 * Construct the image from a bitmap object.
	 */
  private Image(Bitmap b, RenderMode renderer) {
	  // store the render mode
	  this.renderMode = renderer;

	  if (b == null) {
		 return;
	  }

	  if (this.renderMode == RenderMode.CANVAS) {
		 bitmap = b;
	  }

	  if (renderMode == RenderMode.OPENGL10) {
		 texture = Texture.fromBitmap(b);
		 if (texture == null) {
			return;
		 }
	  }

	  loaded = true;
   }

   private Image(String path) {
	  this(path, GameThread.getRenderMode());
   }

   private Image(String path, RenderMode renderer) {
	  // store the render mode
	  this.renderMode = renderer;

	  if (this.renderMode == RenderMode.CANVAS) {
		 // The path is set before loading, so a failed load still has a path but loaded stays
		 // false.
		 this.path = path;
		 Bitmap tmp = ResourceLoader.loadBitmap(path);
		 if (tmp == null) {
			String msg = "Image initWithPath, bitmap is null, path=" + path;
			Logger.logError();
			return;
		 }
		 bitmap = tmp;
	  } else if (this.renderMode == RenderMode.OPENGL10) {
		 this.path = path;
		 Texture texture2D = Texture.fromPath(path);
		 if (texture2D == null) {
			String msg = "Image initWithPath, texture2D is null, path=" + path;
			Logger.logError();
			return;
		 }
		 texture = texture2D;
	  }

	  loaded = true;
   }

   public Image(byte[] imgSrc) {
	  this(imgSrc, GameThread.getRenderMode());
	  return;
   }

   /**
	* Construct the image from encoded image bytes.
	*/
   private Image(byte[] imgSrc, RenderMode renderer) {
	  // store the render mode
	  this.renderMode = renderer;

	  if (imgSrc == null) {
		 return;
	  }

	  // decodeByteArray returns null for bytes it cannot decode. Images made from bytes never get
	  // a path.
	  Bitmap b = BitmapFactory.decodeByteArray(imgSrc, 0, imgSrc.length);
	  if (b == null) {
		 return;
	  }

	  if (this.renderMode == RenderMode.CANVAS) {
		 bitmap = b;
		 loaded = true;
	  }

	  if (renderMode == RenderMode.OPENGL10) {
		 texture = Texture.fromBitmap(b);
		 if (texture != null) {
			loaded = true;
		 }
	  }

	  return;
   }

   // GETTERS

   public final int getWidth() {
	  int ret = 0;
	  // Returns 0 whenever nothing was loaded for the current mode.
	  if (renderMode == RenderMode.CANVAS) {
		 ret = bitmap != null ? bitmap.getWidth() : 0;
	  } else if (renderMode == RenderMode.OPENGL10) {
		 ret = texture != null ? texture.width : 0;
	  }
	  return ret;
   }

   public final int getHeight() {
	  int ret = 0;
	  if (renderMode == RenderMode.CANVAS) {
		 ret = bitmap != null ? bitmap.getHeight() : 0;
	  } else if (renderMode == RenderMode.OPENGL10) {
		 ret = texture != null ? texture.height : 0;
	  }
	  return ret;
   }
}
