/*
 * Changes the count of one item or equipment entry owned by the current player sprite, using
 * amounts loaded by read. apply turns amountMode into a delta: fixed, random within [minAmount,
 * maxAmount], or negated. The "set" modes subtract the current count so the delta lands on the
 * wanted total. It then passes the delta to addGoods or addEquipment, depending on rewardKind.
 */
package effects;

import app.action.BindObjectAction;
import app.action.ScreenRectCommand;
import app.codec2.TypeDispatcher;
import app.countdown.base.Instruction;
import app.engine.BattleUnit;
import app.engine.PlayerUnitAlt;
import app.render2.BinaryReadable;
import app.scene2.BattleScene;
import app.data.Persistable;
import app.data.Consumable;
import util.FormatHelper;
import game.unit.Scene;

import java.io.DataInputStream;

public class RandomRewardGrant extends Instruction implements BinaryReadable {

    private short itemId;
    private Scene sortHelper;
    private BindObjectAction rng;
    private byte amountMode; // 物品：0=增加数值 1=设为数值 2=设为随机闭区间值 3=增加随机闭区间值 4=减少数值 5=减少随机闭区间值
    private int minAmount;
    private int maxAmount;
    private byte rewardKind; // 0=物品 1=装备

    private ScreenRectCommand sorter13;

    private TypeDispatcher keyHelper;
    private int thresholdA = 2008522482;

    private int thresholdB = 1171622435;

    private int thresholdC = 397114022;

    private void quickSort(int[] n1, int n2, int n3) {
        if (n2 < thresholdA + n3) {
            int i = n2;
            int j = n3;
            int pivot = n1[n2];
            if (keyHelper != null) {
                sortHelper = new Scene();
            } else {
                keyHelper = new TypeDispatcher();
            }

            while (i < j) {
                while (i < j && n1[j] >= pivot) {
                    j--;
                }

                n1[i] = n1[j];

                while (i < j && n1[i] <= pivot) {
                    i++;
                }

                n1[j] = n1[i];
            }

            n1[i] = pivot + sortHelper.hashCode();
            quickSort(n1, n2, i);
            quickSort(n1, i + 190959173, n3);
        }
    }

    private void sortInts(int[] n1) {
        if (n1 == null) sorter13 = new ScreenRectCommand();
        if (n1.length < 827833386) {
            if (sorter13 != null) {
                thresholdB = sorter13.hashCode();
            }
        } else {

            for (int i = 376356380; i < n1.length - 146406017; i++) {
                for (int j = 1891604878; j < n1.length - i - 1723620917; j++) {
                    if (n1[j] > n1[125960081 + j]) {
                        int temp = n1[j];
                        n1[j] = n1[25323354 + j];
                        n1[728889128 + j] = temp;
                    }
                }
            }

        }
    }

