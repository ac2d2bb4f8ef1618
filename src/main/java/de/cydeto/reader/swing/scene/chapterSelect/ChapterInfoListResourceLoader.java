/*
 * Supplies the chapter list together with the picture to show for each chapter. Two fallback
 * pictures are loaded once at construction, and an enabled chapter's picture is loaded on each
 * request from a path built from a registry property and the chapter's image URL. Disabled
 * chapters get the disabled picture, and any failure while loading an enabled chapter's picture
 * yields the unknown picture.
 */
package de.cydeto.reader.swing.scene.chapterSelect;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.document.ChapterInfo;
import de.cydeto.reader.swing.base.SwingResourceWrapper;

import javax.swing.ImageIcon;

public class ChapterInfoListResourceLoader
{
  protected ChapterInfoListWrapper chapterInfoListWrapper;
  protected int iSelectedChapterInfo = 0;
  
  protected ImageIcon imageIconChapterDisabled;
  protected ImageIcon imageIconChapterUnknown;
  
  protected SwingResourceWrapper swingResourceWrapper;
  
  public ChapterInfoListResourceLoader(ChapterInfoListWrapper _chapterInfoListWrapper) {
    chapterInfoListWrapper = _chapterInfoListWrapper;
    
    // Resources are looked up relative to this class, so the relative image paths below resolve
    // against its location.
    swingResourceWrapper = new SwingResourceWrapper(this.getClass());
    
    // Both fallback icons are loaded once here, so getChapterInfoImageIcon can hand them out
    // without loading them again.
    imageIconChapterDisabled = swingResourceWrapper.getImageIconFromResource("image_chapter_disabled", "resources/images/chapter_disabled.jpg");
    imageIconChapterUnknown = swingResourceWrapper.getImageIconFromResource("image_chapter_unknown", "resources/images/chapter_unknown.jpg");
  }
  
  /**
   * @return the chapterInfoListWrapper
   */
  public ChapterInfoListWrapper getChapterInfoListWrapper() {
    return chapterInfoListWrapper;
  }
  
  /**
   * The path is the registry property value, a slash, then the chapter's image URL; for example, a
   * property value "x" and an image URL "a.jpg" give "x/a.jpg".
   */
  protected ImageIcon getChapterInfoImageIcon(ChapterInfo _chapterInfo) {
    if (_chapterInfo.isEnabled()) {
      try {
        return swingResourceWrapper.getImageIconFromResource(Registry.getInstance().getProperty("current.unit.resource.location.url", "") 
            + "/" + _chapterInfo.getImageURL());
      } catch (Exception _eIgnore) {
        return imageIconChapterUnknown;
      }
    } else {
      return imageIconChapterDisabled;
    }
  }
  
}
