/*
 * Carries three arrays through a Parcel in the fixed order ints, floats, strings; the Parcel
 * constructor and writeToParcel must keep that order in step.
 */
package remote.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of IRemoteModule.query: the int, float and string values the module holds for a command.
 */
public class ModuleResult implements Parcelable {
    /**
     * Public and possibly null; a null array is written as null and reads back as null.
     */
    public int[] ints;
    public float[] flts;
    public String[] strs;

    public ModuleResult(int[] ints, float[] flts, String[] strs) {
        this.ints = ints;
        this.flts = flts;
        this.strs = strs;
    }

    /**
     * Reads in the order writeToParcel writes; changing one side alone garbles the values.
     */
    public ModuleResult(Parcel in) {
        ints = in.createIntArray();
        flts = in.createFloatArray();
        strs = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(ints);
        dest.writeFloatArray(flts);
        dest.writeStringArray(strs);
    }

    @Override
    public int describeContents() {
        // 0 because only plain arrays are written, no file descriptors.
        return 0;
    }

    public static final Creator<ModuleResult> CREATOR = new Creator<ModuleResult>() {
        @Override
        public ModuleResult createFromParcel(Parcel in) {
            return new ModuleResult(in);
        }

        @Override
        public ModuleResult[] newArray(int size) {
            return new ModuleResult[size];
        }
    };
}
