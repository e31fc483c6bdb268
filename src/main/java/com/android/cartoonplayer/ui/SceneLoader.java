/*
 * Builds one scene of the cartoon from the bytes in CartoonView.bookData. The constructor reads
 * the scene's record at dataPositions[sceneIndex] into names for background (k), layer (b) and
 * sound (s) files and into an array of TransitionRenderer units. It then starts a low-priority
 * thread that polls every 300 ms until those files are ready. loadPreview and loadScene decode the
 * first background and the layer images at two sizes and pass the background to the current unit's
 * render or prepare. moveIndex steps between units, while release and clearBitmaps recycle
 * bitmaps. background and the scales are static, so every instance shares them.
 */
package com.android.cartoonplayer.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.util.ArrayList;

public final class SceneLoader implements Runnable {
   /**
    * Used as value / 1000 both for overlay positions in the constructor and for bitmap size in
    * loadBitmap.
    */
   public static float scaleX = 1.33F;
   public static float scaleY = 1.33F;
   /**
    * Only copied into startIndex by the constructor.
    */
   static int headerOffset = 5;
   static CartoonView view;
   static Bitmap background;
   static Bitmap scrollBitmap;
   Bitmap currentBitmap;
   /**
    * Polling thread started by the constructor; volatile so other threads see the reference
    * written here.
    */
   public volatile Thread thread = null;
   /**
    * Set by checkReady once every needed file is ready; together with failed, it ends the polling
    * loop in run.
    */
   boolean loaded = false;
   /**
    * True after loadPreview has loaded the background and every layer image at scale size;
    * loadScene clears it.
    */
   boolean imageLoading = false;
   /**
    * True after loadScene has loaded the background at fit size; loadPreview clears it, so
    * switching between the two paths forces a reload.
    */
   boolean preloaded = false;
   boolean failed = false;
   int totalCount = 0;
   /**
    * run resets it to 0 and logs it; loadScene adds one per full-size load.
    */
   int retryCount = 0;
   int extraCount = 0;
   int frameCount = 0;
   int imageCount = 0;
   int loadedCount = 0;
   int sceneId = 0;
   String sceneIdText = "";
   int unitCount = 0;
   /**
    * Index of the unit that render and prepare act on; it is changed only through moveIndex.
    */
   int currentIndex = 0;
   ArrayList<String> dynamicNames;
   String[] extraNames;
   int startIndex = 0;
   String[] imageNames;
   /**
    * One renderer per unit record, in record order.
    */
   TransitionRenderer[] units;
   int sourcePageId = 0;
   /**
    * Holds a just-decoded bitmap until it is handed to currentBitmap or to a unit overlay.
    */
   Bitmap tmpBitmap = null;

   /**
    * Reads the scene record with p = dataPositions[sceneIndex] and h = headerSize: scene bytes p+4
    * to p+10, then unitCount records of 14 bytes from p+10+h, then the 4-byte layer position
    * table. The polling thread starts last, after every field it reads is filled.
    */
   public SceneLoader(int sceneIndex, CartoonView cartoonView) {
      view = cartoonView;
      this.startIndex = headerOffset;
      if (CartoonView.bookData.sourceMode != 0) {
         // Read only when sourceMode is non-zero; otherwise sourcePageId stays 0.
         this.sourcePageId = ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 10, 1);
      }

      DrawUtil.printLine("intSceneID=" + sceneIndex + " sourcePageID=" + this.sourcePageId);
      this.sceneId = sceneIndex;
      this.sceneIdText = this.sceneId + "";

      // pad the scene id to four digits
      while (this.sceneIdText.length() < 4) {
         this.sceneIdText = "0" + this.sceneIdText;
      }

