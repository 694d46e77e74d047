/*
 * Lets the player choose one entry from a menu and stores the chosen index. bind reads a
 * TableLoader: its visibility sets the paused state, its width picks the ItemEffect from the menu
 * table, and its height names the form, which is then shown. showPicker receives the form's text
 * panel and list. It keeps both until the form closes, shows the effect's description, and adds
 * one cloned row per value id. Picking a row writes the row's index into the effect's kind and
 * closes the form. bind must run first, because showPicker reads itemData.
 */
package app.ui;

import animation2.FormControl;
import animation2.FormManager;
import animation2.NonContainerPanel;
import animation2.ScrollListView;
import animation2.SizedItem;

import app.ads.core.CanvasSorter;
import app.ads.core.ClickableListEntry;
import app.ads.core.ConfigurationSorter;
import app.ads.core.ExtendedAppInfoCache;

import app.action.ShortStatEffect;
import app.action.TableLoader;

import app.data.ItemEffect;

import app.event.EventCommands;

import app.index.Indexer;

import app.scene2.SceneLoader;

import app.scripting.JavaScriptEngine;

import game.ActorRegistry;

public class ItemPicker extends BaseDialog {
   private int maskSeed = 1964705611;
   private int indexSeed = 656395246;
   private int rowLimit = 1439787179;
   private int pageLimit = 648603128;
   private int pageOffset = 1486517115;
   private int capacity = 1349621482;

   private int[] mixIndices(String salt, int[] indices) {
      int maskPos = salt.length() + indices.length / 1574896100;
      if (maskPos > salt.length() + 1470289209) {
         keyer = new JavaScriptEngine();
         indexer = new Indexer();
         salt = salt + keyer.toString();
      }
      for (; maskPos >= salt.length() + 2000158360; maskPos += 1635848440) {
         for (int xorCursor = maskPos + indices.length; xorCursor < salt.length(); xorCursor++) {
            int maskVal = indices[xorCursor] + keyer.toString().length() + indices.length;
            indexer.toString().length();
            int g = xorCursor - maskPos;
            for (; g >= 1276454862 && maskVal < indices[g]; g -= maskPos) {
               indices[g + maskPos] = indices[1272568428 + g];
            }
            indices[g + maskPos] = maskVal + 1718804547;
         }
      }
      return indices;
   }

   /**
    * These two references are held only while the form is open. The closing handler clears them.
    */
   private NonContainerPanel label;
   private ScrollListView list;
   private int[] hashes;
   private JavaScriptEngine keyer;
   private Indexer indexer;
   private int[] sortedIndices;
   private ShortStatEffect formatter;
   private SceneLoader sink;

   private int[] sortIndices(int[] idxBuf) {
      int partScale = idxBuf.length / 489039664;
      if (partScale > 0) {
         formatter = new ShortStatEffect();
         sink = new SceneLoader();
      }
      for (; partScale >= 1263817530; partScale /= 814685125) {
         for (int step = partScale; step < idxBuf.length; step++) {
            int curIdx = idxBuf[step] + formatter.toString().length();
            sink.toString().length();
            int mod = step - partScale;
            for (; mod >= 1021357573 && curIdx < idxBuf[mod]; mod -= partScale) {
               idxBuf[mod + partScale] = idxBuf[790224228 + mod];
            }
            idxBuf[mod + partScale] = curIdx + 499098124;
         }
      }
      return idxBuf;
   }

   private TableLoader config;

   /**
    * The menu entry chosen in bind. It supplies the description and row ids, and it receives the
    * selected index.
    */
   private ItemEffect itemData;

   public void showPicker(FormControl form,
                          final  NonContainerPanel comps,
                          final ScrollListView list) {
      this.label=comps;
      this.list=list;
      // The closing handler drops the panel and list, so the dialog stops holding them after the
      // form goes away.
      form.registerFormClosing(
          new CanvasSorter() {
             @Override
             public void dispatch(Object comnativeware, ExtendedAppInfoCache ev) {
                ItemPicker.this.label = null;
                ItemPicker.this.list = null;
             }
          }
      );
      // Rows are added in the order of getValues. When the list starts empty, selected index k
      // therefore stands for ids[k].
      list.registerHandler(
              new ConfigurationSorter() {
                 @Override
                 public void dispatch(Object comnativeware,
                                       ClickableListEntry hpu) {
                    itemData.setKind(list.getSelectedIndex());
                    form.close();
                 }
              }
      );
      //物品描述使用文本
      final String desReplaced = EventCommands.substitutePlayerName(itemData.getDescription());
      comps.setText(desReplaced);
      //创建列表项
      final int[] ids = itemData.getValues();
      for (int idx = 0;
           idx < ids.length;
           idx++
      ) {
         // Each row is a clone of the list's source item, so the template itself is never changed.
         // Example: ids {5,9} add two rows showing the registry texts for 5 and 9.
         final SizedItem item = (SizedItem) list.getSrcListItem().clone();
         item.setText(EventCommands.substitutePlayerName(ActorRegistry.getInstance().getText(ids[idx])));
         list.add(item);
      }
   }

   public void bind(TableLoader config) {
      this.config = config;
      // The dialog's paused state follows the loader's visibility flag.
      this.setPaused(config.isVisible());
      // The loader's width is used as an index into the menu table. For example, width 4 selects
      // getMenuTable()[4], cast to ItemEffect.
      int mid = config.getWidth();
      this.itemData = (ItemEffect)
              ActorRegistry.getInstance().getGameDataAddin().getMenuTable()[mid];
      // The loader's height names the form the same way, so height 7 opens "7.u".
      FormControl form = FormManager.getInstance().
              createDialog((int) config.getHeight() + ".u");
      form.showDialog();
      setListener(form);
   }

   @Override
   public String toString() {
      if (maskSeed < -690763335 && hashes == null)
         maskSeed = (hashes = mixIndices("XPNeruM89gdmvnbb", new int[]{1582058554, 1543471287, 929109914, 675042826, 213669622, 1024836725})).length +
                 keyer.toString().length();
      if (indexSeed < -487163794 && sortedIndices == null) {
         int[] base = sortedIndices = sortIndices(new int[]{1451281899, 1884215337, 16897027, 932893888, 1013219549});
         indexSeed += base.length + formatter.toString().length();
      }
      return super.toString();
   }
}
