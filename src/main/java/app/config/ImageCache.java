package app.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An in-memory cache of images.
 * This functions much like a key-value store, where the key is a string like "res278",
 * and the value is an Image object.
 */
public final class ImageCache {
   // SINGLETON
   /**
	* Get the singleton instance, and force it to be created if it is not already.
	* @return The ImageCache singleton
	*/
   public static ImageCache getInstance() {
	  // The static methods all use images, which only the constructor creates, so getInstance()
	  // must run before any of them.
	  if (instance == null) {
		 instance = new ImageCache();
	  }

	  return instance;
   }

   /** class instance */
   private static ImageCache instance = null;

   /**
	* Prevent multiple instantiation, since this is a singleton
	*/
   private ImageCache() {
	  images = new HashMap();
   }

   // DATA

   /** cached image list */
   public static HashMap images = null;

   // CACHE MANAGEMENT

   /**
	* Add an Image to the cache.
	* @param path Key string, must be non-null
	* @param image Image to add to the cache; must be non-null
	* @return true if the image was added to the cache, false if not
	*/
   public static boolean putImage(String path, Image image) {
	  if (path == null) {
		 return false;
	  } else if (image == null) {
		 return false;
	  }

	  // An existing entry under the same key is replaced without being recycled.
	  images.put(path, image);
	  return true;
   }

   /**
	* Recycle and remove all images whose group ID is not in the given list.
	*
	* @param ids A list of image group IDs that should not be cleared. May be null.
	*/
   public static void evictExcept(int[] ids) {
	  // Keys are gathered first and removed afterwards, because removing from the map while
	  // iterating its keySet would throw ConcurrentModificationException.
	  Iterator iterator = images.keySet().iterator();
	  ArrayList removelist = new ArrayList();
	  while (iterator.hasNext()) {
		 // get the key
		 String key = (String)iterator.next();
		 if (key == null) {
			continue;
		 }

		 // delete any resources that aren't in the specified list
		 Image img = (Image)images.get(key);
		 // A null ids list matches no group, so every image is recycled and evicted.
		 if (containsGroup(img.groupId, ids) == false) {
			removelist.add(key);
			img.recycle();
		 }
	  }

	  // remove selected keys from the table
	  Iterator iter2 = removelist.iterator();
	  while (iter2.hasNext()) {
		 String key = (String)iter2.next();
		 images.remove(key);
	  }
   }

   /**
	* Check if the specified ID is in the list.
	* @param tag The ID to check for.
	* @param ids The list of IDs to check for. May be null.
	* @return True if the tag is in the list, false if not, or false if the list is null.
	*/
   private static boolean containsGroup(int tag, int[] ids) {
	  if (ids != null) {
		 for (int i : ids) {
			if (i == tag) {
			   return true;
			}
		 }
	  }

	  return false;
   }

   /**
	* Check whether an image is cached under the given key.
	*/
   public static boolean containsImage(String path) {
	  return images.containsKey(path);
   }

   // CACHE ACCESSORS

   /**
	* Load a resource from application package.
	* Returns the cached Image for the resource ID, loading and caching it if it is not cached yet.
	*/
   public static Image loadResource(int resid) {
	  Image image = null;

	  // create key
	  String path = "res" + resid;

	  // retrieve existing image
	  image = (Image)images.get(path);

	  // Any cached entry is returned, even one whose loaded flag is false. Failed resource loads
	  // are cached too, because fromResource never returns null.
	  if (image != null) {
		 return image;
	  }

	  // make the image
	  image = Image.fromResource(resid);
	  if (image == null) {
		 return null;
	  }

	  // store the image
	  ImageCache.putImage(path, image);
	  return image;
   }

   /**
	* Get the cached Image stored under the given key, or null if there is none.
	*/
   public static Image getImage(String path) {
	  return (Image)images.get(path);
   }

   /**
	* Load a resource from file.
	* Returns the cached Image for the path, loading and caching it if it is not cached yet.
	*/
   public static Image loadPath(String path) {
	  Image image = null;

	  // retrieve existing image
	  image = ImageCache.getImage(path);

	  // A null path misses here, and fromPath(null) returns null, so nothing is cached under a
	  // null key.
	  if (image != null) {
		 return image;
	  }

	  // make the image
	  image = Image.fromPath(path);
	  if (image == null) {
		 return null;
	  }

	  // store the image
	  ImageCache.putImage(path, image);

	  return image;
   }

   /**
	* Recycle and remove all images that belong to a group.
	* @param gid The group ID
	*/
   public static void removeGroup(int gid) {
	  ArrayList removeKeys = new ArrayList();
	  Iterator iterator = images.keySet().iterator();
	  while (iterator.hasNext()) {
		 // remove anything in the group
		 String key = (String)iterator.next();
		 if (key == null) {
			continue;
		 }
		 Image value = (Image)images.get(key);
		 if (value == null) {
			continue;
		 }
		 if (value.groupId == gid) {
			removeKeys.add(key);
			value.recycle();
		 }
	  }
	  Iterator removeIterator = removeKeys.iterator();
	  while (removeIterator.hasNext()) {
		 String removeKey = (String)removeIterator.next();
		 images.remove(removeKey);
	  }
	  removeKeys.clear();
   }
}