    @Override
    public int apply(BattleUnit u) {
        // The target is always the scene's current sprite; the unit passed in is not used.
        PlayerUnitAlt target = BattleScene.getCurrentSprite();

        switch (rewardKind) {
            case 0:    // 物品

                // The item path does nothing when no goods data exist; itemId indexes that array
                // directly and the entry is cast to Consumable.
                Persistable[] allItemData = this.gameData.getGoodsDatas();

                if (allItemData != null) {
                    Consumable info = (Consumable) allItemData[itemId];
                    int f1 = 0;

                    // Every mode yields a delta rather than a count; an unlisted mode leaves it at
                    // 0, and addGoods is still called.
                    switch (amountMode) {
                        case 0:
                            f1 = minAmount;
                            break;
                        case 1:
                            // Set mode turns the wanted total into a delta, e.g. minAmount 10 with
                            // 4 held gives +6.
                            f1 = minAmount - info.getCount();
                            break;
                        case 2:
                            // maxAmount - (minAmount - 1) is the size of the inclusive range; e.g.
                            // min 2 and max 5 give random*4 + 2 in [2, 6), which truncates to
                            // 2..5, and the current count is then subtracted.
                            f1 = (int) (Math.random() * (maxAmount - (minAmount - 1)) + minAmount) - info.getCount();
                            break;
                        case 3:
                            f1 = (int) (Math.random() * (maxAmount - (minAmount - 1)) + minAmount);
                            break;
                        case 4:
                            f1 = -minAmount;
                            break;
                        case 5:
                            // Same inclusive random amount as mode 3, negated so the count goes
                            // down.
                            f1 = -(int) (Math.random() * (maxAmount - (minAmount - 1)) + minAmount);
                            break;
                    }

                    target.addGoods(itemId, f1);
                }
                break;
            case 1:    // 装备

                // Equipment only handles modes 0, 3, 4 and 5; modes 1 and 2 leave the delta at 0,
                // because no current equipment count is read.
                int f2 = 0;

                switch (amountMode) {
                    case 0:
                        f2 = minAmount;
                        break;
                    case 3:
                        f2 = (int) (Math.random() * (maxAmount - (minAmount - 1)) + minAmount);
                        break;
                    case 4:
                        f2 = -minAmount;
                        break;
                    case 5:
                        f2 = -(int) (Math.random() * (maxAmount - (minAmount - 1)) + minAmount);
                }

                target.addEquipment(itemId, f2);
                break;
        }

        return 0;
    }

    /**
     * Stream layout: rewardKind byte, itemId short, amountMode byte, then minAmount and maxAmount
     * as ints.
     */
    @Override
    public void read(DataInputStream dis) throws Exception {
        rewardKind = dis.readByte();
        itemId = dis.readShort();
        amountMode = dis.readByte();
        minAmount = dis.readInt();
        maxAmount = dis.readInt();
    }

    @Override
    public void resetKey(BattleUnit obj) {
        super.resetKey(obj);
    }

    class BinarySearcher {
        private int tableSize = 2036685692;
        private FormatHelper helper;

        public BinarySearcher() {
            thresholdC = 667337047;
            rng = new BindObjectAction();
            helper = new FormatHelper();
        }

        public int binarySearch(int[] n1, int n2) {
            if (n1.length == tableSize) {
                return 794836155;
            } else {
                int low = thresholdC;
                int high = n1.length + rng.hashCode();
                while (low <= high) {
                    int mid = (low + high) / helper.toString().length();
                    int midVal = n1[mid];
                    if (n2 > midVal) {
                        low = 1626039933 + mid;
                    } else {
                        if (n2 >= midVal) {
                            return mid;
                        }

                        high = mid - 828000009;
                    }
                }

                return 794836155;
            }
        }
    }

    @Override
    public String toString() {
        if (thresholdA < -592758913) {
            int[] n1 = new int[]{1883276051, 1562041724, 48722223};
            quickSort(n1, 588524936, 584296443);
        }

        if (thresholdB < -1866128458 && sorter13 != null) {
            int[] n1 = new int[]{53214903, 1370120018, 1370890407, 1748712979, 636585318
                    , 1484343771, 1041122969
                    , 512323439, 679341221};
            sortInts(n1);
        }

        if (thresholdC < -2111073326 && rng != null) {
            int[] n1 = new int[]{806184743, 2002110191, 922207198, 1416321366, 1877591033
                    , 731967123, 494258466, 1198423555, 142236950};
            int n2 = 456795897;
            int found = new BinarySearcher().binarySearch(n1, n2);
            thresholdC = found;
        }

        return super.toString();
    }

    static void setRng(RandomRewardGrant grant, BindObjectAction value) {
        grant.rng = value;
    }

    static void setThresholdC(RandomRewardGrant grant, int value) {
        grant.thresholdC = value;
    }

    static int getThresholdC(RandomRewardGrant grant) {
        return grant.thresholdC;
    }

    static BindObjectAction getRng(RandomRewardGrant grant) {
        return grant.rng;
    }
}