      int index;
      this.frameCount = ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 4, 1);
      // the high and low nibble of the frame byte are multiplied to get the background image count
      this.imageCount = this.frameCount / 16 * (this.frameCount % 16);
      // For a frame byte of 35 (0x23), that gives 2 * 3 = 6 names.
      this.imageNames = new String[this.imageCount];

      for(index = 0; index < this.imageCount; ++index) {
         // Scene 7 with six images yields k00070 to k00075; the index itself is not padded.
         this.imageNames[index] = "k" + this.sceneIdText + index;
      }

      // Byte p+6 gives the number of layer images, named b plus the padded id plus the index.
      this.extraCount = ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 6, 1);
      this.extraNames = new String[this.extraCount];

      for(index = 0; index < this.extraCount; ++index) {
         this.extraNames[index] = "b" + this.sceneIdText + index;
      }

      // Byte p+5 gives the number of unit records.
      this.unitCount = ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 5, 1);
      this.units = new TransitionRenderer[this.unitCount];
      DrawUtil.printLine("PPPPP intUnitNum====" + this.unitCount);

      // each unit record takes 14 bytes after the scene header
      for(index = 0; index < this.unitCount; ++index) {
         // Within unit i's record at p+10+h+14i, bytes 0-1 and 2-3 are the first two constructor
         // values and byte 5 is layerIndex. Byte 7 is the last constructor value of unit i+1, byte
         // 8 is soundTimes, 10 is kind and 11 is loopTotal. Bytes 12 and 13 are speedLevel and
         // direction for kind 3. Unit 0 takes its other two values from scene bytes p+7 and p+8.
         if (index == 0) {
            this.units[index] = new TransitionRenderer(ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 10 + CartoonView.bookData.headerSize, 2), ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 12 + CartoonView.bookData.headerSize, 2), ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 7, 1), ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 8, 1));
         } else {
            // Later units get the constant 999 as their third value and read the fourth from the
            // previous unit's record.
            this.units[index] = new TransitionRenderer(ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 10 + CartoonView.bookData.headerSize + index * 14, 2), ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 12 + CartoonView.bookData.headerSize + index * 14, 2), 999, ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 17 + CartoonView.bookData.headerSize + (index - 1) * 14, 1));
            // Each later unit copies unit i-1's startX and startY as its target, chaining
            // consecutive units.
            this.units[index].targetX = this.units[index - 1].startX;
            this.units[index].targetY = this.units[index - 1].startY;
         }

         this.units[index].soundTimes = ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 18 + CartoonView.bookData.headerSize + index * 14, 1);
         // A soundTimes of 0 gives the unit no sound file name.
         if (this.units[index].soundTimes > 0) {
            if (this.dynamicNames == null) {
               this.dynamicNames = new ArrayList<String>();
            }

            // Dynamic names are collected only for units with a positive soundTimes; dynamicNames
            // stays null when there are none.
            this.dynamicNames.add("s" + this.sceneIdText + index);
            this.units[index].soundFile = "s" + this.sceneIdText + index;
         }

         this.units[index].kind = ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 20 + CartoonView.bookData.headerSize + index * 14, 1);
         this.units[index].loopTotal = ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 21 + CartoonView.bookData.headerSize + index * 14, 1);
         this.units[index].layerIndex = ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 15 + CartoonView.bookData.headerSize + index * 14, 1);
         // layerIndex is 1-based: 0 means no layer, and n ties the unit to extraNames[n - 1] in
         // both loaders.
         if (this.units[index].layerIndex > 0) {
            DrawUtil.printLine("pos0=" + CartoonView.bookData.dataPositions[sceneIndex]);
            DrawUtil.printLine("pos1=" + CartoonView.bookData.headerSize + this.unitCount);
            DrawUtil.printLine("pos2=" + this.units[index].layerIndex);
            // layer positions follow the unit records, 4 bytes per layer
            this.units[index].overlayX = ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 10 + CartoonView.bookData.headerSize + this.unitCount * 14 + (this.units[index].layerIndex - 1) * 4, 2);
            this.units[index].overlayY = ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 10 + CartoonView.bookData.headerSize + this.unitCount * 14 + (this.units[index].layerIndex - 1) * 4 + 2, 2);
            // Example: a raw x of 480 with scaleX 1500 gives (int)(480 * 1500 / 1000) = 720; the
            // cast truncates any fraction.
            this.units[index].overlayX = (int)(this.units[index].overlayX * scaleX / 1000.0F);
            this.units[index].overlayY = (int)(this.units[index].overlayY * scaleY / 1000.0F);
         }

         if (this.units[index].kind == 3) {
            this.units[index].speedLevel = ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 22 + CartoonView.bookData.headerSize + index * 14, 1);
            this.units[index].direction = ByteUtil.readInt(CartoonView.bookData.headerBytes, CartoonView.bookData.dataPositions[sceneIndex] + 23 + CartoonView.bookData.headerSize + index * 14, 1);
         }

         if (this.units[index].kind == 7) {
            // Offset bytes 2 to 5 of the book give a table base; loopTotal picks a 4-byte entry
            // holding the text start, and the next entry marks its end.
            int entryOffset = ByteUtil.readInt(CartoonView.bookData.headerBytes, 2, 4) + this.units[index].loopTotal * 4 + CartoonView.bookData.headerSize;
            int textStart = ByteUtil.readInt(CartoonView.bookData.headerBytes, entryOffset, 4);
            int textEnd = ByteUtil.readInt(CartoonView.bookData.headerBytes, entryOffset + 4, 4);
            // The text length is the gap between this table entry and the next one.
            this.units[index].label = ByteUtil.decodeString(CartoonView.bookData.headerBytes, textStart, textEnd - textStart);
         }
      }

      // Counts background and layer images only; sound files are not included.
      this.totalCount = this.imageCount + this.extraCount;
      this.thread = null;
      // The thread runs this object's run method, which polls file readiness.
      this.thread = new Thread(this);
      this.thread.setPriority(Thread.MIN_PRIORITY);
      this.thread.start();
   }

   /**
    * Resets loaded and failed, recycles currentBitmap and the shared background, and lets each
    * unit release its pending work before its slot is nulled. The units array keeps its length,
    * but every slot is null afterwards.
    */
   public final void release() {
      DrawUtil.printLine("end方法");
      this.loaded = false;
      this.failed = false;
      if (this.currentBitmap != null) {
         try {
            // Any exception from recycle is swallowed so the rest of the cleanup still runs.
            this.currentBitmap.recycle();
         } catch (Exception ignored) {
         }

         this.currentBitmap = null;
      }

      for(int unit = 0; unit < this.unitCount; ++unit) {
         if (this.units[unit] != null) {
            this.units[unit].releasePending();
            this.units[unit] = null;
         }
      }

      if (background != null) {
         try {
            background.recycle();
         } catch (Exception ignored) {
         }

         background = null;
      }

   }

   /**
    * Low-quality path: images are loaded at scaleX/scaleY size and drawn with render rather than
    * prepare.
    */
   public final void loadPreview() {
      // Decides whether a reload is needed: imageLoading is cleared when the background is missing
      // or recycled, or when a unit tied to a layer image has no live overlay.
      if (this.currentBitmap != null && !this.currentBitmap.isRecycled()) {
         if (this.extraCount > 0) {
            for(int extra = 0; extra < this.extraNames.length; ++extra) {
               for(int unit = 0; unit < this.units.length; ++unit) {
                  if (this.units[unit].layerIndex == extra + 1 && (this.units[unit].overlay == null || this.units[unit].overlay.isRecycled())) {
                     this.imageLoading = false;
                  }
               }
            }
         }
      } else {
         this.imageLoading = false;
      }

      if (!this.imageLoading) {
         try {
            // The preview scales the background by scaleX/scaleY instead of fitting it.
            this.tmpBitmap = loadBitmap(this.imageNames[0], false);
            this.currentBitmap = this.tmpBitmap;
            if (this.currentBitmap != null) {
               this.tmpBitmap = null;

               int unit;
               int extra;
               // Each layer bitmap goes to the first unit whose layerIndex is extra + 1; later
               // units with the same layerIndex get none here.
               for(extra = 0; extra < this.extraNames.length; ++extra) {
                  this.tmpBitmap = loadBitmap(this.extraNames[extra], false);
                  if (this.tmpBitmap != null) {
                     for(unit = 0; unit < this.units.length; ++unit) {
                        if (this.units[unit].layerIndex == extra + 1) {
                           this.units[unit].overlay = this.tmpBitmap;
                           this.tmpBitmap = null;
                           break;
                        }
                     }
                  }
               }

               // complete drops to 0 if any unit tied to a layer still lacks an overlay, so
               // imageLoading stays false and the next call retries.
               int complete = 1;

               for(extra = 0; extra < this.extraNames.length; ++extra) {
                  for(unit = 0; unit < this.units.length; ++unit) {
                     if (this.units[unit].layerIndex == extra + 1 && this.units[unit].overlay == null) {
                        complete = 0;
                     }
                  }
               }

               // Sound files are passed to cacheToFile on every attempt that got a background.
               if (this.dynamicNames != null && this.dynamicNames.size() > 0) {
                  for(int dynamic = 0; dynamic < this.dynamicNames.size(); ++dynamic) {
                     String dynamicName = this.dynamicNames.get(dynamic);
                     CartoonView.bookData.cacheToFile(dynamicName);
                  }
               }

               // Only a full load sets imageLoading, so later calls go straight to render;
               // preloaded is cleared so loadScene reloads at its own size.
               if (complete != 0) {
                  this.imageLoading = true;
                  this.preloaded = false;
               }
            } else {
               this.imageLoading = false;
               this.preloaded = false;
            }
         } catch (Exception e) {
            DrawUtil.printLine("Movescence=" + this.sceneId + " strBackName[0]=" + this.imageNames[0]);
            // A failed load leaves imageLoading false, so the next call tries again.
            this.imageLoading = false;
            e.printStackTrace();
         }
      }

      // A currentIndex outside 0 to unitCount - 1 skips rendering.
      if (this.currentIndex >= 0 && this.currentIndex < this.unitCount) {
         this.units[this.currentIndex].render(this.currentBitmap);
      }

   }

   /**
    * Calls checkReady and sleeps 300 ms after each check until loaded or failed is set. An
    * interrupt during the sleep throws, is caught, and ends the thread.
    */
   public final void run() {
      try {
         for(this.retryCount = 0; !this.loaded && !this.failed; Thread.sleep(300L)) {
            DrawUtil.printLine("intStepP===========" + this.retryCount);
            DrawUtil.printLine("bOK==" + this.loaded + " bWrong=" + this.failed);
            this.checkReady();
         }

      } catch (Exception e) {
         DrawUtil.printLine("Exception movescence:" + e);
      }
   }

   /**
    * Full-size path: while preloaded is false, loads the background and the layers fitted to
    * 480x320, then calls prepare on the current unit with the background.
    */
   public final void loadScene() {
      if (!this.preloaded) {
         try {
            this.tmpBitmap = loadBitmap(this.imageNames[0], true);
            this.currentBitmap = this.tmpBitmap;
            this.tmpBitmap = null;
            ++this.retryCount;

            for(int extra = 0; extra < this.extraNames.length; ++extra) {
               this.tmpBitmap = loadBitmap(this.extraNames[extra], true);
               if (this.tmpBitmap != null) {
                  for(int unit = 0; unit < this.units.length; ++unit) {
                     if (this.units[unit].layerIndex == extra + 1) {
                        this.units[unit].overlay = this.tmpBitmap;
                        this.tmpBitmap = null;
                        break;
                     }
                  }
               }
            }

            // preloaded depends only on the background; a missing layer does not force another
            // load.
            if (this.currentBitmap != null) {
               this.preloaded = true;
               // Clearing imageLoading makes the next loadPreview reload at scale size.
               this.imageLoading = false;
            }
         } catch (Exception e) {
            DrawUtil.printLine("Movescence=" + this.sceneId);
            this.preloaded = false;
            e.printStackTrace();
         }
      }

      if (this.currentIndex >= 0 && this.currentIndex < this.unitCount) {
         this.units[this.currentIndex].prepare(this.currentBitmap);
      }

   }

   /**
    * Moves currentIndex by step only when the result stays within 0 to unitCount - 1, and returns
    * 0. It returns 1 past the end and -1 before the start, leaving the index unchanged. Example:
    * with unitCount 3, currentIndex 2 and step 1, 3 >= 3 gives 1.
    */
   public final int moveIndex(int step) {
      int result;
      if (this.currentIndex + step >= this.unitCount) {
         result = 1;
      } else if (this.currentIndex + step < 0) {
         result = -1;
      } else {
         this.currentIndex += step;
         result = 0;
      }

      return result;
   }

   /**
    * Clears both load flags so the next loadPreview or loadScene loads from scratch, and recycles
    * currentBitmap and the shared background; the units and their overlays are kept.
    */
   public final void clearBitmaps() {
      this.imageLoading = false;
      this.preloaded = false;
      if (this.currentBitmap != null) {
         try {
            this.currentBitmap.recycle();
         } catch (Exception ignored) {
         }

         this.currentBitmap = null;
      }

      if (background != null) {
         try {
            background.recycle();
         } catch (Exception ignored) {
         }

         background = null;
      }

   }

   /**
    * Decodes name through bookData.getBitmap and returns a filtered, scaled copy, or null when
    * decoding gives nothing or anything throws.
    */
   private static Bitmap loadBitmap(String name, boolean fitScreen) {
      Bitmap bitmap = null;

      try {
         DrawUtil.printLine("Move_Scene getBitmapFormFile");
         bitmap = CartoonView.bookData.getBitmap(name, false);
         if (bitmap != null) {
            Matrix matrix = new Matrix();
            DrawUtil.printLine("Move_Scene img w=" + bitmap.getWidth() + " " + "img.getHeight()=" + bitmap.getHeight());
            float width;
            float height;
            if (fitScreen) {
               // fit the image into a 480x320 area keeping its aspect ratio
               width = 480.0F;
               height = 320.0F;
               // An image narrower than the area's 480:320 fits its height, a wider one its width.
               if (480 * 100 / 320 > bitmap.getWidth() * 100 / bitmap.getHeight()) {
                  width = bitmap.getWidth() * 320.0F / bitmap.getHeight();
               } else {
                  height = bitmap.getHeight() * 480.0F / bitmap.getWidth();
               }

               DrawUtil.printLine("Move_Scene ww=" + width + " hh=" + height);
               matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
            } else {
               // scaleX and scaleY are per mille of the 480x800 layout; DownloadTaskManager sets
               // them from the screen size before any scene loads.
               width = scaleX / 1000.0F;
               height = scaleY / 1000.0F;
               matrix.postScale(width, height);
            }

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
         }
      } catch (Exception e) {
         DrawUtil.printLine("Move_Scene loadImage error");
         e.printStackTrace();
         bitmap = null;
      }

      return bitmap;
   }

   /**
    * Offline, a name counts as ready when some page entry matches it ignoring case; online, when
    * the file exists in the chapter's tmp cache folder. Any exception counts as not ready.
    */
   private static boolean isFileReady(String name) {
      boolean ready = false;

      try {
         if (!Activity_Move.isOnline) {
            DrawUtil.printLine("isOnline==false");

            // offline: the packaged resource must be in state 5
            for(int resource = 0; resource < CartoonView.bookData.pages.length; ++resource) {
               if (CartoonView.bookData.pages[resource].fileName.equalsIgnoreCase(name) && CartoonView.bookData.pages[resource].state == 5) {
                  ready = true;
               }
            }
         } else {
            String path = "/sdcard/CMDM/Cache/" + CartoonView.bookData.chapterId + "/tmp/" + name;
            File file = new File(path);
            DrawUtil.printLine("Move_Scene filepath==" + path);
            ready = file.exists();
         }
      } catch (Exception e) {
         DrawUtil.printLine("loadImage error");
         e.printStackTrace();
      }

      return ready;
   }

   /**
    * Sets loaded when the first background image, every layer image and every sound file are
    * ready; an empty layer or sound list counts as ready. Only imageNames[0] is checked, since it
    * is the only background the loaders read, and loaded is never cleared here.
    */
   private void checkReady() {
      try {
         int extrasReady;
         int dynamicReady;
         int imageReady;
         if (isFileReady(this.imageNames[0])) {
            imageReady = 1;
         } else {
            imageReady = 0;
         }

         if (this.extraNames != null && this.extraNames.length > 0) {
            extrasReady = 0;

            for(int extra = 0; extra < this.extraNames.length; ++extra) {
               if (isFileReady(this.extraNames[extra])) {
                  ++extrasReady;
               }
            }

            // The counter is reused as a flag: a full count becomes 1, anything less becomes 0.
            if (extrasReady == this.extraNames.length) {
               extrasReady = 1;
            } else {
               extrasReady = 0;
            }
         } else {
            extrasReady = 1;
         }

         if (this.dynamicNames != null && this.dynamicNames.size() > 0) {
            dynamicReady = 0;

            for(int dynamic = 0; dynamic < this.dynamicNames.size(); ++dynamic) {
               if (isFileReady(this.dynamicNames.get(dynamic))) {
                  ++dynamicReady;
               }
            }

            if (dynamicReady == this.dynamicNames.size()) {
               dynamicReady = 1;
            } else {
               dynamicReady = 0;
            }
         } else {
            dynamicReady = 1;
         }

         if (dynamicReady != 0 && extrasReady != 0 && imageReady != 0) {
            this.loaded = true;
         }
      } catch (Exception e) {
         DrawUtil.printLine("Movescence=" + this.sceneId);
         e.printStackTrace();
      }

   }
}
