/*
 * Holds one record's eighteen values (ints and strings) behind plain getters and setters, and lets
 * Android pass the record between components as a Parcelable. writeToParcel writes every field in
 * declaration order, and the Parcel constructor reads them back in the same order; that shared
 * order is the only thing linking the two. CREATOR is what the framework calls to rebuild an
 * instance, for example from an Intent extra. An instance made with the no-argument constructor
 * starts with every int at 0 and every String null until its setters run.
 */
package com.sytatro.arbaeen.memories.memorydatabase;

import android.os.Parcel;
import android.os.Parcelable;

public class Memories implements Parcelable {
    /**
     * Each field below is one slot in the parcel layout. Adding, removing or reordering a field
     * needs the same change in writeToParcel and in the Parcel constructor, or every later value
     * is read into the wrong field.
     */
    private int memcatid;
    private String memcattitle;
    private int memparentid;
    private String memcatimg;
    private String memdescrition;
    private int memhavchild;
    private int memsort;
    private int memid;
    private int memcategoryid;
    private String memtitle;
    private String memimg;
    private String membody;
    private int memfav;
    private int memread;
    private String memrefrence;
    private int memcontentsort;
    private int memcontentlike;
    private String memusername;

    public int getMemcatid() {
        return memcatid;
    }

    public String getMemcattitle() {
        return memcattitle;
    }

    public int getMemparentid() {
        return memparentid;
    }

    public String getMemcatimg() {
        return memcatimg;
    }

    public String getMemdescrition() {
        return memdescrition;
    }

    public int getMemhavchild() {
        return memhavchild;
    }

    public int getMemsort() {
        return memsort;
    }

    public int getMemid() {
        return memid;
    }

    public int getMemcategoryid() {
        return memcategoryid;
    }

    public String getMemtitle() {
        return memtitle;
    }

    public String getMemimg() {
        return memimg;
    }

    public String getMembody() {
        return membody;
    }

    public int getMemfav() {
        return memfav;
    }

    public int getMemread() {
        return memread;
    }

    public String getMemrefrence() {
        return memrefrence;
    }

    public int getMemcontentsort() {
        return memcontentsort;
    }

    public int getMemcontentlike() {
        return memcontentlike;
    }

    public String getMemusername() {
        return memusername;
    }

    public void setMemcatid(int memcatid) {
        this.memcatid = memcatid;
    }

    public void setMemcattitle(String memcattitle) {
        this.memcattitle = memcattitle;
    }

    public void setMemparentid(int memparentid) {
        this.memparentid = memparentid;
    }

    public void setMemcatimg(String memcatimg) {
        this.memcatimg = memcatimg;
    }

    public void setMemdescrition(String memdescrition) {
        this.memdescrition = memdescrition;
    }

    public void setMemhavchild(int memhavchild) {
        this.memhavchild = memhavchild;
    }

    public void setMemsort(int memsort) {
        this.memsort = memsort;
    }

    public void setMemid(int memid) {
        this.memid = memid;
    }

    public void setMemcategoryid(int memcategoryid) {
        this.memcategoryid = memcategoryid;
    }

    public void setMemtitle(String memtitle) {
        this.memtitle = memtitle;
    }

    public void setMemimg(String memimg) {
        this.memimg = memimg;
    }

    public void setMembody(String membody) {
        this.membody = membody;
    }

    public void setMemfav(int memfav) {
        this.memfav = memfav;
    }

    public void setMemread(int memread) {
        this.memread = memread;
    }

    public void setMemrefrence(String memrefrence) {
        this.memrefrence = memrefrence;
    }

    public void setMemcontentsort(int memcontentsort) {
        this.memcontentsort = memcontentsort;
    }

    public void setMemcontentlike(int memcontentlike) {
        this.memcontentlike = memcontentlike;
    }

    public void setMemusername(String memusername) {
        this.memusername = memusername;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the parcel carries no special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints and Strings alternate in a fixed pattern here. A String written as null comes back null
     * from readString, so null titles or bodies survive the trip; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(memcatid);
        dest.writeString(memcattitle);
        dest.writeInt(memparentid);
        dest.writeString(memcatimg);
        dest.writeString(memdescrition);
        dest.writeInt(memhavchild);
        dest.writeInt(memsort);
        dest.writeInt(memid);
        dest.writeInt(memcategoryid);
        dest.writeString(memtitle);
        dest.writeString(memimg);
        dest.writeString(membody);
        dest.writeInt(memfav);
        dest.writeInt(memread);
        dest.writeString(memrefrence);
        dest.writeInt(memcontentsort);
        dest.writeInt(memcontentlike);
        dest.writeString(memusername);
    }

    /**
     * Leaves every field at its default, so values must come from the setters.
     */
    public Memories() {

    }

    /**
     * Reads in exactly the order writeToParcel wrote: the first readInt becomes memcatid and the
     * next readString becomes memcattitle, so a single mismatch shifts every following field.
     */
    public Memories(Parcel in) {
        memcatid = in.readInt();
        memcattitle = in.readString();
        memparentid = in.readInt();
        memcatimg = in.readString();
        memdescrition = in.readString();
        memhavchild = in.readInt();
        memsort = in.readInt();
        memid = in.readInt();
        memcategoryid = in.readInt();
        memtitle = in.readString();
        memimg = in.readString();
        membody = in.readString();
        memfav = in.readInt();
        memread = in.readInt();
        memrefrence = in.readString();
        memcontentsort = in.readInt();
        memcontentlike = in.readInt();
        memusername = in.readString();
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<Memories> CREATOR = new Creator<Memories>() {
        @Override
        public Memories createFromParcel(Parcel in) {
            return new Memories(in);
        }

        @Override
        public Memories[] newArray(int size) {
            return new Memories[size];
        }
    };
}
