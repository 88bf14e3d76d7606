/*
 * Represents a post with its text, counters, timestamps, author and three string-to-int maps, and
 * lets Android pass it between components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in exactly
 * that order. The two methods therefore form one wire format and must change together. Nullable
 * boxed values are preceded by a presence byte, Booleans use a three-state byte, and the author is
 * nested through User's own parcel code. Equality compares only id.
 */
package com.torrarix.witze.app.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import java.util.HashMap;
import java.util.Map;

/**
 * Every field except the three maps is a nullable boxed type, so parceling keeps a missing value
 * distinct from zero or false.
 */
public class Posts implements Parcelable {
    public String txt; //Gravur oder Text
    public Long cat; //cat timestamp
    public Long tm; //modification time stamp

    public Long poi; //cached potd
    public Float rat;

    public Integer com; //cached comment count
    public Integer url;
    public Integer vUrl;
    public Integer state; //cached
    public Integer rep;
    public Integer smi; //cached
    public Integer uid;

    /**
     * These maps are initialised here so that both constructors start with empty maps, and the
     * Parcel constructor can put entries without creating them first.
     */
    public Map<String, Integer> smil = new HashMap<>(); //smiles liked
    public Map<String, Integer> save = new HashMap<>(); //smiles saved
    public Map<String, Integer> filt = new HashMap<>();

    public Boolean hid;

    public Integer id;

    public Integer lastFaveDate;
    public Integer averageAgeInteractions;
    public Integer bns;

    public User user;

    public Boolean exp;
    public Boolean smiled; //invisible
    public Boolean saved; //invisible
    public Boolean filtered; //invisible
    public Integer sha;
    public Integer potd; //ended potd

    /**
     * Leaves every boxed field null and the three maps empty.
     */
    public Posts(){}

