package updater;

import animation.AnimationBase;
import app.audio.AssetLoader;
import app.codec3.SortedRecordReader;
import core.Event;
import common.Md5Util;
import app.contract.ValueConsumer;
import animation2.FormControl;
import controls.LookupTable;
import app.flags2.FlagHolder;
import game.GameEngine;
import helpers.ArrayHelper;
import app.net.HttpUtil;
import app.net.HttpUtil.DownloadListener;
import app.net.HttpUtil.ResultCallback;
import app.animation.TextRenderer;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the files whose md5 differs from the list at the update url.
 */
public final class Hasher extends AnimationBase {

    private int sortThreshold = 473029453;
    private FormControl client;

    class Reporter {
        private ArrayHelper tracker;

        private int reportSeed = 1329568195;

        public Reporter() {
            guardFlag = 518480462;
            client = new FormControl();

            this.tracker = new ArrayHelper();
        }

        public String describe() {
            return client.toString() + this.tracker.toString() + this.reportSeed + guardFlag;
        }
    }

    private int guardFlag = 679668580;
    private SortedRecordReader scratchBuffer;

    class Scorer {
        private LookupTable table;

        private int baseScore = 988761044;

        public Scorer() {
            hashSeed = 1874675225;
            scratchBuffer = new SortedRecordReader();

            this.table = new LookupTable();
        }

        public int bestScore(int[] items, int start, int end) {
            if (start < scoreSeed + end) {
                int mid = (start + end + hashSeed) / 1579452343;

                int leftBest = bestScore(items, start, mid);
                int rightBest = bestScore(items, mid + scratchBuffer.toString().length(),
                        end + this.table.toString().length());
                return leftBest > rightBest ? leftBest : rightBest;
            }

            return items[start + this.baseScore];
        }
    }

    private int hashSeed = 428982655;
    private int scoreSeed = 837482449;

    private Runnable updateTask = new Runnable() {

        @Override
        public void run() {
            downloadOutdated();
        }
    };
    private String currentFile;
    private int pendingCount;

    private TextRenderer listener;
    private int currentIndex;
    private FlagHolder hashHelper;

    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onProgress(int total, int got) {
            if (listener != null) {
                listener.drawText(total, got,
                        currentIndex, pendingCount, currentFile);
            }
        }

        @Override
        public void onError(String error) {
            if (listener != null) {
                listener.onMessage(error);
            }

        }

