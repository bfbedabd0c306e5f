/*
 * A mutable record of seventeen int and eleven String fields, covering category, item and prayer
 * columns, with a getter and setter for each. It implements Android's Parcelable so instances can
 * be flattened into a Parcel and rebuilt. writeToParcel writes every field in declaration order,
 * and the Parcel constructor reads them back in that same order. Since a Parcel holds only values,
 * not names, those two sequences and the field list must stay in step. Otherwise every field after
 * a mismatch is read from the wrong position.
 */
package com.sytatro.arbaeen.database;

import android.os.Parcel;
import android.os.Parcelable;

public class Arbaeen implements Parcelable {
    /**
     * Both parcel methods use this declaration order, so a new field should be added here, in the
     * Parcel constructor and in writeToParcel at the same relative position.
     */
    private int catid;
    private String cattitle;
    private int parentid;
    private String catimg;
    private String description;
    private int havechild;
    private int blog;
    private int sort;
    private int id;
    private String title;
    private int categoryid;
    private String body;
    private String img;
    private String source;
    private int fav;
    private int read;
    private String reference;
    private int prayerid;
    private int prayercategoryid;
    private int favprayer;
    private int readprayer;
    private int prayertransid;
    private int prayertransnameid;
    private int prayerbodyid;
    private int prayerbodynameid;
    private String prayername;
    private String prayertranstext;
    private String prayerbodytext;


    /**
     * Before any setter runs, every int field here is 0 and every String field is null, and those
     * defaults survive a parcel round trip unchanged.
     */
    public Arbaeen() {
    }

  
    /**
     * Getters return the stored value directly, with no defaulting or validation, so String
     * getters may return null.
     */
    public int getCatid() {
        return catid;
    }

    public String getCattitle() {
        return cattitle;
    }

    public int getParentid() {
        return parentid;
    }

    public String getCatimg() {
        return catimg;
    }

    public String getDescription() {
        return description;
    }

    public int getHavechild() {
        return havechild;
    }

    public int getBlog() {
        return blog;
    }