    /**
     * Rebuilds a post from a Parcel filled by writeToParcel. A Parcel carries no field names, so
     * each read must match the write at the same position; one skipped or reordered read shifts
     * every later value.
     */
    protected Posts(Parcel in) {
        txt = in.readString();
        // A presence byte of 0 means the writer had null and no int follows, and any other value
        // means an int follows. For example, com=5 arrives as 1 then 5, and com=null arrives as
        // just 0.
        if (in.readByte() == 0) {
            com = null;
        } else {
            com = in.readInt();
        }
        if (in.readByte() == 0) {
            rep = null;
        } else {
            rep = in.readInt();
        }
        if (in.readByte() == 0) {
            smi = null;
        } else {
            smi = in.readInt();
        }
        if (in.readByte() == 0) {
            uid = null;
        } else {
            uid = in.readInt();
        }
        if (in.readByte() == 0) {
            state = null;
        } else {
            state = in.readInt();
        }
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            vUrl = null;
        } else {
            vUrl = in.readInt();
        }
        if (in.readByte() == 0) {
            url = null;
        } else {
            url = in.readInt();
        }
        if (in.readByte() == 0) {
            sha = null;
        } else {
            sha = in.readInt();
        }
        if (in.readByte() == 0) {
            lastFaveDate = null;
        } else {
            lastFaveDate = in.readInt();
        }
        if (in.readByte() == 0) {
            bns = null;
        } else {
            bns = in.readInt();
        }
        if (in.readByte() == 0) {
            potd = null;
        } else {
            potd = in.readInt();
        }
        if (in.readByte() == 0) {
            averageAgeInteractions = null;
        } else {
            averageAgeInteractions = in.readInt();
        }
        byte tmpSmiled = in.readByte();
        // Booleans take one byte for three states: 0 gives null, 1 gives true, and any other value
        // gives false. The writer sends 2 for false.
        smiled = tmpSmiled == 0 ? null : tmpSmiled == 1;
        byte tmpSaved = in.readByte();
        saved = tmpSaved == 0 ? null : tmpSaved == 1;
        byte tmpHid = in.readByte();
        hid = tmpHid == 0 ? null : tmpHid == 1;
        byte tmpExp = in.readByte();
        exp = tmpExp == 0 ? null : tmpExp == 1;
        byte tmpFilt = in.readByte();
        filtered = tmpFilt == 0 ? null : tmpFilt == 1;
        // The long and float fields come after the Booleans here, unlike their declaration order,
        // because that is where writeToParcel puts them.
        if (in.readByte() == 0) {
            tm = null;
        } else {
            tm = in.readLong();
        }
        if (in.readByte() == 0) {
            cat = null;
        } else {
            cat = in.readLong();
        }
        if (in.readByte() == 0) {
            poi = null;
        } else {
            poi = in.readLong();
        }
        if (in.readByte() == 0) {
            rat = null;
        } else {
            rat = in.readFloat();
        }
        // Delegates to User's CREATOR, found through User's class loader. A null user written by
        // writeParcelable reads back as null.
        user = in.readParcelable(User.class.getClassLoader());
        // Each map is read as an int count followed by that many entries, each entry a string key
        // then a flag byte and an int. A count of 0 leaves the map empty, and the
        // maps are read in the order smil, save, filt.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            // Skips the flag byte that writeToParcel places before each map value.
            in.readByte();
            // The value is read as an int, widened to long and narrowed back to int when stored,
            // so it reaches the map unchanged.
            long value = in.readInt();
            smil.put(key, (int) value);
        }

        size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            in.readByte();
            long value = in.readInt();
            save.put(key, (int) value);
        }

        size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            in.readByte();
            long value = in.readInt();
            filt.put(key, (int) value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString stores its own null marker, so txt needs no presence byte.
        dest.writeString(txt);
        if (com == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // The Integer is auto-unboxed here, which the preceding null check makes possible.
            dest.writeInt(com);
        }
        if (rep == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rep);
        }
        if (smi == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(smi);
        }
        if (uid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(uid);
        }
        if (state == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(state);
        }
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (vUrl == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vUrl);
        }
        if (url == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(url);
        }
        if (sha == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sha);
        }
        if (lastFaveDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(lastFaveDate);
        }
        if (bns == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bns);
        }
        if (potd == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(potd);
        }
        if (averageAgeInteractions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(averageAgeInteractions);
        }
        // Encodes null as 0, true as 1 and false as 2, so the reader can tell a stored false from
        // a missing value.
        dest.writeByte((byte) (smiled == null ? 0 : smiled ? 1 : 2));
        dest.writeByte((byte) (saved == null ? 0 : saved ? 1 : 2));
        dest.writeByte((byte) (hid == null ? 0 : hid ? 1 : 2));
        dest.writeByte((byte) (exp == null ? 0 : exp ? 1 : 2));
        dest.writeByte((byte) (filtered == null ? 0 : filtered ? 1 : 2));
        if (tm == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(tm);
        }
        if (cat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(cat);
        }
        if (poi == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(poi);
        }
        if (rat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(rat);
        }

     // Nests the author through User.writeToParcel and writes the class name first, so
     // readParcelable can find User's CREATOR.
     dest.writeParcelable(user, flags);

        // The entry count goes first, so the reader knows how many key, flag and value groups to
        // consume. Iteration order does not matter because the reader rebuilds a map.
        dest.writeInt(smil.size());
        for (Map.Entry<String,Integer> entry : smil.entrySet())  {
            dest.writeString(entry.getKey());
            if(entry.getValue() != null){
                dest.writeByte((byte) 1);
                dest.writeInt(entry.getValue());
            }else{
                dest.writeByte((byte) 1);
                dest.writeInt((int) entry.getValue().longValue());
            }
        }

        // Same layout as smil. save and then filt must stay in this order to match the reader.
        dest.writeInt(save.size());
        for (Map.Entry<String,Integer> entry : save.entrySet())  {
            dest.writeString(entry.getKey());
            if(entry.getValue() != null){
                dest.writeByte((byte) 1);
                dest.writeInt(entry.getValue());
            }else{
                dest.writeByte((byte) 1);
                dest.writeInt((int) entry.getValue().longValue());
            }

        }
        dest.writeInt(filt.size());
        for (Map.Entry<String,Integer> entry : filt.entrySet())  {
            dest.writeString(entry.getKey());
            if(entry.getValue() != null){
                dest.writeByte((byte) 1);
                dest.writeInt(entry.getValue());
            }else{
                dest.writeByte((byte) 1);
                dest.writeInt((int) entry.getValue().longValue());
            }
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Posts posts = (Posts) o;
        return Objects.equals(id, posts.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * Android looks up this field by name to rebuild Posts from a Parcel, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator<Posts> CREATOR = new Parcelable.Creator<Posts>() {
        @Override
        public Posts createFromParcel(Parcel in) {
            return new Posts(in);
        }

        @Override
        public Posts[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new Posts[size];
        }
    };
}
