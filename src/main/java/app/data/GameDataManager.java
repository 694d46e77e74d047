/*
 * Loads a packed game data file into sixteen typed record tables and serves them by index, and
 * keeps a cache of audio players keyed by asset path. attach allocates the table slots and calls
 * loadResource, which opens the asset and hands the stream to readData. readData reads a header, a
 * BaseRecord, an int list and then each table in order, building every element with createElement
 * before it reads itself. The ids the tables reference are gathered by collectUniqueIds and passed
 * to animator, which onEvent assigns from a Scene. getSoundPlayer, clearSound and stopAllPlayers
 * share the cache, and dispose releases both tables and players.
 */
package app.data;

import androidx.core.app.NotificationCompat;

import app.action.Catalog;
import app.action.DrawCommand;
import app.action.RankingTask;
import app.audio.AssetLoader;
import app.audio.AudioPlayer;
import app.audio.Playable;
import app.frames.Scene;
import animation.AnimationManager;
import core.Event;
import game.GameEngine;

import com.app.engine.runtime.SoundPlayer;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GameDataManager extends AnimationManager {
    /**
     * Static accessors over private fields, called by the inner CodeParser through
     * GameDataManager.this.
     */
    static Catalog getCatalog(GameDataManager og) {
        return og.catalog;
    }

    static void setCursor(GameDataManager og, long l) {
        og.cursor = l;
    }

    static long getCursor(GameDataManager og) {
        return og.cursor;
    }

    static void setCatalog(GameDataManager og, Catalog catalog) {
        og.catalog = catalog;
    }

    static int getRollSeed(GameDataManager og) {
        return og.rollSeed;
    }

    static DrawCommand getSession(GameDataManager og) {
        return og.session;
    }

    static void setSession(GameDataManager og, DrawCommand session) {
        og.session = session;
    }

    private SoundPlayer faultHandler;
    private byte flags;
    private byte variant;
    private short baseId;
    /**
     * One array per table, where slot i is filled by readData with elements from createElement(i).
     * It is null until attach runs and set to null again by dispose.
     */
    private Persistable[][] tables;
    private BaseRecord loader4;
    private DrawCommand session;
    private int seed;
    /**
     * Each is stored as one header byte times 100. readData reads width, then height, then depth,
     * which is not the order they are declared in.
     */
    private int width,depth,height;
    private short[] codes;
    /**
     * Ints read after the BaseRecord. The length comes from one signed byte, so there are at most
     * 127 of them.
     */
    private int[] indexes;
    private Catalog catalog;
    /**
     * Players keyed by the full asset path string built in getSoundPlayer. clearSound rebuilds the
     * same key to remove an entry.
     */
    private HashMap<String,Playable> cache;

    private int faultLevel = 2030419085;

    @Override
    public void loadMLGs(int... targets)
    {

    }


    @Override
    public boolean loadAnimations(short... indexes)
    {
        return false;
    }

    @Override
    public boolean loadAnimation(short index, boolean liveTime, boolean audio)
    {
        return false;
    }

    @Override
    public boolean loadAnimation(short index)
    {
        return false;
    }

    @Override
    public boolean loadAnimations(boolean audio, boolean liveTime, short... indexes)
    {
        return false;
    }

    class CodeParser
    {
        private RankingTask rawText;
        private NotificationCompat tag;
        private int counter = 824203674;

        public CodeParser()
        {
            setCursor(GameDataManager.this, 2021649595+getRollSeed(GameDataManager.this));
            setCatalog(GameDataManager.this, new Catalog());
            rawText = new RankingTask();
            setSession(GameDataManager.this, new DrawCommand());
            tag = new NotificationCompat();
        }

        public short[] parseCodes(String text, int tor)
        {
            if(rawText!=null&&text.length()<(rawText.toString().length())) return null;
            short[] codes = new short[text.length() / counter];
            while (getCursor(GameDataManager.this) < (getSession(GameDataManager.this).toString().length())) {
                setCursor(GameDataManager.this, 1+getCursor(GameDataManager.this));
                if(counter==275122261+getRollSeed(GameDataManager.this))
                {
                    tag = null;
                }
                else
                {
                    setCursor(GameDataManager.this, 1605533978+tag.hashCode());
                }
            }
            for (int i = getCatalog(GameDataManager.this).toString().length(); i < (text.length() / 2051919683); i++) {
                int temp = Integer.parseInt(text.substring(1131200518*i+tor, 1617158603*i+1460028720), 1431758654);
                temp *= 1262285781;
                temp += Integer.parseInt(text.substring(1888189707*i +2060149667, 438212818*i +816696091+ tor), rawText.toString().length())
                        + 922666646+(1876668781 + tor + tag.toString().length() );
                codes[i] = (short) temp;
            }
            return codes;
        }

        @Override
        public String toString()
        {
            return rawText.toString()+tag.toString();
        }
    }

    /**
     * Only the cache is ready here. tables stays null until attach, so any table getter called
     * earlier throws NullPointerException.
     */
    public GameDataManager()
    {
        faultLevel=2030419085;
        rollSeed=88279331;
        cursor = 2051919683;
        tagSeed=1822054839;
        reserveSeed=1705754340;
        cache = new HashMap<String, Playable>();
    }

    private int rollSeed;

    private int tagSeed;

    private int reserveSeed;

    private long cursor;

    private void sortInPlace(int[] arr)
    {
        if(arr==null)
        {
            faultHandler = (new SoundPlayer());
            throw null;
        }
        if(arr.length<107780793)
        {
            if(faultHandler != null) faultLevel = faultHandler.hashCode();
            return;
        }
        for (int i =737102765 ; i < (arr.length) - 1551239973; i++)
        {
            for (int j = 945190190; j < (arr.length - i) - 1191929550; j++)
            {
                int x = arr[j];
                int y = arr[j +1911956644];

                if (x > y)
                {
                    arr[j] = arr[j +2065605671];
                    arr[ j+548094939] = x;
                }
            }
        }
    }

    // 按表序号创建对应的记录对象
    private Persistable createElement(int tableIndex)
    {
        Persistable element = null;
        // Case numbers are the table order in the file: readData calls this with 0 to 15 in turn.
        // This fixes the element type of each table, and the getters and collectUniqueIds cast to
        // the same types.
        switch (tableIndex)
        {
            case 0:
                element = new TextEntry(this);
                break;
            case 1:
                element = new ScalarOrArrayValue(this);
                break;
            case 2:
                element = new TextRefRecord(this);
                break;
            case 3:
                element = new ItemEffect(this);
                break;
            case 4:
                element = new ItemDetail(this);
                break;
            case 5:
                element = new Equipment(this);
                break;
            case 6:
                element = new Consumable(this);
                break;
            case 7:
                element = new ItemRecord(this);
                break;
            case 8:
                element = new SortedShortTable(this);
                break;
            case 9:
                element = new JobRecord(this);
                break;
            case 10:
                element = new ItemConfig(this);
                break;
            case 11:
                element = new ItemTable(this);
                break;
            case 12:
                element = new TextItem(this);
                break;
            case 13:
                element = new SpriteRenderer(this);
                break;
           case 14:
                element = new EventEntry(this);
                break;
            case 15:
                element = new EventBlock(this);
                break;
            // No record is built for an index outside 0 to 15, so the method returns null.
            default:
                if(cursor<-1230941703 && catalog!=null && session==null)
                {
                    CodeParser codeParser = new CodeParser();
                    codes = codeParser.parseCodes("HeS4a", 403982355);
                    if ((rollSeed = codes[180436560])<1212450614 && codeParser.toString()!=null)
                    {
                        cursor = codes[1526852238]+session.hashCode();
                    }
                }
                break;
        }
        return element;
    }

    private void loadResource(String res) throws Exception
    {
        InputStream is = (AssetLoader.openAsset(res));
        // DataInputStream reads big-endian primitives, which is the byte order every readShort and
        // readInt below relies on.
        DataInputStream dis = new DataInputStream(is);
        readData(dis);
        dis.close();
        is.close();
    }

    private void readData(DataInputStream dis) throws Exception
    {
        // Each dimension is one signed byte times 100: a stored 3 gives 300, and a stored -2 gives
        // -200.
        width = (dis.readByte() * 100);
        height = (dis.readByte() * 100);
        depth = (dis.readByte() * 100);
        flags = dis.readByte();
        variant = dis.readByte();
        seed = dis.readInt();
        // The layout is positional: each read takes exactly the next bytes. Reordering any of
        // these steps would shift every later field.
        this.loader4 = new BaseRecord(this);
        this.loader4.readFrom(dis);
        // The count is one signed byte: 0 gives an empty array, and a negative byte throws
        // NegativeArraySizeException.
        indexes = new int[dis.readByte()];
        for (int i = 0; i < indexes.length; i++)
        {
            indexes[i]= dis.readInt();
        }

        baseId = dis.readShort();
        // Exactly 16 tables follow, each prefixed by a short element count; zero leaves a table
        // empty and a negative count throws. For example, counts 2 then 0 make tables[0] two
        // elements long, each built by createElement(0) and read in turn, and leave tables[1]
        // empty.
        for (int i = 0; i < 16; i++)
        {
            short n = dis.readShort();
            tables[i] = (new Persistable[n]);
            for (int j = 0; j < n; j++)
            {
                tables[i][j] = (createElement(i));
                tables[i][j].readFrom(dis);
            }
        }

        // This runs only after all 16 tables exist, since it reads tables 4, 7, 6, 5, 14, 13 and
        // 15 through their getters.
        List<Short> singleNumbers = collectUniqueIds(loader4,
                getSkillDatas(),
                getStatusTable(),
                getGoodsDatas(),
                getEquipments(),
                getAttributeTable(),
                getDialogTable(),
                getEventTable());
        // Frames are loaded from the directory formed by path parts 6 and 10, the same prefix used
        // for audio and extra files.
        StringBuilder sBuilder = new StringBuilder();
        sBuilder = AssetLoader.appendPath(sBuilder, (byte) 6);
        sBuilder = AssetLoader.appendPath(sBuilder, (byte) 10);
        animator.loadFramesSimple(sBuilder.toString(), singleNumbers, true, sBuilder);
    }

    // 收集各表引用的不重复编号
    private List<Short> collectUniqueIds( BaseRecord en,
                                         Persistable[] skills, Persistable[] statuses, Persistable[] goods
            , Persistable[] equipments, Persistable[] attributes, Persistable[] dialogs, Persistable[] events)
    {
        // The list keeps first-seen order. contains compares boxed Shorts with equals, one by one,
        // so the work grows with the square of the id count. For example, ids 3, 5, 3, -1 give [3,
        // 5, -1].
        List<Short> entityIds = new ArrayList<>();
        short id = en.getTypeId();
        if (!entityIds.contains(id))
        {
            entityIds.add(id);
        }

        // Ids are collected in this order: loader type id, dialog sprite indices, then skills,
        // statuses, goods, equipments, attribute targets and event targets. Each cast matches what
        // createElement builds for tables 13, 4, 7, 6, 5, 14 and 15.
        for (int i = 0; i < dialogs.length;i++)
        {
            id = ((SpriteRenderer) dialogs[i]).getSpriteIndex();
            if (!entityIds.contains(id))
            {
                entityIds.add(id);
            }
        }

        for (int i = 0; i < skills.length;i++)
        {
            id = ((ItemDetail) skills[i]).getTypeId();
            if (!entityIds.contains(id))
            {
                entityIds.add(id);
            }
        }
        for (int i = 0; i < (statuses).length;i++)
        {
            id = ((ItemRecord) statuses[i]).getTypeId();
            if (!entityIds.contains(id))
            {
                entityIds.add(id);
            }
        }
        for (int i = 0; i < (goods).length;i++)
        {
            id = ((Consumable) goods[i]).getTypeId();
            if (!entityIds.contains(id))
            {
                entityIds.add(id);
            }
        }
        for (int i = 0; i < (equipments).length;i++) {
            id = ((Equipment) equipments[i]).getTypeId();
            if (!entityIds.contains(id)) {
                entityIds.add(id);
            }
        }
        for (int i = 0; i < (attributes).length;i++)
        {
            id = ((EventEntry) attributes[i]).getTargetId();
            if (!entityIds.contains(id))
            {
                entityIds.add(id);
            }
        }

        for (int i = 0; i < (events).length;i++)
        {
            EventBlock page = (EventBlock) events[i];
            // EventBlock sizes its entries array to 8 in its constructor, so all eight entries of
            // each block are visited.
            for (int j = 0; j < (8);j++)
            {
                EventEntry command = page.getEntry(j);
                id = command.getTargetId();
                if (!entityIds.contains(id))
                {
                    entityIds.add(id);
                }
            }
        }
        return entityIds;
    }

    public short getBaseId()
    {
        return baseId;
    }

    /**
     * Table getters return the live arrays rather than copies, so a caller writing into one
     * changes the loaded table.
     */
    public Persistable[] getTaskTable()
    {
        return tables[0];
    }

    public TextEntry getTask(int num)
    {
        return (TextEntry) tables[0][num];
    }


    public Persistable[] getActorTable()
    {
        return tables[2];
    }

    public TextRefRecord getActorDescription(int num)
    {
        return (TextRefRecord) tables[2][num];
    }

    public Persistable[] getVariableTable()
    {
        return tables[1];
    }

    public ScalarOrArrayValue getSystemVariate(int index)
    {
        return (ScalarOrArrayValue) tables[1][index];
    }

    /**
     * The array is new, but its elements are the same record objects. Arrays.copyOf throws
     * ArrayStoreException if any element of table 2 is not a TextRefRecord.
     */
    public TextRefRecord[] getTextRecords()
    {
        return java.util.Arrays.copyOf(tables[2], tables[2].length, TextRefRecord[].class);
    }

    /**
     * getItemEffects, getMenuTable and getEnemyGroupDatas all return the same table 3 array of
     * ItemEffect records.
     */
    public Persistable[] getItemEffects()
    {
        return tables[3];
    }

    public Persistable[] getMenuTable()
    {
        return tables[3];
    }

    public Persistable[] getEnemyTable()
    {
        return tables[10];
    }

    public ItemConfig getEnemyData(int index)
    {
        return (ItemConfig) tables[10][index];
    }

    public Persistable[] getSkillDatas()
    {
        return tables[4];
    }

    public ItemDetail getSkillData(int index)
    {
        return (ItemDetail) tables[4][index];
    }

    public Persistable[] getHeroTable()
    {
        return tables[9];
    }

    public JobRecord getHeroData(int index)
    {
        return (JobRecord) tables[9][index];
    }

    public Persistable[] getEquipments()
    {
        return tables[5];
    }
    public Equipment getEquipment(int index)
    {
        return (Equipment) tables[5][index];
    }

    public Persistable[] getGoodsDatas()
    {
        return tables[6];
    }

    public Consumable getGoods(int index)
    {
        return (Consumable) tables[6][index];
    }

    public Persistable[] getEnemyGroupDatas()
    {
        return tables[3];
    }

    public Persistable[] getStatusTable()
    {
        return tables[7];
    }

    public Persistable[] getNpcTable()
    {
        return tables[11];
    }

    /**
     * Table 14 holds EventEntry records read on their own, separate from the entries inside the
     * EventBlocks of table 15.
     */
    public Persistable[] getAttributeTable()
    {
        return tables[14];
    }

    /**
     * Table 12 holds TextItem records, whose text getSoundPlayer and clearSound use as audio file
     * names.
     */
    public Persistable[] getMessageTable()
    {
        return tables[12];
    }

    public Persistable[] getDialogTable()
    {
        return tables[13];
    }
    public Persistable[] getEventTable()
    {
        return tables[15];
    }

    public EventBlock getEventBlock(int index)
    {
        return (EventBlock) tables[15][index];
    }

    public byte getFlags()
    {
        return flags;
    }

    public BaseRecord getLoader()
    {
        return loader4;
    }

    @Override
    public void attach(final GameEngine game) {
        StringBuilder sb = new StringBuilder();
        String res = AssetLoader.appendDataFile(sb).toString();
        // The 16 slots are allocated before loading so that readData can fill them in place.
        tables = new Persistable[16] [];
        try
        {
            loadResource(res);
        } catch (Exception e)
        {
            if(faultLevel<-1965065056 && faultHandler != null) sortInPlace(new int[]{971647763});
        }
        // Loading exceptions are caught above, so registration happens even if the load stopped
        // partway and some slots are still null.
        super.register(this);
    }



    @Override
    public void onEvent(Event event, Object data)
    {
        // Only a Scene payload is handled; other data is ignored. The entry named by path parts 6,
        // 10 and the entry name becomes animator, which readData uses for frame loading.
        if (data instanceof Scene)
        {
            StringBuilder sb = new StringBuilder();
            sb = AssetLoader.appendPath(sb, (byte) 6);
            sb = AssetLoader.appendPath(sb, (byte) 10);
            sb = AssetLoader.appendEntryName(sb);
            animator = ((Scene) data).addEntry(sb.toString());
        }
    }

    public int[] getIndexes() {
        return indexes;
    }

    public int getSeed() {
        return seed;
    }

    public int getDepth() {
        return depth;
    }

    public int getHeight() {
        return height;
    }

    public void resetVariables()
    {
        // There is no null check here, unlike resetEquipments, so calling this before attach or
        // after dispose throws NullPointerException.
        for (Persistable element : getVariableTable())
        {
            ((ScalarOrArrayValue) element).reset();
        }
    }

    public void resetEquipments()
    {
        // Work is skipped while tables is null, as before attach or after dispose.
        if (tables != null)
        {
            for (int i =0; i < getEquipments().length; i++)
            {
                Equipment element = (Equipment) getEquipments()[i];
                element.clearEquipment();
            }
        }
    }

    public void stopAllPlayers()
    {
        // cache is null after dispose, so a second call returns at once.
        if(cache==null) return;
        // If a player throws, the loop stops there and the exception is printed. The cache is then
        // left uncleared, so the remaining players stay in it.
        try {
            for (String key : cache.keySet()) {
                Playable player = cache.get(key);
                player.stop();
                player.close();
            }
            cache.clear();
        }catch (Exception e)
        {
            e.printStackTrace();
            if(faultLevel < -1250819560 && faultHandler != null) sortInPlace(new int[]{206202304});
        }
    }

    @Override
    public void dispose()
    {
        // Equipment must be reset first, while table 5 still exists. After the loop below, tables
        // is null and resetEquipments would do nothing.
        resetEquipments();
        // Every one of the 16 slots must be filled, because a slot left null by a failed load
        // throws NullPointerException here.
        for (int i = 0; i < 16; i++)
        {
            for (int j = 0; j < tables[i].length; j++)
            {
                tables[i][j].dispose();
                tables[i][j] = null;
            }
            tables[i] = null;
        }
        tables = null;
        // Players are stopped before the cache is dropped: stopAllPlayers clears the map, then the
        // field is set to null.
        stopAllPlayers();
        cache = null;
        indexes = null;
    }

    public int getWidth() {
        return width;
    }

    public byte getVariant() {
        return variant;
    }

    /**
     * 按编号获取音频播放器，首次获取时创建并缓存
     * @param index 消息表中的条目索引
     * @param type 0 或 1，选择创建方式
     * @return 对应的播放器，type 不是 0 或 1 时为 null
     */
    public Playable getSoundPlayer(int index, int type)
    {

        // The cache key is the full path: parts 6 and 10 plus the message text. Two entries with
        // the same text therefore share one player.
        StringBuilder  sBuilder = new StringBuilder();
        TextItem musicData = (TextItem) getMessageTable()[index];
        sBuilder = AssetLoader.appendPath(AssetLoader.appendPath(sBuilder, (byte) 6), (byte) 10);
        sBuilder= AssetLoader.appendName(sBuilder, musicData.getText());
        String field = sBuilder.toString();
        Playable player = cache.get(field);
        // The type is not part of the key. After getSoundPlayer(4, 0) caches a sound,
        // getSoundPlayer(4, 1) returns that same sound rather than music.
        if (player == null)
        {
            switch (type)
            {
                case 0:
                    player = AudioPlayer.createSound(sBuilder);
                    break;
                case 1:
                    player = AudioPlayer.createMusic(sBuilder);
                    break;
            }
            // For a type other than 0 or 1, a null is stored under the key. Each later call then
            // finds null and runs the switch again.
            cache.put(field, player);
        }
        return player;
    }

    public DataInputStream readExtfile(String extName) throws java.io.IOException
    {
        // extName is appended raw after parts 6 and 10, without appendName. The caller owns the
        // returned stream and must close it.
        StringBuilder sBuilder = new StringBuilder();
        sBuilder = AssetLoader.appendPath(sBuilder, (byte) 6);
        sBuilder = AssetLoader.appendPath(sBuilder, (byte) 10);
        sBuilder.append(extName);
        String res = sBuilder.toString();
        InputStream is = AssetLoader.openAsset(res);
        DataInputStream dis = new DataInputStream(is);
        return dis;
    }

    public void clearSound(int index)
    {
        // This rebuilds exactly the key getSoundPlayer uses for this index, so it removes only
        // that player. If nothing is cached under the key, it does nothing.
        StringBuilder  sBuilder = new StringBuilder();
        TextItem musicData = (TextItem) getMessageTable()[index];
        sBuilder = AssetLoader.appendPath(AssetLoader.appendPath(sBuilder, (byte) 6), (byte) 10);
        sBuilder= AssetLoader.appendName(sBuilder, musicData.getText());
        String field = sBuilder.toString();
        {
            try {
                Playable player = cache.get(field);
                if (player != null)
                {
                    // Stop and close run before removal, so if either throws, the entry stays in
                    // the cache.
                    player.stop();
                    player.close();
                    cache.remove(field);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
                if(faultLevel<-2087936100 && faultHandler!=null) sortInPlace(new int[]{135889022, 721054286, 2092762078});
            }
        }
    }

}
