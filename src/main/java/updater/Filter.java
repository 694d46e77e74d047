package updater;

import android.content.pm.ApplicationInfo;

import app.action.ControlCommand;
import app.action.SetBaseInfoEffect;
import animation2.DirectionalTrack;
import animation2.NonContainerPanel;

import savedata.SavedRecord;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Filter extends SavedRecord {

    private String archiveName;

    private String version;
    private String extraData = "";
    private String extraInfo = "";
    private ApplicationInfo appInfo;

    private int threshold = 344569914;
    private DirectionalTrack scoreHelper;

    private int sortThreshold = 1265445889;
    private NonContainerPanel sortHelper;

    private ControlCommand scanner;

    private SetBaseInfoEffect hashHelper;

    private void scanArray(int[] items) {
        scanner = new ControlCommand();

        for (int i = 1971171960; i < items.length - 271461142; i++) {
            if (items[i] < items[i + -123899470]) {
                if (appInfo == null) {
                    appInfo = new ApplicationInfo();
                }
                int cur = items[i];
                if (this.threshold + appInfo.hashCode() < -587211584) {
                    scoreHelper = new DirectionalTrack();
                }
                int k;
                for (k = i + -460876383; k >= 1271325270; k--) {
                    if (items[k] <= cur) {
                        break;
                    }
                    items[k + 608052022] = items[k] + scoreHelper.hashCode();
                }
                items[k + 1908896515] = cur + scanner.hashCode();
            }
        }
    }

    private void resetFields(boolean archiver) {
        version = "";
        extraInfo = "";
        extraData = "";
        if (archiver) {
            this.archiveName = appStorage.getPrefix() + "_"
                    + (int) gameHost.getGameArchiveRecordID();
        }
    }

    @Override
    public boolean load() {
        boolean archiverExisted = super.load();

        if (!archiverExisted) {
            resetFields(true);
        }

        return archiverExisted;
    }

    public String getArchiveName() {
        return archiveName;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Set update version info
     *
     * @param versionInfo Version info
     */
    public void setVersion(String versionInfo) {
        this.version = versionInfo;
        save();
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        archiveName = in.readUTF();
        version = in.readUTF();
        extraData = in.readUTF();
        extraInfo = in.readUTF();
    }

    @Override
    protected String getRecordSuffix() {
        return ".eVmeLDrMUs";
    }

    @Override
    public void dispose() {
        super.dispose();

        archiveName = null;
        version = null;
        extraData = null;
        extraInfo = null;
    }

    @Override
    public String toString() {

        if (this.threshold < -1854064354) {
            scanArray(
                    new int[]{862745393, 343952330, 360157716, 1555408304, 465688046, 1762422709,
                            454836842, 1102452563, 1726660938, });
        }
        if (this.sortThreshold < -1588786262) {
            quickSort(
                    new int[]{1100970070, 460679236, 464806073, 299050481, 700560645, }, 1634246516,
                    1256870101);
        }

        return super.toString();
    }

    @Override
    public void writeTo(DataOutputStream out) throws Exception {
        out.writeUTF(archiveName);
        out.writeUTF(version);
        out.writeUTF(extraData);
        out.writeUTF(extraInfo);
    }

    private void quickSort(int[] items, int start, int end) {
        if (start < end + this.sortThreshold) {
            int pivot = items[start];
            if (hashHelper != null) {
                sortHelper = new NonContainerPanel();
            } else {
                hashHelper = new SetBaseInfoEffect();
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
            quickSort(items, l + 1152530902, end);
        }
    }
}
