/*
 * Holds one record's category fields (id, title, image) together with its item fields as plain
 * properties with getters and setters. It implements Android's Parcelable so the object can travel
 * in Intent extras between activities. The Parcel constructor and writeToParcel handle the same
 * eighteen fields in the same order, and that shared order is what lets CREATOR rebuild an equal
 * object on the receiving side.
 */
package com.sytatro.arbaeen.player;

import android.os.Parcel;
import android.os.Parcelable;

public class Madahi implements Parcelable{
	/**
	 * Category fields come first; the list screens read madhcatid and madhcattitle from the object
	 * passed under the "thiscategory" extra.
	 */
	private int madhcatid;
	private String madhcattitle;
	private String madhcatimg;
	private String madhdescitpion;
	private int madhsort;
	/**
	 * Item fields follow; madhcategoryid is a separate field from madhcatid, and the two are
	 * carried independently through the Parcel.
	 */
	private int madhid;
	private String madhtitle;
	private int madhcategoryid;
	private String madhlyric;
	/**
	 * MadahiContentAdapter uses madhimg as a drawable resource name, so it must equal a drawable's
	 * name without the extension.
	 */
	private String madhimg;
	private String madhsource;
	private String madhsinger;
	/**
	 * Year, length and size are kept as strings, so no parsing or range checking happens in this
	 * class.
	 */
	private String madhyear;
	private String madhlenght;
	private String madhsize;
	private int madhfavid;
	private int madhfav;
	private int madhdownload;
	
	/**
	 * The no-argument constructor leaves every int at 0 and every String at null; null strings
	 * still round-trip because Parcel.writeString accepts null and readString returns it.
	 */
	public Madahi (){
		
	}
	
	public int getMadhCatid() {
		return madhcatid;
	}


	public String getMadhCattitle() {
		return madhcattitle;
	}


	public String getMadhCatimg() {
		return madhcatimg;
	}


	public String getMadhDescitpion() {
		return madhdescitpion;
	}


	public int getMadhSort() {
		return madhsort;
	}


	public int getMadhId() {
		return madhid;
	}


	public String getMadhTitle() {
		return madhtitle;
	}


	public int getMadhCategoryid() {
		return madhcategoryid;
	}


	public String getMadhLyric() {
		return madhlyric;
	}


	public String getMadhImg() {
		return madhimg;
	}


	public String getMadhSource() {
		return madhsource;
	}


	public String getMadhSinger() {
		return madhsinger;
	}


	public String getMadhYear() {
		return madhyear;
	}


	public String getMadhLenght() {
		return madhlenght;
	}


	public String getMadhSize() {
		return madhsize;
	}


	public int getMadhFavid() {
		return madhfavid;
	}


	public int getMadhFav() {
		return madhfav;
	}


	public int getMadhDownload() {
		return madhdownload;
	}
	
	
	public void setMadhCatid(int madhcatid) {
		this.madhcatid = madhcatid;
	}


	public void setMadhCattitle(String madhcattitle) {
		this.madhcattitle = madhcattitle;
	}


	public void setMadhCatimg(String madhcatimg) {
		this.madhcatimg = madhcatimg;
	}


	public void setMadhDescitpion(String madhdescitpion) {
		this.madhdescitpion = madhdescitpion;
	}


	public void setMadhSort(int madhsort) {
		this.madhsort = madhsort;
	}


	public void setMadhId(int madhid) {
		this.madhid = madhid;
	}


	public void setMadhTitle(String madhtitle) {
		this.madhtitle = madhtitle;
	}


	public void setMadhCategoryid(int madhcategoryid) {
		this.madhcategoryid = madhcategoryid;
	}


	public void setMadhLyric(String madhlyric) {
		this.madhlyric = madhlyric;
	}


	public void setMadhImg(String madhimg) {
		this.madhimg = madhimg;
	}


	public void setMadhSource(String madhsource) {
		this.madhsource = madhsource;
	}


	public void setMadhSinger(String madhsinger) {
		this.madhsinger = madhsinger;
	}


	public void setMadhYear(String madhyear) {
		this.madhyear = madhyear;
	}


	public void setMadhLenght(String madhlenght) {
		this.madhlenght = madhlenght;
	}


	public void setMadhSize(String madhsize) {
		this.madhsize = madhsize;
	}


	public void setMadhFavid(int madhfavid) {
		this.madhfavid = madhfavid;
	}


	public void setMadhFav(int madhfav) {
		this.madhfav = madhfav;
	}


	public void setMadhDownload(int madhdownload) {
		this.madhdownload = madhdownload;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them: one int, three strings, two
	 * ints, a string, an int, seven strings, then three ints. Adding, removing or reordering a
	 * field on only one side shifts every later read and corrupts the rebuilt object.
	 */
	public Madahi(Parcel in){
		madhcatid = in.readInt();
		madhcattitle = in.readString();
		madhcatimg = in.readString();
		madhdescitpion = in.readString();
		madhsort = in.readInt();
		madhid = in.readInt();
		madhtitle = in.readString();
		madhcategoryid = in.readInt();
		madhlyric = in.readString();
		madhimg = in.readString();
		madhsource = in.readString();
		madhsinger = in.readString();
		madhyear = in.readString();
		madhlenght = in.readString();
		madhsize = in.readString();
		madhfavid = in.readInt();
		madhfav = in.readInt();
		madhdownload = in.readInt();
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel carries no special contents such as file
		// descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(madhcatid);
		dest.writeString(madhcattitle);
		dest.writeString(madhcatimg);
		dest.writeString(madhdescitpion);
		dest.writeInt(madhsort);
		dest.writeInt(madhid);
		dest.writeString(madhtitle);
		dest.writeInt(madhcategoryid);
		dest.writeString(madhlyric);
		dest.writeString(madhimg);
		dest.writeString(madhsource);
		dest.writeString(madhsinger);
		dest.writeString(madhyear);
		dest.writeString(madhlenght);
		dest.writeString(madhsize);
		dest.writeInt(madhfavid);
		dest.writeInt(madhfav);
		dest.writeInt(madhdownload);
		
	}
	
	/**
	 * Android finds this static field by the name CREATOR when it unparcels an extra, as in
	 * getIntent().getExtras().get(...). createFromParcel delegates to the Parcel constructor, and
	 * newArray supplies typed arrays.
	 */
	public static final Parcelable.Creator<Madahi> CREATOR = new Parcelable.Creator<Madahi>() {
	public Madahi createFromParcel (Parcel in){
		return new Madahi(in);
	}
	public Madahi[] newArray(int size){
		return new Madahi[size];
	}
    };
}
