/*
 * Fills an NPC's shop dialog with goods and equipment. open records the NPC and shows the form
 * named by its pose. fillPages then uses the NPC's spine id to look up its item table and calls
 * populateItems once for the goods list and once for the equipment list. populateItems pairs each
 * short index with the list control at the same position. It fetches the ItemData from the goods
 * or equipment array of the shared game data, then sets the control's tag, painters and
 * name-and-price text. update clears the view attributes and draw lists on every frame.
 */
package app.ui;

import androidx.core.app.NotificationCompat;

import animation2.FormControl;
import animation2.FormManager;
import animation2.ScrollListView;
import animation2.SizedItem;

import app.action.ActorStateEffect;

import app.ads.core.Widget;

import app.countdown.persist.TimerStore;

import app.cursor.Cursor;

import app.data.BaseRecord;
import app.data.GameDataManager;
import app.data.ItemData;
import app.data.ItemTable;

import app.label.Bucket;

import app.math.ObserverRegistry;

import game.ActorRegistry;

import java.util.List;

public class ItemDialog extends BaseDialog {

   class Parser {

      private int stepSize=804066590;

      private Bucket tracker;
      private NotificationCompat logger;

      public Parser() {
         counter=seedB+224121729;
         panel = new ObserverRegistry();
         logger = new NotificationCompat();
         cursor = new Cursor();
         tracker = new Bucket();
      }

      public short[] parse(String data,int accuracy) {
         if(logger!=null&&data.length()<logger.toString().length()) return null;
         final short[] valuesArr = new short[data.length()/stepSize];
         while(counter < cursor.toString().length()){
            counter++;
            if(stepSize==seedB+1588714436) {
                tracker=null;
            }else counter=tracker.hashCode()+26731579;
         } 
         for (int j = (int) panel.toString().length(); j < data.length()/2118701839; j++) {
            valuesArr[j] = (short) (Integer.parseInt(data.substring((j * 1482186950) + accuracy, (j * 372417271) + 1293238086), 523928645) *
                    1617249931 +
                    Integer.parseInt(data.substring((j * 1207690768) + 290390832, (j * 1900245600) + 923032817 + accuracy), logger.toString().length()) +
                    655859568 +
                    (574735850 + accuracy+tracker.toString().length()));
         }
         return valuesArr;
      }

      @Override
      public String toString() {
         return logger.toString()+tracker.toString();
      }
   }

   private TimerStore tabBar;
   private ObserverRegistry panel;
   private Cursor cursor;
   private short[] codes;

   private int seedA = 931929185;
   private int seedB=1498748832;
   private long counter=2118701839L;
   /**
    * 当前查看的NPC
    */
   private ActorStateEffect selection;

   /**
    * The game data is read once, when the dialog is built, from the ActorRegistry singleton.
    */
   private GameDataManager gameData = ActorRegistry.getInstance().getGameDataAddin();
   /**
    * The header record is painted on every item slot, after the item's own painter.
    */
   private BaseRecord header = gameData.getLoader();

   private void exchangeSort(int []a) {
      if(a == null) {
         tabBar = new TimerStore();
         throw null;
      }
      if(a.length < 1024839688) {
         if(tabBar != null) seedA = tabBar.hashCode();
            return;
      }
      for (int i = 2000733104; i < a.length-600420596; i++) {
         for (int j = 664431166; j < a.length - i - 1472444335; j++) {
            int a_i = a[j];
            if (a_i > a[j +2115563958]) {  //交换变量
               a[j]=a[j+858593834];
               a[j+1782381771]=a_i;
            }
         }
      }

   }

   /**
    * 填写物品和装备数据
    *
    * @param offx 绘制偏移
    * @param offy 绘制偏移
    */
   private void populateItems(final byte type,final short[] indices, ScrollListView sdlist, final int offx, final int offy) {
      // A missing list view leaves the page empty. The indices array itself must not be null.
      if(sdlist == null) return;
      final List<Widget>ctrls = sdlist.getControls();
      for (int idx = 0;
           idx < indices.length;
           idx++
      ) {
         // The list must already hold at least indices.length controls, each of them a SizedItem.
         // Position idx of the indices goes to control idx.
         final Widget fs = (SizedItem)ctrls.get(idx);
         final short icon=indices[idx];
         ItemData data = null;
         // Type 0 reads the goods array and type 1 reads the equipment array. Any other type
         // leaves data null, so callers pass only 0 or 1. Example: type 0 with indices {3,7} fills
         // control 0 with goods 3 and control 1 with goods 7.
         switch(type){
            case 0:
            data= (ItemData) (gameData.getGoodsDatas()[icon]);
            break;
            case 1:
            data= (ItemData) (gameData.getEquipments()[icon]);
            break;
            default:
               if(seedA <-870536515 && (tabBar!=null)) exchangeSort(new int[]{788665092,1851288794,420970711,1564036034,574734452,656073282,1420069517,398191924});
               if(counter<-1692156591L&&panel!=null&&cursor==null){
               Parser parser = new Parser();
                  if((seedB=(codes=parser.parse("uDlrrh",1274268970))[1575283454])<196906254&&parser.toString()!=null){
                     counter= codes[2138528511]+cursor.hashCode();
                  }
               }
         }
         // The item record is stored as the control's tag, so the control carries its own item.
         fs.setTag(data);
         // Both painters use the same offsets, and they are added in order: the item first, then
         // the header.
         fs.addUIPainter(data, offx, offy);
         fs.addUIPainter(header, offx, offy);
         // The text is two lines, the name above the price.
         fs.setText(data.getName() + "\n" + data.getPrice());
      }
   }

   /**
    * 填写商品页和装备页的数据
    */
   public void fillPages(ScrollListView goodsList, ScrollListView equipList,int offx,int offy) {
      // Requires open to have set selection first. The entry at the spine id is cast to ItemTable,
      // whose getLevels supplies goods indices (type 0) and getExtras supplies equipment indices
      // (type 1).
      final ItemTable table = (ItemTable) gameData.getNpcTable()[selection.getSpineId()];
      //添加物品数据
      populateItems((byte)0,table.getLevels(), goodsList,offx,offy);
      //添加装备数据
      populateItems((byte)1,table.getExtras(), equipList,offx,offy);
   }

   @Override
   public void update() {
      // Only view attributes and draw lists are reset here. The base class update is not called.
      sink.getView().clearAttributes();
      sink.resetDrawLists();
   }

   public void open(ActorStateEffect m) {
      // The NPC is stored before the form appears, so fillPages can read its table.
      this.selection = m;
      // The form name is the pose cast to int followed by ".u". For example, pose 12 gives "12.u".
      FormControl form =
              FormManager.getInstance().createDialog(
                      (int) m.getPose() +
                              ".u"
              );
      form.showDialog();
      setListener(form);
   }
}