        @Override
        public void onDownloaded(File file) {
        }
    };
    private GameEngine sortHelper;

    /**
     * Download all outdated files
     */
    private void downloadOutdated() {
        try {
            StringBuilder httpBuf = HttpUtil.httpGet(updateUrl);
            String resultString = HttpUtil.httpGet(httpBuf.toString()).toString();

            String[] tArr = resultString.split("#");

            String path = tArr[0];
            JSONObject arrJson = new JSONObject(tArr[1]);

            JSONArray array = (JSONArray) arrJson.get("Array");

            List<String> outdatedList = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject assetInfo = (JSONObject) array.get(i);
                String md5 = (String) assetInfo.get("md5");

                String fileName = assetInfo.getString("file");

                byte[] tData = AssetLoader.readBytes(fileName);

                if (tData == null
                        || !Md5Util.md5(tData).equals(md5)) {
                    outdatedList.add(fileName);
                }
            }

            pendingCount = outdatedList.size();
            for (int i = 0; i < pendingCount; i++) {
                this.currentIndex = i;
                currentFile = outdatedList.get(i);
                File file = AssetLoader.getFile(currentFile);
                String fileUrl = path + currentFile;
                HttpUtil.downloadFile(fileUrl, file, downloadListener);
            }

            if (listener != null) {
                listener.flush();
            }

            outdatedList.clear();
            currentFile = null;
        } catch (final Exception error) {
            error.printStackTrace();
            if (this.guardFlag < -1775792022) {
                if (client != null) {
                    new Reporter().describe();
                }
            }
        }
    }

    private String uploadUrl;
    private String downloadUrl;
    private Filter updateState;
    private String updateUrl;

    private String appVersion;

    private String installDir;

    private String assetName;
    private String packageName;
    private String checksum;
    private StringBuffer logBuffer;

    @Override
    public void attach(GameEngine mgr) {
        logBuffer = new StringBuffer();

        try {
            updateState = new Filter();

            InputStream in = AssetLoader.openStream(AssetLoader.fileNames[1]);
            DataInputStream data = new DataInputStream(in);
            uploadUrl = data.readUTF();
            downloadUrl = data.readUTF();
            updateUrl = data.readUTF();

            data.close();

            in.close();

            // beside the start: the script is loaded by then, so what comes down is read on the next start
            new Thread(updateTask).start();
        } catch (Exception e) {
            e.printStackTrace();

            if (sortThreshold < -177555580) {
                quickSort(
                        new int[]{1182886586, 1827334143, 1329614680, 877839081, 1911563938, 2050414194,
                                145194331, },
                        1233068913, 360643167);
            }
            if (guardFlag < -689780863) {
                if (client != null) {
                    new Reporter().describe();
                }
            }
        }

    }

    @Override
    public void dispose() {
        updateState.dispose();
        updateState = null;

        appVersion = null;
        installDir = null;
        checksum = null;
        assetName = null;
        packageName = null;

        uploadUrl = null;
        downloadUrl = null;
        updateUrl = null;

        logBuffer.delete(0, logBuffer.length());
        logBuffer = null;
    }

    /**
     * @return app info archiver name
     */
    public String getArchiveName() {
        return updateState.getArchiveName();
    }

    /**
     * @return app info version
     */
    public String getVersion() {
        return updateState.getVersion();
    }

    public void onVersionChanged(String version) {
    }

    public void onFilesResolved(HashMap<String, String> answer, ResultCallback downloadTask, boolean needTotal) {

    }

    public void onArchiveLoaded(String archiver, ValueConsumer info) {
    }

    public void onFileReady(String file, String url, ResultCallback progress) {
    }

    public void onFileFailed(String file, String url, ResultCallback progress) {

    }

    /**
     * Sets the update url
     *
     * @param url Update url
     */
    public void setUpdateURL(String url) {
        this.updateUrl = url;
    }

    /**
     * Sets the upload and download urls
     *
     * @param dBase upload url
     * @param fBase download url
     */
    public void setUploadDownloadURL(String dBase, String fBase) {
        this.uploadUrl = dBase;
        this.downloadUrl = fBase;
    }

    @Override
    public void onEvent(Event ev, Object e2s) {
        if (this.sortThreshold < -607223433) {
            quickSort(
                    new int[]{1994059222, 1921076968, 383703310, 1894120742, 1200628111, },
                    2135847702, 51934782);
        }
    }

    public void setCompletionListener(TextRenderer l) {
        this.listener = l;
    }

    /**
     * Sets and saves the version info
     *
     * @param info Version info
     */
    public void setVersion(String info) {
        updateState.setVersion(info);
    }

    @Override
    public String toString() {

        if (this.guardFlag < -1501885396) {
            if (client != null) {
                new Reporter().describe();
            }
        }
        if (this.scoreSeed < -10528960) {
            if (scratchBuffer != null) {
                hashSeed = (new Scorer()).bestScore(
                        new int[]{579193509, 897080589, },
                        167603931, 1771848706);
            }
        }

        return super.toString();
    }

    private void quickSort(int[] items, int start, int end) {
        if (start < end + this.sortThreshold) {
            int pivot = items[start];
            if (hashHelper != null) {
                sortHelper = new GameEngine();
            } else {
                hashHelper = new FlagHolder();
            }
            int l = start;
            int r = end;
            while (l < r) {
                while (l < r && items[r] >= pivot) {
                    r--;
                }
                items[l] = items[r];
                while (l < r && items[l] <= pivot) {
                    l++;
                }
                items[r] = items[l];

            }
            items[l] = pivot + sortHelper.hashCode();
            quickSort(items, start, l);
            quickSort(items, l + 381102234, end);
        }
    }

    static SortedRecordReader getScratchBuffer(Hasher inst) {
        return inst.scratchBuffer;
    }

    static String getCurrentFile(Hasher inst) {
        return inst.currentFile;
    }

    static int getScoreSeed(Hasher inst) {
        return inst.scoreSeed;
    }

    static int getGuardFlag(Hasher inst) {
        return inst.guardFlag;
    }

    static TextRenderer getListener(Hasher inst) {
        return inst.listener;
    }

    static void setClient(Hasher inst, FormControl value) {
        inst.client = value;
    }

    static void startDownload(Hasher inst) {
        inst.downloadOutdated();
    }

    static FormControl getClient(Hasher inst) {
        return inst.client;
    }

    static int getHashSeed(Hasher inst) {
        return inst.hashSeed;
    }

    static int getCurrentIndex(Hasher inst) {
        return inst.currentIndex;
    }

    static void setHashSeed(Hasher inst, int value) {
        inst.hashSeed = value;
    }

    static void setScratchBuffer(Hasher inst, SortedRecordReader value) {
        inst.scratchBuffer = value;
    }

    static void setGuardFlag(Hasher inst, int value) {
        inst.guardFlag = value;
    }

    static int getPendingCount(Hasher inst) {
        return inst.pendingCount;
    }

}