    public int getSort() {
        return sort;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public String getBody() {
        return body;
    }

    public String getImg() {
        return img;
    }

    public String getSource() {
        return source;
    }

    public int getFav() {
        return fav;
    }

    public int getRead() {
        return read;
    }

    public String getReference() {
        return reference;
    }

    public int getPrayerid() {
        return prayerid;
    }

    public int getPrayercategoryid() {
        return prayercategoryid;
    }

    public int getFavprayer() {
        return favprayer;
    }

    public int getReadprayer() {
        return readprayer;
    }

    public int getPrayertransid() {
        return prayertransid;
    }

    public int getPrayertransnameid() {
        return prayertransnameid;
    }

    public int getPrayerbodyid() {
        return prayerbodyid;
    }

    public int getPrayerbodynameid() {
        return prayerbodynameid;
    }

    public String getPrayername() {
        return prayername;
    }

    public String getPrayertranstext() {
        return prayertranstext;
    }

    public String getPrayerbodytext() {
        return prayerbodytext;
    }

    /**
     * Setters accept any int and any String including null, with no range or format checks, so
     * callers own the meaning of each value.
     */
    public void setCatid(int catid) {
        this.catid = catid;
    }

    public void setCattitle(String cattitle) {
        this.cattitle = cattitle;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public void setCatimg(String catimg) {
        this.catimg = catimg;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHavechild(int havechild) {
        this.havechild = havechild;
    }

    public void setBlog(int blog) {
        this.blog = blog;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setPrayerid(int prayerid) {
        this.prayerid = prayerid;
    }

    public void setPrayercategoryid(int prayercategoryid) {
        this.prayercategoryid = prayercategoryid;
    }

    public void setFavprayer(int favprayer) {
        this.favprayer = favprayer;
    }

    public void setReadprayer(int readprayer) {
        this.readprayer = readprayer;
    }

    public void setPrayertransid(int prayertransid) {
        this.prayertransid = prayertransid;
    }

    public void setPrayertransnameid(int prayertransnameid) {
        this.prayertransnameid = prayertransnameid;
    }

    public void setPrayerbodyid(int prayerbodyid) {
        this.prayerbodyid = prayerbodyid;
    }

    public void setPrayerbodynameid(int prayerbodynameid) {
        this.prayerbodynameid = prayerbodynameid;
    }

    public void setPrayername(String prayername) {
        this.prayername = prayername;
    }

    public void setPrayertranstext(String prayertranstext) {
        this.prayertranstext = prayertranstext;
    }

    public void setPrayerbodytext(String prayerbodytext) {
        this.prayerbodytext = prayerbodytext;
    }


    //    ************ Parcelable implementation **************    //

    public Arbaeen(Parcel in) {
        // Reads proceed strictly in the order writeToParcel wrote them. If, say, cattitle and
        // parentid were swapped here, readString would consume the slot written for an int, and
        // all 26 later fields would shift.
        super();
        // catid is the first int written at the top of writeToParcel, so it must be the first
        // value read here.
        catid = in.readInt();
        cattitle = in.readString();
        parentid = in.readInt();
        catimg = in.readString();
        description = in.readString();
        havechild = in.readInt();
        blog = in.readInt();
        sort = in.readInt();
        id = in.readInt();
        title = in.readString();
        categoryid = in.readInt();
        body = in.readString();
        img = in.readString();
        source = in.readString();
        fav = in.readInt();
        read = in.readInt();
        reference = in.readString();
        // The prayer ints begin here, eight of them in a row, matching the eight consecutive
        // writeInt calls that start with prayerid in writeToParcel.
        prayerid = in.readInt();
        prayercategoryid = in.readInt();
        favprayer = in.readInt();
        readprayer = in.readInt();
        prayertransid = in.readInt();
        prayertransnameid = in.readInt();
        prayerbodyid = in.readInt();
        prayerbodynameid = in.readInt();
        // The last three values are Strings, read last because writeToParcel writes prayername,
        // prayertranstext and prayerbodytext last.
        prayername = in.readString();
        prayertranstext = in.readString();
        prayerbodytext = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR, and the framework uses it to rebuild
     * instances, for example from Intent extras or a Bundle.
     */
    public static final Creator<Arbaeen> CREATOR = new Creator<Arbaeen>() {
        public Arbaeen createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so all field-order rules live in one place.
            return new Arbaeen(in);
        }

        public Arbaeen[] newArray(int size) {
            // Returns an array of the requested size with every element null, and the framework
            // fills it in.
            return new Arbaeen[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are flattened, which holds because every
        // field is an int or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored, and all 28 fields are written unconditionally in
        // declaration order, 17 with writeInt and 11 with writeString.
        dest.writeInt(catid);
        // Parcel.writeString accepts null and readString returns null for it, so an unset String
        // field round-trips as null rather than an empty string.
        dest.writeString(cattitle);
        dest.writeInt(parentid);
        dest.writeString(catimg);
        dest.writeString(description);
        dest.writeInt(havechild);
        dest.writeInt(blog);
        dest.writeInt(sort);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(categoryid);
        dest.writeString(body);
        dest.writeString(img);
        dest.writeString(source);
        dest.writeInt(fav);
        dest.writeInt(read);
        dest.writeString(reference);
        // The eight consecutive prayer int writes from here must line up with the eight reads that
        // start at prayerid in the Parcel constructor.
        dest.writeInt(prayerid);
        dest.writeInt(prayercategoryid);
        dest.writeInt(favprayer);
        dest.writeInt(readprayer);
        dest.writeInt(prayertransid);
        dest.writeInt(prayertransnameid);
        dest.writeInt(prayerbodyid);
        dest.writeInt(prayerbodynameid);
        dest.writeString(prayername);
        dest.writeString(prayertranstext);
        // This must remain the final write, because the Parcel constructor reads prayerbodytext as
        // its last value.
        dest.writeString(prayerbodytext);
    }
}
